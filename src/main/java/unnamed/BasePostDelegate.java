/*
 * Binds post list rows on top of a holder that subclasses inflate and store as the row's tag.
 * bindView attaches one shared click listener to the row's controls and tags each control with its
 * PostItem. It then fills the texts, restyles through applyStyle and sets the two checked states
 * from the item. Clicks become PostListItemActionEvent or MorePostActionEvent posts on the default
 * EventBus, so the listeners rely on bindView having tagged each control first. The display flags
 * are instance state written by the setters and read at bind or click time, so a change shows on
 * the next bind.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;

import com.lordelio.android.app.otto.post.MorePostActionEvent;
import com.lordelio.android.app.otto.postlist.PostListItemActionEvent;

public abstract class BasePostDelegate extends AdRenderer {

    /**
     * Read only for the first id in the click switch; when false, a click on that view posts type
     * 0 instead of 2.
     */
    boolean interactionEnabled;
    private boolean showVotes = true;
    private boolean showComments = true;
    private boolean showFooter = true;
    private static AppManager appSettings = AppManager.getInstance();

    /**
     * One instance serves all eight controls wired in bindClickListeners; the control's id picks
     * the event type and its tag supplies the PostItem.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            View convertView = v;
            int viewId = v.getId();
            PostItem postItem = (PostItem) v.getTag();

            // Ids not listed below, and the first id while interaction is disabled, keep type 0,
            // and an event with type 0 is still posted.
            int type = 0;

            switch (viewId) {
                case 2131362039:
                    if (interactionEnabled) {
                        type = 2;
                    }
                    break;
                case 2131362040:
                case 2131362210:
                    type = 2;
                    break;
                case 2131362205:
                    type = 8;
                    break;
                case 2131362208:
                    type = 4;
                    break;
                case 2131362209:
                    type = 5;
                    break;
                case 2131362211:
                    type = 9;
                    break;
                case 2131362224:
                    type = 3;
                    break;
                default:
                    break;
            }

            EventBus.getDefaultBus().post(new PostListItemActionEvent(type, postItem));

            // The clicked control is tagged with the PostItem rather than the holder, so the
            // holder is found by walking up to an ancestor tagged with one; the check states are
            // then re-applied from the item's reply count.
            BaseViewHolder holder = findHolder(convertView);
            bindVoteState(holder, postItem);
        }
    };

    public void setShowFooter(boolean show) {
        showFooter = show;
    }

    /**
     * Returning true consumes the long press, so no ordinary click follows it; the tag must be the
     * PostItem set during binding.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            PostItem postItem = (PostItem) v.getTag();
            MorePostActionEvent e = new MorePostActionEvent(postItem);
            EventBus.getDefaultBus().post(e);
            return true;
        }
    };

    /**
     * Expects the subclass to have stored the holder as the view's tag already, and does nothing
     * when the holder or the item is null. Listeners and tags are reassigned on every call because
     * getView reuses convertView for other items.
     */
    protected void bindView(View view, int position, PostItem postItem) {
        final BaseViewHolder holder = (BaseViewHolder) view.getTag();

        if (holder == null || postItem == null) {
            return;
        }

        bindClickListeners(holder);

        // With the footer enabled the info row shows only at position 0; every later position
        // hides it, as does a disabled footer.
        if (!showFooter) {
            holder.infoRow.setVisibility(View.GONE);
        } else {
            if (position > 0) {
                holder.infoRow.setVisibility(View.GONE);
            } else {
                holder.infoRow.setVisibility(View.VISIBLE);
            }
        }

        // Restyling is cheap on repeat binds: applyStyle touches colors and drawables only when
        // the theme object differs from the one cached in the holder.
        applyStyle(getAdSettings(), view);

        // Each clickable control carries the item, so the shared listeners can read it from the
        // view they receive.
        holder.checkBoxA.setTag(postItem);
        holder.checkBoxB.setTag(postItem);
        holder.avatar.setTag(postItem);
        holder.extraView.setTag(postItem);
        holder.subtitleView.setTag(postItem);
        holder.actionButton.setTag(postItem);
        holder.titleView.setTag(postItem);
        holder.moreButton.setTag(postItem);

        holder.extraView.setText(postItem.getCountText(getContext()));

        holder.subtitleView.setText(postItem.getPlainText());
        // Hiding the title when there is no spanned text keeps a recycled row from showing the
        // previous item's title.
        if (postItem.getSpanned() == null || postItem.getSpanned() == null) {
            holder.titleView.setVisibility(View.GONE);

        } else {
            holder.titleView.setText(postItem.getSpanned());
            holder.titleView.setVisibility(View.VISIBLE);
        }

        int visibility = VisibilityUtils.toVisibility(postItem.data.kind == 1);
        holder.badgeIcon.setVisibility(visibility);

        if (holder.progress != null) {

            // The bar is hidden only when it was last tagged with a different item, so rebinding
            // the same item keeps its current progress; the tag then records the new owner.
            if (holder.progress.getTag() != postItem) {
                holder.progress.setVisibility(View.GONE);
            }

            holder.progress.setTag(postItem);
        }

        MemoryManager.getInstance().onResume();

        bindVoteState(holder, postItem);
    }

    @Override
    public boolean applyStyle(Theme newStyle, View view) {
        // Returns true only when a new theme was applied, which subclasses use to decide whether
        // to restyle their own views. A missing tag, or one that is not a BaseViewHolder, is
        // caught and yields false.
        super.applyStyle(newStyle, view);

        BaseViewHolder holder = null;

        try {
            holder = (BaseViewHolder) view.getTag();
        } catch (Exception ex) {
            // Might not be exists
        }

        if (holder == null) {
            return false;
        }

        // Identity comparison: passing the same Theme object again skips all the lookups below.
        if (newStyle != holder.item) {
            holder.item = newStyle;
            holder.subtitleView.setTextColor(getColor(newStyle.getTextColor()));
            holder.extraView.setTextColor(getColor(newStyle.getSubtitleTextColor()));
            holder.menuView.setBackgroundResource(newStyle.getCardBackgroundRes());
            holder.infoRow.setBackgroundResource(newStyle.getCardBackgroundRes());
            holder.bottomRow.setBackgroundResource(newStyle.getBackgroundRes());

            if (holder.progress != null) {
                holder.progress.setProgressDrawable(getDrawable(newStyle.getProgressRes()));
                holder.progress.setSecondaryProgress(100);
            }

            Drawable drawable = getDrawable(newStyle.getUpIconRes());
            // setCompoundDrawables needs explicit bounds, so each icon is sized to its intrinsic
            // dimensions before it is placed on the left.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            holder.checkBoxA.setCompoundDrawables(drawable, null, null, null);

            Drawable drawable2 = getDrawable(newStyle.getDownIconRes());
            drawable2.setBounds(0, 0, drawable2.getIntrinsicWidth(), drawable2.getIntrinsicHeight());
            holder.checkBoxB.setCompoundDrawables(drawable2, null, null, null);

            holder.moreButton.setImageResource(newStyle.getMoreIconRes());
            holder.avatar.setBackgroundResource(newStyle.getVoteBackgroundRes());
            return true;
        }

        return false;
    }

    public void updateProgress(View convertView, PostItem postItem, double progress) {
        if (convertView != null) {

            // An untagged view has no holder to update, so the call is ignored.
            if (convertView.getTag() == null) {
                return;
            }

            BaseViewHolder holder = (BaseViewHolder) convertView.getTag();

            updateProgress(holder, postItem, progress);
        }
    }

    /**
     * progress is a fraction. At 1 or above the bar hides, and -1 makes it indeterminate. A value
     * from 0 to 1 is scaled to a whole percentage, so 0.375 becomes 37. Other negative values show
     * a determinate bar without changing its level.
     */
    protected void updateProgress(BaseViewHolder holder, PostItem postItem, double progress) {

        if (holder == null || holder.progress == null) {
            return;
        }

        if (progress >= 1) {
            holder.progress.setVisibility(View.GONE);
        } else {

            holder.progress.setVisibility(View.VISIBLE);

            if (progress == -1) {
                holder.progress.setIndeterminate(true);
            } else {
                holder.progress.setIndeterminate(false);

                if (progress >= 0 && progress <= 1) {
                    holder.progress.setProgress((int) (progress * 100));
                }
            }
        }
    }

    /**
     * getReplyCount is read as a tri-state: 1 checks checkBoxA, -1 checks checkBoxB, and any other
     * value clears both, so at most one is checked.
     */
    private void bindVoteState(BaseViewHolder holder, PostItem postItem) {
        if (postItem.getReplyCount() == 1) {
            holder.checkBoxA.setChecked(true);
        } else {
            holder.checkBoxA.setChecked(false);
        }

        if (postItem.getReplyCount() == -1) {
            holder.checkBoxB.setChecked(true);
        } else {
            holder.checkBoxB.setChecked(false);
        }


        holder.avatar.setVisibility(VisibilityUtils.toVisibility(showVotes));
        holder.menuView.setVisibility(VisibilityUtils.toVisibility(showComments));
    }

    public void setFlags(boolean interactionEnabled, boolean showVotes) {
        this.interactionEnabled = interactionEnabled;
        this.showVotes = showVotes;
    }

    public void setCommentsEnabled(boolean showVotes) {
        this.showComments = showVotes;
    }

    /**
     * Shared by all rows of this delegate, so the throttle applies per delegate instance, not per
     * row.
     */
    long lastClickTime;

    protected void sendThrottledAction(PostItem postItem) {
        // Ignore clicks within 100 ms of the previous one
        long now = Clock.now();
        // The gap must exceed 100 ms: calls at 1000 and 1100 post once, while 1000 and 1101 post
        // twice. A dropped call does not move lastClickTime.
        if (now - lastClickTime > 100L) {
            lastClickTime = now;
            EventBus.getDefaultBus().post(new PostListItemActionEvent(1, postItem));
        }
    }

    /**
     * A no-op here; the image and video delegates override it to release their row's image after a
     * delay.
     */
    public void deferRecycle(View convertView, Handler handler) {
    }

    private void bindClickListeners(BaseViewHolder holder) {
        holder.avatar.setOnClickListener(clickListener);
        holder.extraView.setOnClickListener(clickListener);
        holder.checkBoxA.setOnClickListener(clickListener);
        holder.checkBoxB.setOnClickListener(clickListener);
        holder.subtitleView.setOnClickListener(clickListener);
        holder.actionButton.setOnClickListener(clickListener);
        holder.titleView.setOnClickListener(clickListener);
        holder.moreButton.setOnClickListener(clickListener);
    }

    /**
     * Lets subclasses give their own image and player views the same long-press behavior.
     */
    public View.OnLongClickListener getLongClickListener() {
        return longClickListener;
    }

    /**
     * Checks the view itself, then each ancestor in turn, returning null at the root if no
     * BaseViewHolder is found.
     */
    private BaseViewHolder findHolder(View v) {
        Object tagHolder = v.getTag();
        if (tagHolder instanceof BaseViewHolder){
            return (BaseViewHolder) tagHolder;
        }

        // Find in recursive parent
        while (true) {
            v = (View) v.getParent();

            if (v == null) {
                return null;
            }

            Object tag = v.getTag();

            if (tag instanceof BaseViewHolder){
                return (BaseViewHolder) v.getTag();
            }
        }
    }


}
