/*
 * Base for one page of a swipeable post overlay. The page reads its list position from arguments,
 * resolves the matching PostItem from the activity's overlay module in onStart, and renders it
 * through the subclass's bindContent on resume or when the position changes. While started it is
 * registered on the shared AppManager bus, and swipes on the content layer become start, progress
 * and cancel slide-dismiss events for this page's post. An action button is shown only when safe
 * mode is on and the post's favoriteCount equals 1; clicking it logs an event, shows a dialog and
 * re-reads safe mode.
 */
package com.lordelio.android.app.ui.fragments.overlay;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.overlay.CancelSlideDismissEvent;
import com.lordelio.android.app.otto.overlay.SlideDismissEvent;
import com.lordelio.android.app.otto.overlay.StartSlideDismissEvent;
import com.lordelio.android.app.ui.SwipeOverlayActivity;
import com.lordelio.android.app.ui.fragments.BaseFragment;
import com.evmevo.android.lib.widget.TouchEventRelativeLayout;

import unnamed.AppManager;
import unnamed.Logger;
import unnamed.OverlayModule;
import unnamed.Post;
import unnamed.PostDialogs;
import unnamed.PostItem;
import unnamed.SwipeDismissDetector;
import unnamed.SwipeDismissListener;
import unnamed.VisibilityUtils;

public abstract class BaseOverlayFragment extends BaseFragment
{
    /**
     * Index into the overlay's post list. It is read from the "pos" argument, defaults to 0, and
     * can be changed later through setPosition.
     */
    private int position;
    private PostItem wrapper;
    /**
     * True only between onResume and onPause; setPosition uses it to decide whether to look up the
     * item and redraw at once.
     */
    private boolean resumed;
    private View actionView;
    /**
     * Copy of the settings' safe-mode flag, taken in onStart and refreshed after an action click.
     * updateVisibility reads this copy, not the live setting.
     */
    private boolean safeModeEnabled;
    AppManager eventBus = AppManager.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        resumed = false;

        Bundle args = getArguments();
        // Arguments are required here: getArguments() returns null when none were set, and this
        // call would then throw.
        position = args.getInt("pos", 0);
    }

    @Override
    public void onStart()
    {
        super.onStart();

        // Stays registered for the whole started period so bus events reach this page; onStop
        // pairs it with unregister.
        eventBus.register(this);

        safeModeEnabled = eventBus.getSettings().isSafeMode();
        // The fragment's view must exist by onStart, because setupClickListener below uses
        // actionView.
        actionView = getView().findViewById(R.id.overlayActionBtn);

        // The list may have no item for this position; fillContent and updateVisibility then
        // return early.
        wrapper = getPageManager().getPostListManager().getItem(position);

        setupClickListener();
    }

    @Override
    public void onStop()
    {
        super.onStop();

        eventBus.unregister(this);
    }

    @Override
    public void onResume()
    {
        super.onResume();
        resumed = true;
        // A new swipe detector is built on every resume. Visibility and content are then drawn
        // from the wrapper resolved in onStart or setPosition.
        setupSwipeDismiss();
        updateVisibility();
        fillContent();
    }

    @Override
    public void onPause()
    {
        super.onPause();
        resumed = false;
    }


    abstract public int getTouchLayerId();
    protected abstract void bindContent(View contentView, PostItem wrapper);

    /**
     * Fills the page with the current wrapper's content.
     */
    protected void fillContent()
    {
        PostItem wrapper = getWrapper();
        if(wrapper == null)
        {
            Logger.warn("BaseOverlayFragment fillContent wrapper == null");
            return;
        }

        if(wrapper.data == null)
        {
            Logger.warn("BaseOverlayFragment fillContent wrapper.gag == null");
            return;
        }

        // let subclass override this to fill the content to fragment
        bindContent(getView(), wrapper);
    }

    public void setPosition(int position)
    {
        this.position = position;
        // When the page is not resumed, only the index changes; the wrapper is looked up again
        // from it in the next onStart.
        if(resumed)
        {
            wrapper = getPageManager().getPostListManager().getItem(this.position);
            fillContent();
        }
    }

    public void updateVisibility()
    {
        if(wrapper == null || wrapper.data == null)
        {
            return;
        }

        // The button shows only when both conditions hold. For example, favoriteCount 1 with safe
        // mode off gives show false, and so does favoriteCount 0 with safe mode on.
        boolean isNsfw = wrapper.data.favoriteCount == 1;
        boolean show = safeModeEnabled && isNsfw;
        actionView.setVisibility(VisibilityUtils.toVisibility(show));
    }

    public int getPosition()
    {
        return position;
    }

    public OverlayModule getPageManager()
    {
        // Returns null while no activity is attached, and isCurrentPost checks for that.
        // getOverlayActivity casts the host, which must be a SwipeOverlayActivity or the cast
        // throws ClassCastException.
        if(getOverlayActivity() == null) return null;
        return getOverlayActivity().getM();
    }

    public SwipeOverlayActivity getOverlayActivity()
    {
        return (SwipeOverlayActivity)getActivity();
    }

    public boolean isSafeModeEnabled()
    {
        return safeModeEnabled;
    }

    public PostItem getWrapper()
    {
        return wrapper;
    }

    public String getPostId()
    {
        return wrapper != null ? wrapper.getId() : null;
    }

    public Post getGag()
    {
        return wrapper != null ? wrapper.data : null;
    }

    public boolean hasGag()
    {
        return wrapper != null && wrapper.data != null;
    }

    public void setupSwipeDismiss()
    {
        // The detector is bound to the subclass's touch layer id. Its listener turns dismiss
        // start, progress and cancel into bus events tagged with this page's post.
        SwipeDismissDetector detector = new SwipeDismissDetector(getActivity(), getTouchLayerId());
        detector.configure(0, 65793);

        detector.setListener(new SwipeDismissListener()
        {
            @Override
            public boolean canDismiss()
            {
                return false;
            }

            @Override
            public void onTouchDown()
            {
                // ignore
            }

            @Override
            public void onTouchUp()
            {
                // ignore
            }

            @Override
            public void onTouchCancel()
            {
                // ignore
            }

            @Override
            public void onDismissStart(int direction)
            {
                eventBus.post(new StartSlideDismissEvent(getPostId()));
            }

            @Override
            public void onDismissProgress(int progressPx)
            {
                // Progress events carry the pixel offset together with the wrapper's total count.
                eventBus.post(new SlideDismissEvent(progressPx, getWrapper().getTotalCount()));
            }

            @Override
            public void onCancelDismiss()
            {
                eventBus.post(new CancelSlideDismissEvent(getPostId()));
            }
        });

        TouchEventRelativeLayout contentLayer = (TouchEventRelativeLayout) getView().findViewById(R.id.contentLayer);
        // The detector is installed on the content layer, not on the view whose id it was given.
        contentLayer.setInterceptTouchEventListener(detector);
    }

    protected void setupClickListener()
    {
        actionView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onActionClick();
            }
        });
    }

    private void onActionClick()
    {
        // grab the analytics key
        final String key = getAnalyticsKey(getWrapper());

        // The event is logged against the overlay's list data with the key from getAnalyticsKey.
        // That key is null for a post that is none of the three media types.
        Logger.logEvent(getPageManager().getPostListData(), key);

        PostDialogs.showOffNsfw(getActivity(), getWrapper().data, getPageManager().getPostListData());

        // user may go to safe mode
        safeModeEnabled = eventBus.getSettings().isSafeMode();
        // Content is redrawn before visibility, and both use the flag read just above.
        fillContent();
        updateVisibility();
    }

    private String getAnalyticsKey(PostItem pagerWrapper)
    {
        // The safe-mode setting picks one of the two keys for each media type. The media type is
        // tested as photo first, then animated, then video, so the first match wins.
        final boolean isLoggedIn = eventBus.getSettings().isSafeMode();
        String key = null;

        Post gag = pagerWrapper.data;
        if(gag.isPhoto())
        {
            key = isLoggedIn ? "overlay-image-nsfw-safe-mode-on" : "overlay-image-nsfw-non-login";
        }
        else if(gag.isAnimated())
        {
            key = isLoggedIn ? "play-gif-nsfw-safe-mode-on" : "play-gif-nsfw-non-login";
        }
        else if(gag.isVideo())
        {
            key = isLoggedIn ? "play-video-nsfw-safe-mode-on" : "play-video-nsfw-non-login";
        }

        return key;
    }

    public boolean isOverlayVisible()
    {
        // True only while the action button is VISIBLE, a state that updateVisibility derives from
        // safe mode and favoriteCount.
        return actionView.getVisibility() == View.VISIBLE;
    }

    protected boolean isCurrentPost()
    {
        if (getPageManager() != null && getPageManager().getPostListData() != null)
        {
            String currentID = getPageManager().getPostListData().currentPostId;
            // The list data's current post id is compared with this page's post id. A null id
            // never counts as the current post.
            return currentID != null && TextUtils.equals(currentID, getPostId());
        }
        else
        {
            return false;
        }
    }
}
