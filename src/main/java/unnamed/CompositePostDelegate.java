/*
 * Routes each post to one of nine child delegates in two steps: viewTypeFor maps a PostItem to an
 * integer type, and delegateFor maps that type to a child. getView, applyThemeFor, updateProgress,
 * the attach and detach hooks and the refresh methods all use this lookup. A row therefore reaches
 * the child that built it as long as the routing flags have not changed in between. Context, theme
 * data and display flags set here are forwarded to every child in the list. getView records each
 * view's child in a weak map, which scheduleRecycle later uses.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.WeakHashMap;

public class CompositePostDelegate extends BasePostDelegate {

    private AppManager prefs = AppManager.getInstance();
    private ThemeController settings;
    /**
     * Routing flags read only by viewTypeFor and set only through setShowVotes, setFooterVisible
     * and setShowComments. They are separate from the base class fields that setFlags and
     * setShowFooter pass to the children.
     */
    private boolean showVotes;
    private boolean showFooter;
    private boolean showComments;

    /**
     * Field initializers run before the constructor body, so the child fields declared further
     * down already exist here. The list order is the order in which the forwarding methods visit
     * the children.
     */
    public CompositePostDelegate() {
        delegates.add(textDelegate);
        delegates.add(gifDelegate);
        delegates.add(placeholderDelegate);
        delegates.add(embedDelegate);
        delegates.add(videoDelegate);
        delegates.add(photoDelegate);
        delegates.add(albumDelegate);
        delegates.add(shortDelegate);
        delegates.add(commentDelegate);
    }

    private Handler handler = new Handler();

    private ArrayList<BasePostDelegate> delegates = new ArrayList<BasePostDelegate>();
    /**
     * Weak keys let discarded row views be garbage collected without explicit removal; each value
     * is the child whose getView returned that view.
     */
    private WeakHashMap<View, BasePostDelegate> viewDelegates = new WeakHashMap<View, BasePostDelegate>();

    private ImagePostAdapter textDelegate = new ImagePostAdapter();
    private TilingPostAdapter gifDelegate = new TilingPostAdapter();
    private PlaceholderPostDelegate placeholderDelegate = new PlaceholderPostDelegate();
    private GridAdRenderer embedDelegate = new GridAdRenderer();
    private VideoPostDelegate videoDelegate = new VideoPostDelegate();
    private ImagePostDelegate photoDelegate = new ImagePostDelegate();
    private NativeAdRenderer shortDelegate = new NativeAdRenderer();
    private AudienceNetworkAdRenderer albumDelegate = new AudienceNetworkAdRenderer();
    private UniversalImageAdapter commentDelegate = new UniversalImageAdapter();

    /**
     * The composite keeps a context of its own and also hands the same context to each child.
     */
    @Override
    public void setContext(Context context) {
        super.setContext(context);

        for (BasePostDelegate delegate : delegates) {
            delegate.setContext(context);
        }
    }

    /**
     * Stores the settings locally and passes the same object to each child.
     */
    @Override
    public void setAdData(ThemeController settings) {
        this.settings = settings;
        for (BasePostDelegate delegate : delegates) {
            delegate.setAdData(settings);
        }
    }

    /**
     * Only the children receive this flag; the composite's own routing field is set by
     * setFooterVisible.
     */
    @Override
    public void setShowFooter(boolean show) {
        for (BasePostDelegate delegate : delegates) {
            delegate.setShowFooter(show);
        }
    }

    @Override
    public void setFlags(boolean interactionEnabled, boolean showVotes) {
        super.setFlags(interactionEnabled, showVotes);
        for (BasePostDelegate delegate : delegates) {
            delegate.setFlags(interactionEnabled, showVotes);
        }
    }



    @Override
    public void setCommentsEnabled(boolean showVotes) {
        super.setCommentsEnabled(showVotes);
        for (BasePostDelegate delegate : delegates) {
            delegate.setCommentsEnabled(showVotes);
        }
    }

    /**
     * Covers types 0 through 9 as handled by delegateFor, although viewTypeFor itself returns only
     * 0, 2, 8 or 9.
     */
    public int viewTypeCount() {
        return 10;
    }

    /**
     * Checks run in order. A null item gives 0. With showVotes on, data.kind 1 gives 2. A video
     * post gives 9. A non-video item gives 8 only if it is a placeholder that passes neither the
     * cover test nor the long-post test, and 9 otherwise. Anything left gives 0. For example, a
     * placeholder with max height 900 returns 9, because the long-post test comes first.
     */
    public int viewTypeFor(PostItem postItem) {
        if (postItem == null) {
            return 0;
        }

        if (showVotes && postItem.data.kind == 1) {
            return 2;
        } else if (postItem.isVideoPost()) {
            if(showFooter){
                return 9;
            }else{
                return 9;
            }
        } else if (!postItem.isVideo()) {
            if (showComments && (postItem.isPhoto() || postItem.isAlbum()) && postItem.data.style == 1) {
                return 9;
            } else if (isLongPost(postItem)){
                return 9;
            } else if(postItem.isPlaceholder()){
                return 8;
            } else {
                return 9;
            }
        } else {
            return 0;
        }
    }

    /**
     * The returned view is remembered with its child, so that scheduleRecycle reaches the same
     * child later.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent, Object item) {
        int viewType = viewTypeFor((PostItem) item);
        BasePostDelegate delegate = delegateFor(viewType);
        View view = delegate.getView(position, convertView, parent, item);
        viewDelegates.put(view, delegate);
        return view;
    }

    /**
     * Routes the theme to the child for the item's current type, since the composite's own
     * applyStyle does nothing and returns true.
     */
    public void applyThemeFor(Theme theme, View impressionView, PostItem item) {
        int viewType = viewTypeFor(item);
        BasePostDelegate delegate = delegateFor(viewType);
        if (delegate != null) {
            delegate.applyStyle(theme, impressionView);
        }
    }

    @Override
    public boolean applyStyle(Theme appSettings, View convertView) {

        return true;
    }

    public void setShowVotes(boolean b) {
        showVotes = b;
    }

    public void setFooterVisible(boolean b) {
        showFooter = b;
    }

    /**
     * Besides changing routing, the flag switches cover mode on both the text and comment
     * children.
     */
    public void setShowComments(boolean b) {
        showComments = b;

        if (textDelegate != null) {
            textDelegate.setCoverMode(showComments);
        }

        if(commentDelegate != null ){
            commentDelegate.setCoverMode(showComments);
        }
    }

    /**
     * A post counts as long when its max height exceeds 800, so 801 is long and 800 is not.
     */
    public boolean isLongPost(PostItem postItem) {
        int threshold = 800;
        return postItem.data.getMaxHeight() > threshold;
    }

    /**
     * Only types 0, 1, 3, 4, 5, 6 and 9 trigger a refresh, and 3 and 4 both go to the embed child;
     * types 2, 7 and 8 are ignored.
     */
    public void onViewSizeChanged(View convertView, PostItem postItem, int width, int height) {

        int type = viewTypeFor(postItem);

        if (type == 1) {
            gifDelegate.setDisplayMode(convertView, width, height);
        } else if (type == 0) {
            textDelegate.refreshItem(convertView, width, postItem);
        } else if (type == 5) {
            videoDelegate.refreshView(convertView, width, postItem);
        }else if (type == 6) {
            photoDelegate.refreshView(convertView, width, postItem);

        } else if (type == 3) {
            embedDelegate.invalidateView(convertView, width, postItem);
        } else if (type == 4) {
            embedDelegate.invalidateView(convertView, width, postItem);
        } else if (type == 9) {
            commentDelegate.refreshItem(convertView, width, postItem);
        }
    }

    /**
     * Only video (5) and comment (9) rows are rebound here; other types are left unchanged.
     */
    public void refreshLayout(View convertView, PostItem postItem) {
        int viewType = viewTypeFor(postItem);

        switch (viewType) {
            case 5:
                videoDelegate.updateView(convertView, postItem);
                break;
            case 9:
                commentDelegate.onBindExtra(convertView, postItem);
                break;
            default:
                break;
        }
    }

    @Override
    public void updateProgress(View convertView, PostItem postItem, double progress) {

        int viewType = viewTypeFor(postItem);
        BasePostDelegate delegate = delegateFor(viewType);
        if (delegate != null) {
            delegate.updateProgress(convertView, postItem, progress);
        }
    }

    /**
     * Only a child that is a UniversalImageAdapter receives attach and detach calls; other
     * children ignore them.
     */
    public void onViewAttached(View view, PostItem postItem) {
        int type = viewTypeFor(postItem);
        BasePostDelegate delegate = delegateFor(type);
        if (delegate != null) {
            if (delegate instanceof UniversalImageAdapter) {
                UniversalImageAdapter adapter = (UniversalImageAdapter) delegate;
                adapter.pause(view);
            }
        }
    }

    public void onViewDetached(View view, PostItem postItem) {
        int type = viewTypeFor(postItem);
        BasePostDelegate delegate = delegateFor(type);
        if (delegate != null) {
            if (delegate instanceof UniversalImageAdapter) {
                UniversalImageAdapter adapter = (UniversalImageAdapter) delegate;
                adapter.resume(view);
            }
        }
    }

    public void onViewScrolled(View view, int scrollState) {

    }

    /**
     * Views never returned by getView, or already dropped from the weak map, are skipped.
     * Otherwise the owning child gets this object's handler for its delayed release.
     */
    public void scheduleRecycle(View convertView) {
        if (viewDelegates.containsKey(convertView)) {
            BasePostDelegate delegate = viewDelegates.get(convertView);
            if (delegate != null) {
                delegate.deferRecycle(convertView, handler);
            }
        }
    }

    /**
     * Unrecognized types, including 0, fall back to textDelegate, so the result is never null.
     */
    private BasePostDelegate delegateFor(int viewType) {
        BasePostDelegate delegate = textDelegate;

        if (viewType == 2) {
            delegate = placeholderDelegate;
        }else if(viewType == 3 || viewType == 4){
            delegate = embedDelegate;
        }else if(viewType == 5){
            delegate = videoDelegate;
        }else if (viewType == 1) {
            delegate = gifDelegate;
        } else if (viewType == 6) {
            delegate = photoDelegate;
        }else if(viewType == 7){
            delegate = albumDelegate;
        }else if(viewType == 8){
            delegate = shortDelegate;
        }else if(viewType == 9){
            delegate = commentDelegate;
        }

        return delegate;
    }



    public void findHolder(View view) {
    }
}
