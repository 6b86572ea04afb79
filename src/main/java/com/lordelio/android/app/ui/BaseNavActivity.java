/*
 * Hosts the app's shared navigation shell: action bar helpers, an optional tab bar, event and
 * feedback controllers, and in-app purchases are created in onCreate, then started, stopped, saved
 * and restored as the activity moves through its lifecycle. Subclasses shape the flow by
 * overriding the boolean hooks (tab control, sliding menu, close confirmation, theming) and by
 * calling initComponents once their layout is set. Navigation methods reuse fragments found by tag
 * or build new ones, usually clearing the back stack before switching content. Methods marked
 * @Subscribe react to posted events by opening screens, showing snackbars or recoloring the window
 * background.
 */
package com.lordelio.android.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.lordelio.android.app.R;
import com.lordelio.android.app.controller.tab.TabBarController;
import com.lordelio.android.app.otto.AutoPlayGifRequestEvent;
import com.lordelio.android.app.otto.ThemeSwitchedEvent;
import com.lordelio.android.app.otto.actionbar.AbAuthClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbEditProfileClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbSearchClickedEvent;
import com.lordelio.android.app.otto.actionbar.AbSettingClickedEvent;
import com.lordelio.android.app.ui.fragments.dialogs.LogoutDialogFragment;
import com.lordelio.android.app.otto.postlist.GoOverlayTriggeredEvent;
import com.lordelio.android.app.ui.fragments.PostListFragment;
import com.lordelio.android.app.ui.fragments.ProfileMenuFragment;
import com.lordelio.android.app.ui.fragments.StandaloneAuthFragment;
import com.lordelio.android.app.ui.fragments.UserPostListFragment;
import com.lordelio.android.app.ui.fragments.setting.SettingsFragment;
import com.lordelio.android.app.ui.widgets.PagerSlidingTabStrip;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.listeners.ActionClickListener;

import unnamed.ActionBarBottomHelper;
import unnamed.ActionBarHelper;
import unnamed.AppManager;
import unnamed.DrawerController;
import unnamed.EventController;
import unnamed.FeedbackNavHandler;
import unnamed.InAppPurchaseController;
import unnamed.KeyEventListener;
import unnamed.Logger;
import unnamed.NotifTextHelper;
import unnamed.TimeFormatter;
import unnamed.Theme;
import unnamed.UserProfile;
import unnamed.Subscribe;

@SuppressLint("ValidFragment")
public class BaseNavActivity extends BaseActivity {
    private static final String TAG = "BaseNavActivity";
    private static final boolean DEBUG = false;
    private ActionBarHelper mAbHelper;
    private ActionBarBottomHelper mAbBottomHelper;
    private KeyEventListener mKeyListener;
    /**
     * Only created in onCreate when enableTabControl returns true, so it stays null otherwise;
     * every other use is guarded by that hook or a null check, which means a subclass must return
     * the same value for the whole lifetime of the activity.
     */
    private TabBarController mTabBarController;
    AppManager OM = AppManager.getInstance();

    /**
     * Time of the last back press that showed the close toast; it starts at 0, so the first press
     * is never treated as a confirmation.
     */
    private long mFirstCloseTime;
    /**
     * Set at the end of onCreate and cleared by the first onResumeFragments, so the delayed
     * group-list request runs once per creation, including a recreation after a configuration
     * change.
     */
    private boolean mInit = false;

    EventController mEventController;
    private FeedbackNavHandler mFeedbackEventController;
    private InAppPurchaseController mInAppPurchaseController;
    /**
     * Set by onGoOverlayTriggered and consumed in the next onResume, so the snackbar appears once
     * the activity is back in the foreground rather than at the moment the event arrives.
     */
    private boolean mPendingShowExpandLongPostSnackbar = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAbHelper = new ActionBarHelper();
        mAbBottomHelper = new ActionBarBottomHelper();

        // The saved bundle is handed to the tab controller straight away; onStart later wires it
        // to the tab strip and view pager once the layout exists.
        if (enableTabControl()) {
            mTabBarController = new TabBarController();
            mTabBarController.restoreState(savedInstanceState);
        }
        mEventController = new EventController();
        mFeedbackEventController = new FeedbackNavHandler();
        mFeedbackEventController.init((FragmentActivity)this);

        mInAppPurchaseController = new InAppPurchaseController();
        // Registered here and unregistered in onDestroy; onActivityResult forwards purchase
        // results to this same controller.
        mInAppPurchaseController.register(this);

        // Application lifecycle hooks
        addLifecycleHook(mEventController);
        addLifecycleHook(mFeedbackEventController);

        mInit = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mAbHelper.release();
        if (mAbBottomHelper != null) {
            mAbBottomHelper.release();
        }
        mInAppPurchaseController.unregister(this);
        mAbBottomHelper = null;
        mAbHelper = null;
        mKeyListener = null;
        mEventController = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, not only the first, so the controller is re-attached to the current
        // tab strip and pager views each time.
        if (enableTabControl()) {
            mTabBarController.setup(this, getSupportFragmentManager(),
                    (PagerSlidingTabStrip) findViewById(R.id.sliding_tab_strip),
                    (ViewPager) findViewById(R.id.view_pager));
        }

        mEventController.start(this);
        mFeedbackEventController.setActivity(this);

        NotifTextHelper.notifyQuietly(this, 0);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (enableTabControl()) {
            mTabBarController.onPause();
        }
        mEventController.stop();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (enableTabControl()) {
            // The tab controller receives the current list theme, and resetDrawerController and
            // updateTheme below reapply the drawer state and window background, so changes made
            // while another screen was in front show up on return.
            mTabBarController.onTabsLoaded(getUiState().listTheme);
        }

        resetDrawerController();

        updateTheme(false);

        // The flag is cleared after the snackbar is shown, so a pending request produces at most
        // one snackbar.
        if (mPendingShowExpandLongPostSnackbar) {
            showExpandPostSnackbar();
            mPendingShowExpandLongPostSnackbar = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Passes every result to the purchase controller; any request code it does not recognise
        // is left to the rest of the activity.
        mInAppPurchaseController.handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The event controller's state is saved unconditionally, while tab state is saved only
        // when tab control is on, matching what onRestoreInstanceState reads back.
        mEventController.saveState(outState);

        if (enableTabControl()) {
            mTabBarController.saveState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        mEventController.restoreState(savedInstanceState);

        if (enableTabControl()) {
            mTabBarController.onRestoreState(savedInstanceState);
        }
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // The group list is requested 1000 ms after the first fragment resume; the runnable checks
        // for null because onDestroy clears mEventController and the activity may be destroyed
        // before the delay runs out.
        if (mInit) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mEventController != null) {
                        mEventController.requestGroupList();
                    }
                }
            },1000);
            mInit = false;
        }

        // Runs on every fragment resume, followed by a refresh of the login state so the auth tab
        // and account match any login or logout done elsewhere.
        mEventController.onResumeFragments();
        resetLoginStatus();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onBackPressed() {
        // When the tab controller reports it can pop a fragment, the press is consumed without
        // reaching the close-confirmation logic or the default back handling.
        if (enableTabControl() && mTabBarController.canPopFragment()) {
            // do nothing
        } else {
            // Confirmation only applies at the root, with no back-stack entries. Example: a press
            // at t=0 shows the toast; a second press at t=2500 ms finishes the activity, while one
            // at t=3500 ms shows the toast again and restarts the 3 s window.
            if (needConfirmBeforeClose() && getSupportFragmentManager().getBackStackEntryCount() == 0) {
                if (isConfirmedClose()) {
                    finish();
                } else {
                    showCloseToast();
                }

            } else {
                super.onBackPressed();
            }

        }


    }

    public void closeDrawer() {

    }

    /**
     * @return true if closing needs a second back press
     */
    protected boolean needConfirmBeforeClose() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A registered key listener gets the first chance at the key: scrollOnVolumeKey on key
        // down and handleVolumeKey on key up; a true result stops the event from reaching the
        // default handling.
        if (mKeyListener != null) {
            if (mKeyListener.scrollOnVolumeKey(keyCode, event)) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mKeyListener != null) {
            if (mKeyListener.handleVolumeKey(keyCode, event)) {
                return true;
            }
        }
        // The menu key is routed to onMenuKeyUp, which returns false here, so the key falls
        // through to the default handling unless a subclass overrides it.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (onMenuKeyUp()) {
                return true;
            }
        }

        return super.onKeyUp(keyCode, event);
    }
    public boolean onMenuKeyUp() {
        return false;
    }

    public ActionBarHelper getAbHelper() {
        return mAbHelper;
    }

    public ActionBarBottomHelper getAbBottomHelper() {
        return mAbBottomHelper;
    }

    /**
     * Must be called after setContentView, because it looks up vg_actionbar and vg_main in the
     * inflated layout, and after super.onCreate, which creates the helpers. The bottom helper is
     * initialized only when the layout contains vg_main.
     */
    protected void initComponents() {
        mAbHelper.init(findViewById(R.id.vg_actionbar), getUiState());
        if (mAbBottomHelper != null) {
            View v = findViewById(R.id.vg_main);
            if (v != null) {
                mAbBottomHelper.init(v);
            }
        }
    }

    /**
     * Called from onResume, so a subclass that returns false from showSlidingMenu, such as
     * EditProfileActivity, has its drawer disabled every time it comes to the front.
     */
    protected void resetDrawerController() {
        if (showSlidingMenu()) {
            mAbHelper.setDrawerEnabled(true);
        } else {
            mAbHelper.setDrawerEnabled(false);
        }

    }

    public DrawerController getDrawerController() {
        return null;
    }

    public void enableNotif() {

    }

    public void disableNotif() {

    }

    @Override
    public void switchContent(Fragment f, boolean animate, String tag) {
        super.switchContent(f, animate, tag);
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // A null title only updates the window title; a non-null one is also copied into the
        // action bar and made visible there.
        if (title != null) {
            mAbHelper.setTitle(title.toString());
            mAbHelper.setTitleVisible(true);
        }
    }

    /**
     * All four purchase methods delegate to the controller registered in onCreate, so they can
     * only be used between onCreate and onDestroy.
     */
    public int purchase(String sku) {
        return mInAppPurchaseController.purchase(this, sku);
    }

    public void consume(String sku) {
        mInAppPurchaseController.consume(this, sku);
    }
    public void updatePurchases() {
        mInAppPurchaseController.updatePurchases(this);
    }
    public boolean isPurchased(String sku) {
        return mInAppPurchaseController.isPurchased(this, sku);
    }

    // ===========================================================
    // App flow related

    protected boolean showSlidingMenu() {
        return true;
    }

    protected boolean enableTabControl() {
        return false;
    }

    /**
     * The tab fix runs only when a tab controller exists; the account reload runs in every case.
     */
    public void resetLoginStatus() {
        if (mTabBarController != null) {
            mTabBarController.fixNotifAuthTab();
        }
        OM.getAccount().reload();
    }

    /**
     * The group's username doubles as the list type, and the list code comes from parsing its
     * profile URL. If that code is 1 for a group named funny, the tag is funny-1, the same tag
     * ExternalLinkActivity builds for a section link.
     */
    public void goGroupPage(final UserProfile group, boolean clear) {

        String listType = group.username;
        int listCode = TimeFormatter.parseListType(group.profileUrl);
        String tag = group.username + "-" + listCode;
        Logger.trackListView(listType, listCode);
        final FragmentManager fm = getSupportFragmentManager();

        Fragment f;
        f = fm.findFragmentByTag(tag);
        if (f == null) {
            f = getPostListFragment(listCode, listType);
        }
        // Flag 1 is FragmentManager.POP_BACK_STACK_INCLUSIVE; with a null name it pops every
        // back-stack entry. This happens only when clear is false, and clear is also passed on as
        // the animate flag.
        if (!clear) {
            fm.popBackStack(null, 1);
        }

        switchContent(f, clear, tag);
    }

    public void goSearchPage() {
        final Intent intent = new Intent(this, SearchActivity.class);
        startActivity(intent);
    }
    public void goProfilePage() {
        switchProfileMenuFragment("profile");
    }

    protected void switchProfileMenuFragment(String tag) {
        final FragmentManager fm = getSupportFragmentManager();
        Fragment f;
        f = fm.findFragmentByTag(tag);
        if (f == null) {
            f = new ProfileMenuFragment();
            Bundle args = new Bundle();
            f.setArguments(args);
        }
        // The whole back stack is cleared before the profile menu is shown, so back from the
        // profile menu does not return to earlier pushed fragments.
        fm.popBackStack(null, 1);
        switchContent(f, false, tag);
    }

    public void goToHot() {
        if (enableTabControl()) {
            mTabBarController.selectFirstTab();
        }
    }
    public void goToExplore() {
        if (enableTabControl()) {
            // Explore is tab 2 (TabBarAdapter); this selected 1, the Fresh tab.
            mTabBarController.setCurrentTab(2);
        }
    }
    public void goToMorePage() {
        if (enableTabControl()) {
            mTabBarController.setCurrentTab(4);
        }
    }

    /**
     * With tabs, the first tab is selected; without them, the hot list is shown as list code 1 for
     * group "1", under the tag "1-hot".
     */
    public void switchPostListFragmentHot() {
        if (enableTabControl()) {
            mTabBarController.selectFirstTab();
        } else {
            switchPostListFragment(1, "1", "1-hot");
        }
    }
    public void switchPostListFragmentVote() {
        switchPostListFragment(3, "1", "1-vote");
    }

    protected Fragment switchPostListFragment(int listCode, String listType, String tag) {
        return switchPostListFragment(listCode, listType, tag, null, false);
    }
    /**
     * A fragment already registered under the tag is reused, so its state survives; otherwise a
     * new list fragment is built. The back stack is then cleared and the content switched without
     * animation.
     */
    protected Fragment switchPostListFragment(int listCode, String listType, String tag, String authorId, boolean external) {
        Logger.trackListView(listType, listCode);
        final FragmentManager fm = getSupportFragmentManager();
        Fragment f;
        f = fm.findFragmentByTag(tag);
        if (f == null) {
            f = getPostListFragment(listCode, listType, authorId, external);
        }
        fm.popBackStack(null, 1);
        switchContent(f, false, tag);
        return f;
    }

    public PostListFragment getPostListFragment(int listCode, String listType) {
        return getPostListFragment(listCode, listType, null, false);
    }

    public PostListFragment getPostListFragment(int listCode, String listType, String authorId, boolean external) {
        // List code 10 selects the user post list, which receives authorId in two parameter
        // positions; any other code gets a plain post list, and authorId is not used.
        if (listCode == 10) {
            return UserPostListFragment.newInstance(listType, listCode, authorId, authorId, external);
        } else {
            return PostListFragment.newInstance(listType, listCode, external);
        }
    }

    public void switchSettingsFragment() {
        switchContent(getSettingsFragment("setting"), true, "setting");
    }

    public void switchAuthFragment() {
        switchContent(getAuthFragment("auth"), true, "auth");
    }

    /**
     * Settings and auth fragments are likewise looked up by tag first, so opening them again
     * reuses the existing instance instead of stacking a copy.
     */
    protected Fragment getSettingsFragment(String tag) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null) {
            f = new SettingsFragment();
        }
        return f;
    }
    protected Fragment getAuthFragment(String tag) {
        Fragment f = getSupportFragmentManager().findFragmentByTag(tag);
        if (f == null) {
            f = new StandaloneAuthFragment();
        }
        return f;
    }

    // ===========================================================
    // Activity Logic

    private boolean isConfirmedClose() {
        // True when the previous close toast was shown less than 3000 ms ago.
        return System.currentTimeMillis() - mFirstCloseTime < 3000; // 3s
    }

    private void showCloseToast() {
        showToast(getString(R.string.common_confirm_close));
        // The timestamp is taken after the toast is shown, and the next press is measured against
        // it.
        mFirstCloseTime = System.currentTimeMillis();
    }

    public void setOnKeyListener(KeyEventListener keyListener) {
        mKeyListener = keyListener;
    }
    public void showLoadingDialog(int message) {
        // The progress dialog is shown only when canShowDialog allows it, while hiding is always
        // attempted, so a hide without a matching show still reaches the nav helper.
        if (canShowDialog()) {
            getNavHelper().showProgressDialog(getSupportFragmentManager(), getString(message));
        }
    }
    public void hideLoadingDialog() {
        getNavHelper().hideProgressDialog(getSupportFragmentManager());
    }
    protected boolean isThemeable() {
        return true;
    }
    /**
     * Without animation the window background is replaced outright, as onResume does. With
     * animation the old decor background crossfades to the theme's background over 500 ms, as
     * onThemeSwitched does. Activities whose isThemeable returns false keep their background.
     */
    public void updateTheme(boolean withAnimation) {
        if (isThemeable()) {
            Theme t = getUiState().listTheme;
            Drawable targetDrawable = getResources().getDrawable(t.getBackgroundRes());
            if (withAnimation) {
                Drawable oldBackground = getWindow().getDecorView().getBackground();
                TransitionDrawable td = new TransitionDrawable(new Drawable[]{oldBackground, targetDrawable});
                getWindow().setBackgroundDrawable(td);
                td.startTransition(500); // 500ms
            } else {
                getWindow().setBackgroundDrawable(targetDrawable);
            }
        }
    }

    public void issueGroupListRequest() {
        if (mEventController != null) {
            mEventController.requestGroupList();
        }
    }

    public void showSnackbar(int resTextId, int resActionTextId, ActionClickListener action) {
        showSnackbar(getString(resTextId), getString(resActionTextId), action);
    }

    public void showSnackbar(String text, String actionText, ActionClickListener action) {
        Snackbar.with(getApplicationContext()).text(text).actionLabel(actionText).actionListener(action).show(this);
    }

    /**
     * Records that this snackbar was shown, which makes the check in onGoOverlayTriggered skip any
     * later request. Pressing the action turns off collapsing of long posts and logs the opt-in.
     */
    private void showExpandPostSnackbar() {
        showSnackbar(R.string.snackbar_auto_expand_post, R.string.snackbar_auto_expand_post_action, new ActionClickListener() {
            @Override
            public void onActionClicked(Snackbar snackbar) {
                OM.getSettings().setCollapseLongPost(false);
                Logger.trackAutoExpandPostEnabled();
                Logger.trackEvent("Misc", "SnackbarAutoExpandPost");
            }
        });

        OM.getSettings().setExpandPostSnackbarShown(true);
    }

    @Subscribe
    public void onAutoPlayGifRequest(AutoPlayGifRequestEvent event) {
        // Shown only when the remote config enables snackbars. The action turns autoplay back on,
        // reusing the expand-post action label, and the shown flag is set whether or not the
        // action is pressed.
        if (OM.getRemoteConfig().isSnackbarEnabled()) {
            showSnackbar(R.string.snackbar_auto_play_gif, R.string.snackbar_auto_expand_post_action, new ActionClickListener() {
                @Override
                public void onActionClicked(Snackbar snackbar) {
                    OM.getSettings().setAutoplayDisabled(false);
                    Logger.trackAutoPlayGifEnabled();
                    Logger.trackEvent("Misc", "SnackbarAutoPlayGIF");
                }
            });
            OM.getSettings().setAutoPlayGifSnackbarShown(true);
        }
    }

    @Subscribe
    public void onGoOverlayTriggered(GoOverlayTriggeredEvent event) {
        // Requests the snackbar only for long posts, only once per install through the shown flag,
        // and only when remote config allows it. The snackbar itself is deferred to onResume.
        if (OM.getRemoteConfig().isSnackbarEnabled() &&
                event.isLongPost &&
                !OM.getSettings().isExpandPostSnackbarShown()) {
            mPendingShowExpandLongPostSnackbar = true;
        }
    }

    /**
     * The profile tab's account rows: 1 register, 2 log in, 3 log out (after a confirmation).
     */
    @Subscribe
    public void onAbAuthClicked(AbAuthClickedEvent event) {
        // Any other auth type is ignored, and a logout request is dropped silently when
        // canShowDialog is false.
        if (event.authType == 1) {
            getNavHelper().goToRegister(getIntent());
        } else if (event.authType == 2) {
            getNavHelper().openLogin();
        } else if (event.authType == 3 && canShowDialog()) {
            new LogoutDialogFragment().show(getSupportFragmentManager(), "logout");
        }
    }

    @Subscribe
    public void onAbEditProfileClicked(AbEditProfileClickedEvent event) {
        getNavHelper().openAccountSettings();
    }

    @Subscribe
    public void onAbSettingClicked(AbSettingClickedEvent event) {
        startActivity(new Intent(this, SettingActivity.class));
    }

    @Subscribe
    public void onAbSearchClicked(AbSearchClickedEvent event) {
        goSearchPage();
    }

    @Subscribe
    public void onThemeSwitched(ThemeSwitchedEvent event) {
        updateTheme(true);
    }
}
