/*
 * Coordinates the comment screen for one post. The constructor puts a PostListState into single
 * mode for the given post id and registers three child presenters. attach supplies the fragment,
 * its activity and adapter. The lifecycle callbacks then attach, start and stop the data
 * controller, and keep the action handler registered with the shared AppManager only while
 * resumed.
 */
package unnamed;

import android.widget.BaseAdapter;

import com.lordelio.android.app.ui.BaseActivity;
import com.lordelio.android.app.ui.fragments.comment.CommentListingFragment;

public class CommentPresenter extends BasePresenter {

    private BaseActivity activity;
    private ActivityRestarter helper;
    private CommentListingFragment fragment;
    /**
     * Static, so every CommentPresenter shares one AppManager that onResume and onPause register
     * and unregister the listener on.
     */
    private static AppManager settings = AppManager.getInstance();
    private PostListState request = new PostListState();

    private BaseAdapter adapter;
    private PostActionHandler listener;
    private PostOverlayPresenter observer;
    private CommentDataController dataController;

    public CommentPresenter(String postId) {
        // Single mode plus currentPostId scopes the request to the one post passed to the
        // constructor.
        request.setSingleMode(true);
        request.currentPostId = postId;
        listener = new PostActionHandler();
        observer = new PostOverlayPresenter();
        dataController = new CommentDataController();
        addPresenter(listener);
        addPresenter(observer);
        addPresenter(dataController);
    }

    @Override
    public void onStart() {
        super.onStart();
        listener.attach(this);
        observer.attach(this);
        // activity is set only by attach, so attach must run before onStart or the data controller
        // is attached to null.
        dataController.attach(activity);
        dataController.start();
    }

    @Override
    public void onStop() {
        super.onStop();
        dataController.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration lasts only until onPause unregisters this same listener.
        settings.register(listener);
    }

    @Override
    public void onPause() {
        super.onPause();
        settings.unregister(listener);
    }

    public void attach(CommentListingFragment frag, BaseAdapter adapter) {
        fragment = frag;
        activity = frag.getNavActivity();
        helper = new ActivityRestarter(activity);
        this.adapter = adapter;
    }

    /**
     * Releases the data controller and drops activity and helper, but fragment and adapter stay
     * set.
     */
    public void detach() {
        dataController.release();
        helper = null;
        activity = null;
    }

    public void refresh() {
        observer.refreshVisibility();
    }

    /**
     * This and hasComment dereference fragment, so calling either before attach throws
     * NullPointerException.
     */
    public boolean hasItems() {
        return getFragment().checkTriggeredUpdate();
    }

    public boolean hasComment() {
        return getFragment().requestCommentUpdates() != null;
    }

    public CommentListingFragment getFragment() {
        return fragment;
    }

    public BaseActivity getActivity() {
        return activity;
    }

    public ActivityRestarter getHelper() {
        return helper;
    }
    
    public PostListState getRequest() {
        return request;
    }

}
