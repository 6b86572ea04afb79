/*
 * Binds comment rows for a list: getView reuses or inflates a row, caches its child views in a
 * ViewHolder stored as the row's tag, then runs bindListeners, bindItem and applyTheme in that
 * order. Each tappable child carries its row position as a tag. The shared click listeners read
 * that tag to fetch the CommentWrapper, then walk up to the ViewHolder to handle likes, dislikes,
 * replies, options, profiles and loading of further replies. Comment text becomes a spannable with
 * clickable mentions and links. The vote buttons, like count and meta line are redrawn together
 * from the wrapper's like status and count after every bind or vote tap.
 */
package unnamed;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmevo.android.comments.model.Comment;
import com.evmevo.android.comments.model.CommentListItem;
import com.evmevo.android.comments.model.wrapper.CommentWrapper;
import com.evmevo.android.comments.otto.CommentItemClickEvent;
import com.evmevo.android.comments.otto.SublevelLoadMoreEvent;
import com.evmevo.android.comments.ui.widget.HighlightableImageButton;
import com.evmevo.android.comments.ui.widget.RotatingImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommentListAdapter extends BaseCommentAdapter {

    private static final Pattern mentionPattern = Pattern.compile("@[a-zA-Z0-9_]+");
    /**
     * Matches "[url]" and "[/url]" with at least one character between them that is not an opening
     * bracket, so the inner text can never contain "[".
     */
    private static final Pattern urlPattern = Pattern.compile("\\[url\\][^\\[]+\\[\\/url\\]");
    /**
     * Created once from the first parent's context in getView and reused for every row's time
     * text.
     */
    private TimeAgoFormatter timeFormatter;

    public CommentListAdapter(ArrayList<CommentWrapper> items) {
        super(items);
    }

    /**
     * Passed to every MentionSpan built in addMentionSpan, so tapping a mention opens that
     * mention's name and account id.
     */
    private MentionListener mentionListener = new MentionListener() {
        @Override
        public void onMentionClick(String mentionedName, String mentionedAccountId) {
            openMention(mentionedName, mentionedAccountId);
        }
    };

    /**
     * Shared by all rows: the tapped view's id picks the action, and its tag identifies the row or
     * the user. The tag is set in bindListeners or bindItem, because a recycled row can move to
     * another position.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == ViewIds3.likeBtn) {

                CommentWrapper commentData = getItem((Integer) v.getTag());
                ViewHolder holder = findHolder(v);

                // Like status 1 means liked, so tapping like again removes the vote; a status of 0
                // or -1 adds a like instead.
                if (commentData.getLikeStatus() == 1) {
                    removeLike(holder.position, commentData.getCommentId(), commentData);
                } else {
                    likeComment(holder.position, commentData.getCommentId(), commentData);
                }

                // Redraws the buttons, count and meta text straight away, with animate set to
                // true.
                bindLikeState(v.getContext(), findHolder(v), commentData, true);
            } else if (id == ViewIds3.dislikeBtn) {

                CommentWrapper commentData = getItem((Integer) v.getTag());
                ViewHolder holder = findHolder(v);

                // Mirrors the like case: a disliked comment (-1) has its vote removed, and any
                // other status gets a dislike.
                if (commentData.getLikeStatus() == -1) {
                    removeLike(holder.position, commentData.getCommentId(), commentData);
                } else {
                    dislikeComment(holder.position, commentData.getCommentId(), commentData);
                }


                bindLikeState(v.getContext(), findHolder(v), commentData, true);
            } else if (id == ViewIds3.replyBtnV4) {

                Logger.trackEvent("reply");
                CommentWrapper commentData = getItem((Integer) v.getTag());
                Comment comment = commentData.getComment();
                ViewHolder holder = findHolder(v);

                // The reply is prefilled with "@name " for a named author or the anonymous mention
                // string for an anonymous one; it stays empty when the comment has no user.
                String userName = "";

                if (commentData.isAnonymous()) {
                    userName = "@" + v.getContext().getString(StringIds3.anonymous_mention) + " ";
                } else {
                    if (comment.getUser() != null) {
                        userName = "@" + comment.getUser().getDisplayName() + " ";
                    }
                }

                // If nesting limit reached, then reply to the parent.
                if (commentData.getLevel() == AppSettings.getInstance().getNestingLimit()) {
                    // For example, with a limit of 3, a reply to a level 3 comment is sent with
                    // its parent's id; a level 3 comment without a parent falls through to its own
                    // id below.
                    Comment parentComment = comment.getParentComment();
                    if (parentComment != null) {
                        replyToComment(holder.position, parentComment.getId(), userName);
                        return;
                    }
                }
                replyToComment(holder.position, comment.getId(), userName);
            } else if (id == ViewIds3.loadMoreContainer) {
                // The load more container's tag is the row position set in bindListeners.
                int position = (Integer) v.getTag();
                CommentWrapper item = getItem(position);
                loadSublevel(v, item);
            } else if (id == ViewIds3.dataView) {
                // A tap on the comment body only posts the row position on the event bus; the
                // subscribers decide what happens.
                EventBus.getDefaultBus().post(new CommentItemClickEvent((Integer) v.getTag()));
            } else if (id == ViewIds3.moreBtn) {
                Logger.trackEvent("options");
                CommentWrapper commentData = getItem((Integer) v.getTag());
                ViewHolder holder = findHolder(v);
                showCommentOptions(holder.position, commentData.getCommentId(), commentData.getUserName(v.getContext()));
            } else if (id == ViewIds3.userName || id == ViewIds3.avatar) {
                // Both tags hold the author's display name. They are set in bindItem only for
                // non-anonymous comments, and anonymous rows have these listeners cleared.
                String userName = (String) v.getTag();
                if (userName != null) {
                    openUserProfile(userName);
                }
            } else if (id == ViewIds3.avatar) {
                String avatarId = (String) v.getTag();
                if (avatarId != null) {
                    openAvatar(avatarId);
                }
            }

        }
    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // A long press on the body opens the same options as the more button.
            if (v.getId() == ViewIds3.dataView) {
                CommentWrapper commentData = getItem((Integer) v.getTag());
                ViewHolder holder = findHolder(v);
                showCommentOptions(holder.position, commentData.getCommentId(), commentData.getUserName(v.getContext()));
            }
            // Returning false reports the long press as not consumed.
            return false;
        }
    };

    /**
     * Reuses convertView when one is given. A new row gets its holder created and its views looked
     * up once, and the holder is stored as the tag that findHolder and applyTheme read back.
     */
    public View getView(int position, View convertView, ViewGroup parent, Object item) {
        CommentWrapper commentData = (CommentWrapper) item;
        final Context context = parent.getContext();

        // Initialize TimeFormatter
        if (timeFormatter == null) {
            // Built here lazily, because this is the first place a Context is available.
            timeFormatter = new TimeAgoFormatter(parent.getContext());
        }

        ViewHolder viewHolder;

        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) parent.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflateView(inflater);

            viewHolder = createHolder(convertView);
            bindViews(convertView, viewHolder);
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Listeners and tags are rebound on every call because a recycled row may now show a
        // different position. applyTheme runs after bindItem, so the theme colors go onto the
        // freshly bound text.
        bindListeners(viewHolder, position, clickListener, longClickListener);
        bindItem(viewHolder, position, commentData, parent.getContext());
        applyTheme(getTheme(), convertView, commentData, parent.getContext());
        return convertView;
    }

    /**
     * Subclasses can override this to supply another layout, as long as it has the ids that
     * bindViews looks up.
     */
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(LayoutIds3.comment_system_list_item_v4, null);
    }

    @Override
    public void applyTheme(CommentTheme theme, View convertView, CommentWrapper commentData, Context context) {

        // A null theme falls back to DefaultTheme colors.
        if (theme == null) {
            theme = new DefaultTheme();
        }

        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        // Highlighted rows use highlight colors 2 and 3 for the name, meta and like count. Other
        // rows use the theme text color for the name and a fixed meta color that ignores the
        // theme, and leave the like count color to bindLikeCount.
        if (commentData.shouldHighlight()) {

            // Change background
            viewHolder.dataView.setBackgroundResource(theme.highlightBackground());

            // Text color
            int c1 = context.getResources().getColor(theme.highlightColor1());
            int c2 = context.getResources().getColor(theme.highlightColor2());
            int c3 = context.getResources().getColor(theme.highlightColor3());

            viewHolder.userName.setTextColor(c2);
            viewHolder.meta.setTextColor(c3);
            viewHolder.likeCount.setTextColor(c3);

        } else {
            viewHolder.dataView.setBackgroundResource(theme.itemBackground());
            // Text color
            int textcolor = context.getResources().getColor(theme.textColor());
            viewHolder.userName.setTextColor(textcolor);

            // Text color
            int metacolor = context.getResources().getColor(ResColor.cs_meta_text_color);
            viewHolder.meta.setTextColor(metacolor);

            bindLikeCount(context, viewHolder.likeCount, commentData);
        }

        // The content color is set in a separate step that subclasses can override.
        applyReplyColor(theme, convertView, commentData, context);

        // Highlighted comment border
        int borderColor = context.getResources().getColor(theme.borderColor());
        viewHolder.commentBorder.setBackgroundColor(borderColor);

        // Load more load more bg color
        viewHolder.loadMoreContainer.setBackgroundResource(theme.itemBackground());

        // Border around the avatar
        int avatarBorderColor = context.getResources().getColor(theme.backgroundColor());
        viewHolder.avatar.setBackgroundColor(avatarBorderColor);
    }


    /**
     * Content text uses highlightColor1 for highlighted rows and textColor otherwise. The holder
     * is read from the row tag, so getView must have stored it first.
     */
    protected void applyReplyColor(CommentTheme theme, View convertView, CommentWrapper commentData, Context context) {
        ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        if (!commentData.shouldHighlight()) {
            int textcolor = context.getResources().getColor(theme.textColor());
            viewHolder.content.setTextColor(textcolor);
        } else {
            int textcolor = context.getResources().getColor(theme.highlightColor1());
            viewHolder.content.setTextColor(textcolor);
        }
    }

    /**
     * holder.position feeds the action calls in the click handlers, while the view tags drive the
     * item lookup; both must match the current position before any tap.
     */
    protected void bindListeners(ViewHolder holder, int position, View.OnClickListener listener, View.OnLongClickListener longclick) {
        // Remember position
        holder.position = position;

        // Set view tags
        holder.dataView.setTag(position);
        holder.likeButton.setTag(position);
        holder.dislikeButton.setTag(position);
        holder.moreButton.setTag(position);
        holder.replyButton.setTag(position);
        holder.loadMoreContainer.setTag(position);

        holder.dataView.setOnClickListener(listener);
        holder.dataView.setOnLongClickListener(longclick);
        holder.likeButton.setOnClickListener(listener);
        holder.dislikeButton.setOnClickListener(listener);
        holder.moreButton.setOnClickListener(listener);
        holder.replyButton.setOnClickListener(listener);
        holder.loadMoreContainer.setOnClickListener(listener);
    }


    protected void bindItem(ViewHolder holder, int position, CommentWrapper commentData, Context context) {
        // Each level past the first adds one indentation step. If the step is 16px, level 1 gets
        // width 0 and level 3 gets 32px.
        int indentation = context.getResources().getDimensionPixelSize(ResDimen.comment_indentation_v4);
        holder.indentation.getLayoutParams().width = indentation * (commentData.getLevel() - 1);


        int avatarSize;
        // Top-level comments use the larger avatar dimension; replies use the sublevel one.
        if (commentData.isTopLevel()) {
            avatarSize = context.getResources().getDimensionPixelSize(ResDimen.avatar_size);
        } else {
            avatarSize = context.getResources().getDimensionPixelSize(ResDimen.sublevel_avatar_size);
        }

        ViewGroup.LayoutParams avatarLayoutParams = holder.avatar.getLayoutParams();
        avatarLayoutParams.width = avatarSize;
        avatarLayoutParams.height = avatarSize;


        // A collapsed comment hides only its body view; the load more container and the border are
        // still set by the code below.
        if (commentData.isCollapsed()) {
            holder.dataView.setVisibility(View.GONE);
        } else {
            holder.dataView.setVisibility(View.VISIBLE);
        }

        // Hidden by default, so a recycled row never keeps a load more control from a previous
        // position.
        holder.loadMoreContainer.setVisibility(View.GONE);

        // isLast stays true only when there is no list item at this position, and in that case the
        // border is shown.
        CommentListItem item = getListItem(position);
        boolean isLast = true;

        if (item != null) {

            isLast = false;
            Comment comment = item.getComment();
            List<Comment> childrens = comment.getChildComments();
            // hasNext is a Boolean object, so it is checked for null before it is unboxed.
            Boolean hasNext = comment.getHasNext();

            if (childrens != null && childrens.size() > 0) {
                // The control appears only on the last wrapper of a comment that has loaded
                // children and reports more. The item's id is then stored on the wrapper with
                // setParentId.
                if (commentData.isLastItem() && hasNext != null && hasNext) {
                    holder.loadMoreContainer.setVisibility(View.VISIBLE);

                    holder.loadMoreText.setVisibility(View.VISIBLE);
                    holder.throbber.setVisibility(View.GONE);

                    commentData.setParentId(item.getId());
                }
            }
        }

        holder.commentBorder.setVisibility(VisibilityUtils.toVisibility(isLast));


        // Reset pending state
        if (commentData.isPendingActionExpandChange()) {
            commentData.resetPendingActionExpandChange();
        }

        // Restoring loading state
        if (commentData.isLoadingSublevel()) {
            holder.loadMoreText.setVisibility(View.GONE);
            holder.throbber.setVisibility(View.VISIBLE);
            holder.throbber.startRotation();
        } else {
            holder.loadMoreText.setVisibility(View.VISIBLE);
            holder.throbber.setVisibility(View.GONE);
            holder.throbber.clearAnimation();
        }

        String userName;
        String avatarUrl;

        // Set comment author specific info.
        if (commentData.isAnonymous()) {
            if (CommentWrapper.isCommentCreator(commentData.getComment(), AppSettings.getInstance().getUserId())) {
                holder.userName.setText(StringIds3.my_anonymous_comment_display_name);
            } else {
                holder.userName.setText(StringIds3.anonymous_comment_display_name);
            }
            avatarUrl = AppSettings.getInstance().getAnonymousAvatarUrl();
            holder.userName.setOnClickListener(null);
            holder.avatar.setOnClickListener(null);

        } else {
            // The display name doubles as the tag that the click listener reads to open the
            // profile.
            userName = commentData.getUserName(context);
            holder.userName.setText(userName);
            holder.userName.setTag(userName);
            avatarUrl = commentData.getAvatarUrl();

            holder.userName.setOnClickListener(clickListener);

            holder.avatar.setTag(userName);
            holder.avatar.setOnClickListener(clickListener);
        }

        // Set OP label
        boolean isOP = commentData.getCommentLabel() != null && commentData.getCommentLabel().equals("OP");
        bindLabel(context, holder.commentLabel, "OP", isOP && AppSettings.getInstance().isOpHighlightEnabled());

        // Load the contents
        bindContent(holder, position, commentData, context);
        // An avatar image is requested on every bind, including anonymous rows, which use the
        // anonymous avatar URL.
        ImageLoader.getInstance().displayImage(avatarUrl, holder.avatar);

        // Bind states such as: like, dislike coloring & status text
        bindLikeState(context, holder, commentData, false);


        // Highlight
        View root = holder.dataView;
        // Starts the wrapper's highlight and removes any highlight runnable still queued on the
        // body view from an earlier bind of this row.
        if (commentData.shouldHighlight()) {
            commentData.startHighlight();

            // Drop any pending highlight runnable
            if (holder.highlightRunnable != null) {
                root.removeCallbacks(holder.highlightRunnable);
                holder.highlightRunnable = null;
            }
        }
    }

    /**
     * Rich text is preferred over plain HTML content. Matches are found in the original text and
     * the spans are applied at those offsets in the builder, shifted back by any url tag
     * characters already removed.
     */
    protected void bindContent(ViewHolder holder, int position, CommentWrapper commentData, Context context) {

        // Both mention and url matching run on this original string, not on the builder that is
        // being edited.
        String text;
        if (commentData.isRichtextAvailable()) {
            text = commentData.getHtmlRichtext().toString();
        } else {
            text = commentData.getHtmlContent().toString();
        }

        SpannableStringBuilder finalString = new SpannableStringBuilder(text);
        // Mention spans go on first, while offsets in the text and the builder still agree because
        // no url tags have been removed yet.
        if (AppSettings.getInstance().isMentionEnabled()) {
            Matcher matcher = mentionPattern.matcher(text);
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();

                String mentionText = matcher.group();
                addMentionSpan(finalString, start, end, mentionText, commentData);
            }
        }

        // Example: in "see [url]abc[/url] and [url]de[/url]" the first match spans 4 to 18 and
        // becomes "abc". The second match, at 23 to 36 in the text, is shifted to 12 to 25, which
        // is where it starts in the shortened builder.
        if (commentData.isUrl()) {
            Matcher matcher = urlPattern.matcher(text);
            int removed = 0;
            while (matcher.find()) {
                int start = matcher.start() - removed;
                int end = matcher.end() - removed;

                String urlText = matcher.group();
                addUrlSpan(finalString, start, end, urlText, commentData);
                // "[url]" and "[/url]" together are 11 characters removed from the builder.
                removed += 11;
            }
        }

        holder.content.setText(finalString);
        holder.content.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Drops the 5 characters of "[url]" and the 6 of "[/url]", so "[url]abc[/url]" yields "abc".
     * The color span and the LinkSpan are set over the tagged range before that range is replaced
     * by the inner text.
     */
    private void addUrlSpan(SpannableStringBuilder finalString, int startMentionIndex, int endMentionIndex, String mentionWithTag, CommentWrapper commentData) {
        // Strip the surrounding [url] and [/url] tags
        String actualMention = mentionWithTag.substring(5, mentionWithTag.length() - 6);
        finalString.setSpan(new ForegroundColorSpan(0xFF0099FF), startMentionIndex, endMentionIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        finalString.setSpan(new LinkSpan(actualMention), startMentionIndex, endMentionIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        finalString.replace(startMentionIndex, endMentionIndex, actualMention);
    }

    /**
     * Mentions whose account id is null or empty stay plain text. Others get the link color and a
     * MentionSpan over the same range.
     */
    private void addMentionSpan(SpannableStringBuilder finalString, int startMentionIndex, int endMentionIndex, String mentionText, CommentWrapper commentData) {
        String mentionedAccountId = commentData.getMentionedAccountId(mentionText);
        if (!TextUtils.isEmpty(mentionedAccountId)) {

            finalString.setSpan(new ForegroundColorSpan(0xFF0099FF), startMentionIndex, endMentionIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            MentionSpan span = new MentionSpan(mentionText, mentionedAccountId, mentionListener);
            finalString.setSpan(span, startMentionIndex, endMentionIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /**
     * A hook that subclasses can override; here it ignores the view and returns a new holder.
     */
    protected ViewHolder createHolder(View v) {
        return new ViewHolder();
    }


    @SuppressWarnings("ConstantConditions")
    protected void bindViews(View convertView, ViewHolder viewHolder) {
        viewHolder.dataView = convertView.findViewById(ViewIds3.dataView);
        viewHolder.indentation = convertView.findViewById(ViewIds3.indentation);
        viewHolder.avatar = (ImageView) convertView.findViewById(ViewIds3.avatar);
        viewHolder.userName = (TextView) convertView.findViewById(ViewIds3.userName);
        viewHolder.commentLabel = (TextView) convertView.findViewById(ViewIds3.commentLabel);
        viewHolder.likeCount = (TextView) convertView.findViewById(ViewIds3.likeCount);
        viewHolder.meta = (TextView) convertView.findViewById(ViewIds3.meta);
        viewHolder.content = (TextView) convertView.findViewById(ViewIds3.content);
        viewHolder.likeButton = (HighlightableImageButton) convertView.findViewById(ViewIds3.likeBtn);
        viewHolder.dislikeButton = (HighlightableImageButton) convertView.findViewById(ViewIds3.dislikeBtn);
        viewHolder.moreButton = (ImageButton) convertView.findViewById(ViewIds3.moreBtn);
        viewHolder.replyButton = (TextView) convertView.findViewById(ViewIds3.replyBtnV4);
        viewHolder.loadMoreContainer = convertView.findViewById(ViewIds3.loadMoreContainer);
        viewHolder.loadMoreText = convertView.findViewById(ViewIds3.loadMoreTxt);
        viewHolder.throbber = (RotatingImageView) viewHolder.loadMoreContainer.findViewById(ViewIds3.throbber);
        viewHolder.commentBorder = convertView.findViewById(ViewIds3.commentBorder);
    }

    /**
     * The loading flag is set on the wrapper first, so bindItem restores the spinner if the row is
     * rebound before the load ends. The event carries the comment id, the parent comment id and
     * the comment id again, and it is posted only when a parent comment id exists.
     */
    public void loadSublevel(View v, CommentWrapper commentData) {
        commentData.setLoadingSublevel(true);
        ViewHolder holder = findHolder(v);
        holder.loadMoreText.setVisibility(View.GONE);
        holder.throbber.setVisibility(View.VISIBLE);
        holder.throbber.startRotation();

        if (commentData.getParentCommentId() != null) {
            EventBus.getDefaultBus().post(new SublevelLoadMoreEvent(commentData.getCommentId(), commentData.getParentCommentId(), commentData.getCommentId()));
        }
    }

    /**
     * The meta line is the time text, prefixed with " • " exactly when bindLikeState shows the
     * like count. For example, status 0 with 0 likes gives the time alone.
     */
    private void bindMetaText(Context context, ViewHolder holder, CommentWrapper commentData) {

        SpannableStringBuilder s = new SpannableStringBuilder();

        // Only put dot separator when the like count is shown
        if (commentData.getLikeStatus() != 0 || commentData.getLikeCount() > 0) {
            s.append(" \u2022 ");
        }

        // Append time ago
        s.append(commentData.getTimeText(timeFormatter));

        holder.meta.setText(s);
    }

    /**
     * The count shows when the user has voted (status 1 or -1) or when the count is above 0, the
     * same rule bindMetaText uses for its separator.
     */
    private void bindLikeState(Context context, ViewHolder holder, CommentWrapper commentData, boolean animate) {

        // Default - like and dislike button
        bindVoteButtons(context, holder, commentData.getLikeStatus(), animate);
        if (commentData.getLikeStatus() != 0 || commentData.getLikeCount() > 0) {
            holder.likeCount.setVisibility(View.VISIBLE);
            bindLikeCount(context, holder.likeCount, commentData);
        } else {
            holder.likeCount.setVisibility(View.GONE);
        }

        bindMetaText(context, holder, commentData);
    }

    /**
     * Status -1 highlights dislike, 1 highlights like, and any other value clears both.
     */
    private void bindVoteButtons(Context context, ViewHolder holder, int likeStatus, boolean animate) {

        boolean liked = false;
        boolean disliked = false;

        switch (likeStatus) {
            case -1:
                disliked = true;
                break;

            case 1:
                liked = true;
                break;
        }

        holder.likeButton.setHighlighted(liked);
        holder.dislikeButton.setHighlighted(disliked);
    }

    /**
     * Climbs from the given view through its parents until one carries a ViewHolder tag, which
     * getView puts on each row's root. Returns null if the chain ends first.
     */
    private ViewHolder findHolder(View searchNode) {

        while (!(searchNode.getTag() instanceof ViewHolder)) {
            searchNode = (View) searchNode.getParent();
            if (searchNode == null) {
                return null;
            }
        }
        return (ViewHolder) searchNode.getTag();
    }

}
