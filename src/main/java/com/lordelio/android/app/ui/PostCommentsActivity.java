/*
 * Shows the comments of one post and switches to a write fragment for new comments and replies,
 * both placed in R.id.comment_container. The post id comes from the second path segment of a data
 * Uri, which also marks the screen as opened from outside, or else from intent extras. Actions
 * that need a logged-in user are stored in mPendingCommentAction and the login screen is opened;
 * onResume replays the action once the account is logged in, and the action survives recreation
 * through the saved instance state. Action bar and bus events act on whichever fragment is on top,
 * and writing is gated by the comment quota.
 */
package com.lordelio.android.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.actionbar.AbBackClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbPostClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbSortingClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbWriteClickedEvent;
import com.lordelio.android.app.otto.comment.CommentSortingByFreshEvent;
import com.lordelio.android.app.otto.comment.CommentSortingByHotEvent;
import com.lordelio.android.app.otto.comment.RequestSwitchToWriteEvent;
import com.lordelio.android.app.ui.fragments.comment.CommentAddFragment;
import com.lordelio.android.app.ui.fragments.comment.CommentListingFragment;
import com.evmevo.android.comments.otto.RequestCommentBrowserEvent;
import com.evmevo.android.comments.ui.fragment.AbstractCommentSystemListingFragment;
import com.evmevo.android.comments.ui.fragment.CommentSystemAddFragment;
import com.evmevo.android.comments.ui.fragment.CommentSystemListingFragment;

import java.util.List;

import unnamed.ActionBarHelper;
import unnamed.AppManager;
import unnamed.AuthManager;
import unnamed.Category;
import unnamed.CommentActionListener;
import unnamed.CommentItemActionListener;
import unnamed.CommentParser;
import unnamed.CommentSystemController;
import unnamed.DataController;
import unnamed.Subscribe;
import android.support.v4.app.FragmentTransaction;
import unnamed.Logger;
import unnamed.Post;
import unnamed.RLoggerConfig;
import unnamed.TextCountListener;
import unnamed.UrlBuilder;
import unnamed.AppSettings;

public class PostCommentsActivity extends BaseNavActivity implements TextCountListener {
    private static final String TAG = "PostCommentsActivity";
    private static final boolean DEBUG = false;
    
    private static AppManager appManager = AppManager.getInstance();
    String mPostID;

    private RelativeLayout mNativeCommentSystemContainer;
    
    private static final String PENDING_ACTION_KEY = "pending_action";
    private static final String PENDING_ACTION_WRITE = "pending_action_write";
    private static final String PENDING_ACTION_STATE_KEY = "pending_comment_action";
    
    private CommentSystemController mCommentSystemController;
    /**
     * Holds either a write action built by switchToWrite or a bundle handed over by the
     * controller's onPendingAction; onResume consumes it and sets it back to null, so each action
     * is replayed at most once.
     */
    Bundle mPendingCommentAction;
    /**
     * True for Uri launches; the back handler then also calls goBack before finishing.
     */
    private boolean mOpenFromExternal;
    private boolean mEmbedPostInfo;
    private String mAuthHash;
    private boolean mForceExpandLongPost;
    private String mUrl;
    private Post mGag;
    private String mHighlightCommentId;

    /**
     * Runs before onCreate, so AuthManager is set up with the current auth hash and login state
     * before the views are built; onResume and onRestoreInstanceState call init again with false
     * as the fourth argument.
     */
    @Override
    public void beforeOnCreate(Bundle savedInstanceState) {
		super.beforeOnCreate(savedInstanceState);
        
        mAuthHash = appManager.getSettings().getAuthHash();
        
        boolean hasToken = appManager.getAccount().isLoggedIn();
        AuthManager.getInstance().init(getApplicationContext(), mAuthHash, new RLoggerConfig(), true, hasToken);
	}
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_comment_container);
        
        super.initComponents();

        // Get post id from intent
        Intent intent = getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            // For a path such as /p/abc123 the segments are [p, abc123] and the id is abc123; with
            // fewer than two segments the id stays null and the activity finishes below.
            List<String> path = uri.getPathSegments();
            if (path != null && path.size() > 1) {
            	mPostID = path.get(1);
            }
            
            mForceExpandLongPost = true;
            mOpenFromExternal = true;
            mEmbedPostInfo = true;
        }
        else {
            try {
                mPostID = intent.getStringExtra("post_id");
                mHighlightCommentId = intent.getStringExtra("highlight_comment_id");
                // Without extras the defaults are embed true, external false and force-expand
                // false.
                mEmbedPostInfo = intent.getBooleanExtra("embed_post", true);
                mOpenFromExternal = intent.getBooleanExtra("external", false);
                mForceExpandLongPost = intent.getBooleanExtra("force_expand_long_post", false);
            }
            catch (Exception e) {
            	mPostID = null;
            }        	
        }

        // finish() inside onCreate sends the activity straight to onDestroy, so onStart never
        // touches the controller that would be created below.
        if (mPostID == null) {
        	finish();
        	return;
        }

        mUrl = UrlBuilder.build(mPostID);

        mCommentSystemController = new CommentSystemController();
        mNativeCommentSystemContainer = (RelativeLayout)findViewById(R.id.comment_container); 
        mNativeCommentSystemContainer.setVisibility(View.VISIBLE);
        
        // After recreation the FragmentManager restores the fragment already in the container, so
        // the listing is only added on a fresh start.
        if (savedInstanceState == null) {
            nativeReplaceListingFragment();
        }
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Listeners are attached on start and cleared on stop, where the controller is also
        // released.
        mCommentSystemController.setActionListener(mCommentSystemActionListener);
        mCommentSystemController.setTextCountListener(this);
	}
    
    @Override
    public void onStop() {
    	super.onStop();
    	mCommentSystemController.setActionListener(null);
    	mCommentSystemController.release();
    }

    @Override
    public void onResume() {
    	super.onResume();
    	
    	// Re-reads the auth hash and login state on every resume, which is how a return from the
    	// login screen opened by login() is noticed.
    	mAuthHash = appManager.getSettings().getAuthHash();
    	
    	resetActionbar();
    	
    	boolean hasToken = getGagAccount().isLoggedIn();
    	AuthManager.getInstance().init(getApplicationContext(), mAuthHash, new RLoggerConfig(), false, hasToken);
    	
    	if (hasToken) {
            if (mPendingCommentAction != null) {
            	mCommentSystemController.resume();
            	
            	// Check for pending write action
            	String action = mPendingCommentAction.getString(PostCommentsActivity.PENDING_ACTION_KEY);
            	// The write action carries the parent comment id and prefill text under the same
            	// keys switchToWrite writes; any other action is handled by the controller.
            	if (PENDING_ACTION_WRITE.equals(action)) {
		        	long commentId = mPendingCommentAction.getLong("comment_id");
		        	String prefill = mPendingCommentAction.getString("prefill");
            		nativeReplaceWriteFragment(commentId, prefill);
            	}
            	else {
            		mCommentSystemController.handlePendingAction(this, getSupportFragmentManager(), mPendingCommentAction);
            	}
            	// Cleared after replay so a later resume does not repeat it.
            	mPendingCommentAction = null;
            	
            	Logger.logEvent(9, true);
            }
    	}
    	else {
    		// Still being logged out with a pending action means login did not complete, so the
    		// action is dropped instead of kept.
    		if (mPendingCommentAction != null) {
    			// User login fail -> clear pending action
    			mPendingCommentAction = null;
    			Logger.logEvent(9, false);
    		}
    		
    	}
    	
    	// Paired with the detach in onPause, so list item clicks are only handled while the
    	// activity is resumed.
    	attachListItemActionEventListener();
    }
    
    @Override
    public void onPause() {
    	super.onPause();

    	detachListItemActionEventListener();
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mPendingCommentAction != null) {
        	// The pending action is stored as a nested bundle. onRestoreInstanceState then
        	// reads back only that bundle as the pending action.
        	outState.putBundle(PENDING_ACTION_STATE_KEY, mPendingCommentAction);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
        
        // onRestoreInstanceState runs before onResume, so a pending action restored here is
        // replayed by the onResume that follows; when logged out, the saved action is not
        // restored.
        if (getGagAccount().isLoggedIn()) {
	        mAuthHash = appManager.getSettings().getAuthHash();
	        AuthManager.getInstance().init(getApplicationContext(), mAuthHash, new RLoggerConfig(), false, true);
	        
	        mPendingCommentAction = savedInstanceState.getBundle(PENDING_ACTION_STATE_KEY);
        }
    }
    
    private void resetActionbar() {
		ActionBarHelper abh = getAbHelper();
		abh.reset();
		abh.setCloseVisible(true);
		abh.setBackVisible(true);
		
		// The title follows whether the listing embeds the post itself.
		if (mEmbedPostInfo) {
			abh.setTitle(getString(R.string.ab_title_view_post));
		}
		else {
			abh.setTitle(getString(R.string.ab_title_comment));
		}
	}
    
    
    // == Fragment Helper
    private Fragment getTopFragment() {
    	// Get top fragment
		Fragment topFragment = getSupportFragmentManager().findFragmentById(R.id.comment_container);
		// Returns whichever fragment fills the container: the listing, or the write fragment once
		// it has been pushed over it.
		return topFragment;
    }
    
    // Obtain fragment
    private AbstractCommentSystemListingFragment obtainListingFragment(String postPublicId, String objectJsonUrl, int order, boolean triggerRefresh, boolean triggerUpdate, String highlightCommentId) {

    	CommentListingFragment frag = new CommentListingFragment();
        
        Bundle b = new Bundle();
        b.putString("post_id", postPublicId);
        b.putString("url", objectJsonUrl);
        // May be null when the screen was not opened for a specific comment.
        b.putString("highlight_comment_id", highlightCommentId);
        b.putInt("order", order);
        // The force-expand flag is only put when true, so otherwise the fragment sees it as
        // absent.
        if (mForceExpandLongPost) {
        	b.putBoolean("force_expand_long_post", true);
        }
        b.putBoolean("trigger_refresh", triggerRefresh);
        b.putBoolean("trigger_update", triggerUpdate);
        b.putBoolean("embed_post", mEmbedPostInfo);
        
        frag.setArguments(b);
        
        return frag;
    }
    
    private Post getGagObject() {
    	// Looks the post up once and caches it; a null result is looked up again on the next call.
    	if (mGag == null) {
    		mGag = appManager.getDataController().getGagById(mPostID);
    	}
    	return mGag;
    }
    
    private CommentSystemAddFragment obtainAddFragment(String objectJsonUrl, int order, long parent, String prefill) {
        CommentSystemAddFragment frag = new CommentAddFragment();
        
        Bundle b = new Bundle();
        Post gag = getGagObject(); 
        // The post's tagline and description are passed under opClientId and opSignature only when
        // the post is found.
        if (gag != null) {
            b.putString("opClientId", gag.tagline);
            b.putString("opSignature", gag.description);
        }
        b.putString("url", objectJsonUrl);
        b.putInt("order", order);
        b.putLong("parent", parent);
        b.putString("prefill", prefill);
        
        frag.setArguments(b);
        
        return frag;
    }
    
    private void nativeReplaceListingFragment() {
        int order = appManager.getSettings().getCommentOrder(1);
        
		// By default the listing refreshes; it switches to an update only when a Category is found
		// for the post and CommentParser.shouldLoadFirst accepts the url, the order and the
		// category slug.
		boolean triggerRefresh = true;
		boolean triggerUpdate = false;
		
		DataController dataController = DataController.getInstance();
		Category cat = null;
		String highlightCommentId = mHighlightCommentId;
		// With a highlight id the category is never looked up, so the listing always refreshes.
		if (highlightCommentId == null) {
			cat = dataController.getStringPref(mPostID);
		}
		
		if (cat != null) {
			Logger.logPostOpen(mPostID);
			String defaultOrderName = cat.slug;
			
        	if (CommentParser.shouldLoadFirst(mUrl, order, defaultOrderName)) {
        		triggerRefresh = false;
        		triggerUpdate = true;
        	}
		}
		
        AbstractCommentSystemListingFragment frag = obtainListingFragment(mPostID, mUrl, order, triggerRefresh, triggerUpdate, highlightCommentId);
        
        // Added without a back stack entry or animations, so it is the base fragment and back from
        // it finishes the activity.
        nativeReplaceFragment(frag, null, 0, 0, 0, 0);
    }
    
    private void nativeReplaceWriteFragment(long parentId, String prefill) {
    	AppSettings settings = AppSettings.getInstance();
    	int order = settings.getCommentOrder(1);
    	CommentSystemAddFragment frag = obtainAddFragment(mUrl, order, parentId, prefill);
    	// The activity listens to text counts from the write fragment to enable or disable the
    	// post button.
    	frag.setListener(this);
    	// Pushed onto the back stack under "add", so popping it returns to the listing.
    	nativeReplaceFragment(frag, "add", R.anim.open_next_enter, R.anim.open_next_exit, R.anim.open_next_enter, R.anim.open_next_exit);
    }
    
    private void nativeReplaceFragment(Fragment frag, String backstackLabel, int anim1, int anim2, int anim3, int anim4) {
    	
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        
        ft.setCustomAnimations(anim1, anim2, anim3, anim4);
        ft.replace(R.id.comment_container, frag);
        
        // A null label means the replacement cannot be undone by popBackStack.
        if (backstackLabel != null) {
        	ft.addToBackStack(backstackLabel);
        }
        
        ft.commit();
    }
    // == END Fragment Helper
    
    
    // Attach/Detach Fragment/Listener helper
    
    private CommentItemActionListener mOnItemActionListener = new CommentItemActionListener() {
		@Override
		public void onAuthorClicked(String authorPost) {
			// Tapping the author and tapping the author name lead to the same profile navigation.
			onAuthorNameClicked(authorPost);
		};
		
		@Override
		public void onAuthorNameClicked(String authorPost) {
			Logger.logAction("Comment", "TapAuthor", mPostID);
			Logger.logNavigation("author-name-click");
			getNavHelper().openUserProfile(authorPost);
		};
		
		@Override
		public void onMentionClicked(String mentionedName, String mentionedPost) {
			Logger.logAction("Comment", "TapMentioned", mPostID);
			Logger.logNavigation("mention-user-click");
			getNavHelper().openMentionedUser(mentionedPost);
		};

		@Override
		public void onReplyClicked(long commentId, String prefill) {
			Logger.logAction("Comment", "Reply", mPostID);
			// A reply goes through the same quota and login checks as a new comment, with the
			// replied comment's id as parent.
			checkQuotaAndSwitchToWrite(commentId, prefill);
		};
	};
	
	private CommentActionListener mCommentSystemActionListener = new CommentActionListener() {
		@Override
		public void onPendingAction(Bundle bundle) {
			// The controller's action is stored before login opens, so onResume can hand it back
			// to handlePendingAction after login.
			mPendingCommentAction = bundle;
			login();
		}
		
		@Override
		public void onWriteRequested() {
			// A parent of -1 and an empty prefill are what the write and request paths pass, while
			// replies pass a comment id.
			checkQuotaAndSwitchToWrite(-1, "");
		}
	};

	private void attachListItemActionEventListener() {
		Fragment top = getTopFragment();
		if (top != null) {
			if (top instanceof CommentListingFragment) {
				CommentListingFragment cs = (CommentListingFragment) top;
				cs.setListener(mOnItemActionListener);
			}
		}
	}
	
	private void detachListItemActionEventListener() {
		Fragment top = getTopFragment();
		if (top != null) {
			if (top instanceof CommentListingFragment) {
				CommentListingFragment cs = (CommentListingFragment) top;
				cs.setListener(null);
			}
		}
	}

	@Override
	protected boolean showSlidingMenu() {
		return false;
	}
	
    // == begin register to bus
	@Subscribe
	public void onAbPostClicked(AbPostClickedEvent event) {
		try {
			Fragment top = getTopFragment();
			if (top != null) {
				// Only the write fragment can submit; on the listing the Post button does nothing.
				if (top instanceof CommentSystemAddFragment) {
					CommentSystemAddFragment f = (CommentSystemAddFragment) top;
					boolean sentRequest = f.submit();
					
					// The write fragment is only popped when submit reports a sent request, so a
					// rejected draft stays open for editing.
					if (sentRequest) {
						getSupportFragmentManager().popBackStack();
					}
				}
			}
		}
		catch (Exception e) {
			Logger.logError(TAG + "-onAbPostClicked", e);
		}
	}
	
	@Subscribe
	public void onAbWriteClicked(AbWriteClickedEvent event) {
		checkQuotaAndSwitchToWrite(-1, "");
	}
	
	@Subscribe
	public void onAbBackClicked(AbBackClickedEvent event) {
		Fragment frag = getSupportFragmentManager().findFragmentById(R.id.comment_container);
		// Back on the listing closes the screen, after goBack when it was opened from outside; on
		// the write fragment it pops back to the listing.
		if (frag instanceof AbstractCommentSystemListingFragment) {
			if (mOpenFromExternal) {
				getNavHelper().goBack();
			}
			
			finish();
		}
		else {
			getSupportFragmentManager().popBackStack();
		}
	}
	
	@Subscribe
	public void onRequestSwitchToWrite(RequestSwitchToWriteEvent event) {
		checkQuotaAndSwitchToWrite(-1, "");
	}
	
	@Subscribe
	public void onRequestCommentBrowser(RequestCommentBrowserEvent event) {
		Logger.logNavigation("browser");
		
		Intent i = new Intent(this, InAppBrowserActivity.class);
		// The browser screen receives the event's url as its url extra.
		i.putExtra("url", event.url);
		startActivity(i);
	}
	
	@Subscribe
	public void onSwitchOrdering(AbSortingClickedEvent event) {
		try {
			Fragment top = getTopFragment();
			if (top != null) {
				if (top instanceof CommentSystemListingFragment) {
					CommentSystemListingFragment c = (CommentSystemListingFragment) top;
					// Order 1 is hot and 2 is fresh: a tap switches to the other order through the
					// two sorting handlers below, and the icon shows the order switched to.
					if (c.getOrder() == 2) {
						appManager.post(new CommentSortingByHotEvent());
						getAbHelper().setSortIcon(R.drawable.ic_action_sorting_top);
					}
					else {
						appManager.post(new CommentSortingByFreshEvent());
						getAbHelper().setSortIcon(R.drawable.ic_action_sorting_fresh);
					}
				}
			}
		}
		catch (Exception e) {
			Logger.logError(TAG + "-onAbPostClicked", e);
		}
	}
	
	@Subscribe
	public void onChangeCommentSortingByHot(CommentSortingByHotEvent event) {
		Logger.logClick("Comment", "ChangeSortByHot");
		try {
			Fragment top = getTopFragment();
			if (top != null) {
				if (top instanceof CommentSystemListingFragment) {
					CommentSystemListingFragment c = (CommentSystemListingFragment) top;
					// Changes only from fresh (2) to hot (1), so a repeated hot event on a hot
					// listing is ignored.
					if (c.getOrder() == 2) {
						c.changeOrder(1);
					}
				}
			}
		}
		catch (Exception e) {
			Logger.logError(TAG + "-onAbPostClicked", e);
		}
	}
	
	@Subscribe
	public void onChangeCommentSortingByFresh(CommentSortingByFreshEvent event) {
		Logger.logClick("Comment", "ChangeSortByFresh");
		try {
			Fragment top = getTopFragment();
			if (top != null) {
				if (top instanceof CommentSystemListingFragment) {
					CommentSystemListingFragment c = (CommentSystemListingFragment) top;
					// Likewise changes only from hot (1) to fresh (2).
					if (c.getOrder() == 1) {
						c.changeOrder(2);
					}
				}
			}
		}
		catch (Exception e) {
			Logger.logError(TAG + "-onAbPostClicked", e);
		}
	}
    // == end register to bus
	
	
	@Override
	public void onTextCountChanged(int textLength, boolean countGreaterThanLimit, int limitCount) {
		// Posting is enabled only when the text is within the limit and the limit is not 0; for
		// example, a limitCount of 0 disables it whatever the length.
		getAbHelper().setPostEnabled(!countGreaterThanLimit && limitCount != 0);
	}

	final void login() {
		getNavHelper().openLogin();
	}
	
    private static final String FRAGMENT_NAME_LIST = "list";
	private static final String FRAGMENT_NAME_ADD = "add";
	private void switchToWrite(long parentId, final String prefill) {
		// The keys written here must match the ones onResume reads back when replaying the write
		// action.
		if (!getGagAccount().isLoggedIn()) {
			// If user is not logged-in, keep the write action pending and login first
			mPendingCommentAction = new Bundle();
			mPendingCommentAction.putString("pending_action", PENDING_ACTION_WRITE);
			mPendingCommentAction.putLong("comment_id", parentId);
			mPendingCommentAction.putString("prefill", prefill);
			login();
		}
		else {
			Logger.logAction("Comment", "Write", mPostID);
			nativeReplaceWriteFragment(parentId, prefill);
		}
			
	}
	
	@Override
	protected boolean isThemeable() {
		return true;
	}
	
	final void checkQuotaAndSwitchToWrite(long parentId, final String prefill) {
		// Writing is blocked only when the quota count is 0 or less and the controller does not
		// bypass quota; with count 0 and bypass on, the write still proceeds.
		if (!hasQuota() && !mCommentSystemController.isQuotaBypassed()) {
			Logger.log("checkQuota failed: " + mCommentSystemController.getQuotaCount() + " - " + mCommentSystemController.getQuotaLimit());
			String qm = mCommentSystemController.getQuotaMessage();
			Toast.makeText(getActivity(), qm, Toast.LENGTH_LONG).show();
			mCommentSystemController.resetQuotaMessage();
			return;
		}
		
		switchToWrite(parentId, prefill);
	}
	
	private boolean hasQuota() {
		// A count of exactly 0 counts as no quota left.
		return mCommentSystemController.getQuotaCount() > 0;
	}
}
