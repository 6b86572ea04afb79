/*
 * Base activity for the app's screens. It prepares shared services before and during creation,
 * ties the event bus, broadcast receivers, dark-mode controller and analytics sessions to the
 * start/stop cycle, and swaps fragments into the content container. onCreate calls beforeOnCreate
 * ahead of super.onCreate, so the app manager, local settings and dialog helper are ready first.
 * Static fields are shared by every instance. A visible-activity counter and a set of active list
 * names decide when the app counts as backgrounded. The shared handler delays both focus loss and
 * list end by two seconds.
 */
package com.lordelio.android.app.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.lordelio.android.app.R;
import com.lordelio.android.app.otto.ListStartEvent;
import com.lordelio.android.app.otto.ListStopEvent;
import com.lordelio.android.app.otto.OrientationLockChangedEvent;
import com.lordelio.android.app.otto.ThemeAutoChangedEvent;
import com.lordelio.android.app.otto.broadcast.ApiCallbackEvent;
import com.lordelio.android.app.otto.broadcast.ConnectivityActionCallbackEvent;
import com.lordelio.android.app.otto.broadcast.ImageDownloadCallbackEvent;
import com.lordelio.android.app.otto.broadcast.TileCreationCallbackEvent;
import com.evmevo.android.lib.lifecycle.LifecycleHookFragmentActivity;

import java.util.HashSet;

import unnamed.ActivityRestarter;
import unnamed.AppManager;
import unnamed.AutoDarkModeController;
import unnamed.BannerPresenter;
import unnamed.CacheManager;
import unnamed.CallbackRegistry;
import unnamed.DataController;
import unnamed.DialogHelper;
import unnamed.GameThrive;
import unnamed.GcmHelper;
import unnamed.LocalSettings;
import unnamed.Logger;
import unnamed.MapBuilder;
import unnamed.PushNotificationHandler;
import unnamed.StringCallback;
import unnamed.Subscribe;
import unnamed.ThemeController;
import unnamed.UserSettings;

/**
 * Subclasses turn on social-account forwarding by overriding willRefreshSocialAccount, and can
 * replace the dark-mode controller through createAutoDarkModeController.
 */
public class BaseActivity extends LifecycleHookFragmentActivity {

    protected static final long EVENT_INTERVAL = 100;
    /**
     * Grace period in milliseconds, used both after focus loss and after a list stops, before
     * counts and tracking are updated.
     */
    private static final long CREATION_TIME = 2000;
    private static final String TAG = "BaseActivity";
    private static final String HOCKEY_APP_ID = "YOUR_HOCKEYAPP_APP_ID";
    /**
     * Shared by the whole process; the first activity created builds and initialises it, and later
     * ones reuse it.
     */
    private static GameThrive sGameThrive;
    static boolean DEBUG = false;
    private static boolean DEBUG_LIFECYCLE = false;
    /**
     * Number of activity windows holding focus, summed over all instances; it goes up at once on
     * focus gain and down two seconds after focus loss.
     */
    static int sVisibleActivity = 0;
    /**
     * Names of lists whose tracking has started, shared across activities so a list seen in two
     * screens starts tracking once.
     */
    static HashSet<String> sActiveLists = new HashSet<String>();
    /**
     * A no-argument Handler binds to the looper of the thread that first loads this class; all
     * delayed decrements and list ends run there.
     */
    private static Handler sTimeHandler = new Handler();
    /**
     * App manager singleton, used here as event bus (register, unregister, post) and for settings,
     * config, account and task access.
     */
    AppManager OM = AppManager.getInstance();
    /**
     * Guards against registering twice with the bus, since both onStart and onActivityResult may
     * register.
     */
    private boolean mOttoRegistered;
    private ActivityRestarter mNavHelper;
    private CallbackRegistry mPRM;
    private AutoDarkModeController mAutoDarkModeController;
    private SocialController mSocialController;
    private GcmHelper mGcmHelper;
    private BroadcastReceiver mReceiver;
    private BroadcastReceiver mLocalReceiver;

    /**
     * Runs before super.onCreate, so the manager, first-launch data and dialog helper exist before
     * the framework restores any state.
     */
    public void beforeOnCreate(Bundle savedInstanceState) {
        OM.init(getApplicationContext());
        dataInit();
        mDialogHelper = new DialogHelper(this);
    }

    public Activity getActivity() {
        return this;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        beforeOnCreate(savedInstanceState);
        super.onCreate(savedInstanceState);

        // Push notification service is set up once per process
        if (sGameThrive == null) {
            sGameThrive = new GameThrive(this, "YOUR_GCM_SENDER_ID", "YOUR_GAMETHRIVE_APP_ID", new PushNotificationHandler());
            sGameThrive.init();
        }

        if (DEBUG_LIFECYCLE)
            Log.d(TAG, "onCreate: " + getClass());
        Logger.logState("onCreate", toString());

        mOttoRegistered = false;

        // Window features must be requested before content is set, so subclasses must call
        // super.onCreate before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Orientation is set here for creation, and resetOrientationLock applies it again on every
        // start.
        if (OM.getSettings().isOrientationLocked()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        mAutoDarkModeController = createAutoDarkModeController();

        mSocialController = new SocialController(this);
        // The base willRefreshSocialAccount returns false, so the controller is built, but its
        // lifecycle calls run only in subclasses that override it.
        if (willRefreshSocialAccount()) {
            mSocialController.onCreate(savedInstanceState);
        }

        // Register for GCM push unless disabled
        if (!OM.getConfig().isGcmDisabled()) {
            // The registration id delivered by the helper is stored in config for later use.
            mGcmHelper = new GcmHelper(BaseActivity.this, "YOUR_GCM_SENDER_ID", new StringCallback() {
                @Override
                public void onResult(String value) {
                    OM.getConfig().setGcmRegId(value);
                }
            });
            mGcmHelper.register();
        }

        mBannerManager = new BannerPresenter();
        // The banner presenter is added as a lifecycle hook, so the hook base class forwards later
        // lifecycle calls to it.
        addLifecycleHook(mBannerManager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The helper exists only when GCM was enabled at creation, so it may be null here.
        if (mGcmHelper != null) {
            mGcmHelper.release();
            mGcmHelper = null;
        }
        if (DEBUG_LIFECYCLE)
            Log.d(TAG, "onDestroy: " + getClass());
        Logger.logState("onDestroy", toString());
        if (mSocialController != null) {
            mSocialController.onDestroy();
        }

        // Lazily built helpers are dropped; getNavHelper and getPRM would build fresh ones if
        // called after destruction.
        mPRM = null;
        mNavHelper = null;
        mSocialController = null;
    }

    private void dataInit() {
        LocalSettings state = LocalSettings.getInstance();
        // Zero means no first-launch time has been recorded yet, so it is set only on the first
        // launch.
        if (state.getFirstLaunchTime() == 0) {
            state.initFirstLaunchTime();
        }
        encryptionDataMigration();
    }

    private void encryptionDataMigration() {
        LocalSettings state = LocalSettings.getInstance();
        // The flag is set before the session restore, so the migration runs at most once per
        // install, and the restore only on SDK versions below 19.
        if (!state.isEncryptionMigrated()) {
            state.setEncryptionMigrated(true);
            if (Build.VERSION.SDK_INT < 19) {
                DataController.getInstance().restoreSession();
            }
        }
    }

    @Override
    public void onWindowFocusChanged(final boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Example: activity A loses focus with the count at 1 and a decrement is scheduled; B
        // gains focus within two seconds and the count becomes 2; the decrement then leaves 1, so
        // no background handling runs.
        if (hasFocus) {
            if (sVisibleActivity == 0) {
                // This activity is the first activity showing (this indicate
                // app is opening)
                Logger.onAppForeground();
            }
            sVisibleActivity++;
        } else {
            sTimeHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    sVisibleActivity--;
                    if (sVisibleActivity == 0) {
                        OM.setForeground(false);
                        // this activity is the last showing (this indicates
                        // app is exiting or home)
                        Logger.onAppBackground();
                        // clear memory cache when app is in the background
                        onResignActive();
                        CacheManager.getInstance().clearMemoryCache();
                    }
                }
            }, CREATION_TIME); // if another activity gains focus within this
            // delay, the app is still considered in the foreground
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        resetOrientationLock();
        if (DEBUG_LIFECYCLE)
            Log.d(TAG, "onStart: " + getClass());
        Logger.logState("onStart", toString());

        // Register only if not already registered; the flag is cleared again in onStop.
        if (!mOttoRegistered) {
            OM.register(this);
            mOttoRegistered = true;
        }

        if (OM.getSettings().isFirstTimeOpen()) {
            // hack, re-issue a first time open call
            OM.getSettings().setFirstTimeOpen(false);
            OM.getTaskManager().requestFirstOpen(-1);
        }

        if (willRefreshSocialAccount()) {
            mSocialController.onStart();
        }

        // Paired with stop() in onStop, so the controller is active only while this activity is
        // started.
        mAutoDarkModeController.start();
        Logger.startSession(getApplicationContext());

        // New receivers are built and registered on each start, and unregistered in onStop, so
        // broadcasts reach only started activities.
        bindReceiver();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (DEBUG_LIFECYCLE)
            Log.d(TAG, "onStop: " + getClass());
        Logger.logState("onStop", toString());

        unbindReceiver();

        // After this, bus subscriber methods such as onListStart and onThemeAutoChanged are no
        // longer called for this activity.
        OM.unregister(this);
        mOttoRegistered = false;

        if (willRefreshSocialAccount()) {
            mSocialController.onStop();
        }
        mAutoDarkModeController.stop();

        Logger.endSession(getApplicationContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        if (DEBUG_LIFECYCLE)
            Log.d(TAG, "onResume: " + getClass());
        Logger.logState("onResume", toString());
        // The account is reloaded and the theme reapplied on each resume, so changes made in
        // another activity show when the user returns.
        OM.getAccount().reload();
        getUiState().applyCurrentTheme();
        OM.onActivityResumed(getApplicationContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        if (DEBUG_LIFECYCLE)
            Log.d(TAG, "onPause: " + getClass());
        Logger.logState("onPause", toString());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (DEBUG_LIFECYCLE)
            Log.d(TAG, "onSaveInstanceState: " + getClass());
        Logger.logState("onSaveInstanceState", toString());
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (DEBUG_LIFECYCLE)
            Log.d(TAG, "onRestoreInstanceState: " + getClass());
        Logger.logState("onRestoreInstanceState", toString());
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        Logger.logState("onPostResume", toString());
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        Logger.logState("onResumeFragments", toString());
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        Logger.logState("onLowMemory", toString());
        Logger.logLowMemory(toString());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (DEBUG_LIFECYCLE)
            Log.d(TAG, "onNewIntent: " + getClass());
        Logger.logState("onNewIntent", toString());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (DEBUG_LIFECYCLE)
            Log.d(TAG, "onRestart: " + getClass());
        Logger.logState("onRestart", toString());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (DEBUG_LIFECYCLE)
            Log.d(TAG, "onActivityResult: " + getClass());
        Logger.logEvent("onActivityResult", new MapBuilder("activity", toString(), "requestCode", requestCode, "resultCode", resultCode).getMap());
        // Registers on the bus if needed, so events posted while the result is handled can reach
        // this activity.
        if (!mOttoRegistered) {
            OM.register(this);
            mOttoRegistered = true;
        }

        // The social controller gets the result first; the superclass sees it only when the
        // controller did not handle it or is not in use.
        boolean handled = false;
        if (willRefreshSocialAccount()) {
            handled = mSocialController.onActivityResult(requestCode, resultCode, intent);
        }

        if (!handled) {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Ends tracking for every list name still in the shared set; called once the visible count
     * reaches zero.
     */
    final void onResignActive() {
        for (String s : sActiveLists) {
            Logger.endListTracking(s);
        }
    }

    @Subscribe
    public void onListStart(final ListStartEvent event) {
        if (DEBUG)
            Log.d(TAG, "onListStart: " + event.listName);
        // Tracking starts only for a name not yet in the set; a repeat start is just logged, and
        // adding it again leaves the set unchanged.
        if (!sActiveLists.contains(event.listName)) {
            if (DEBUG) {
                Log.d(TAG, "list start: " + event.listName);
            }
            Logger.startListTracking(event.listName);
        } else {
            if (DEBUG)
                Log.d(TAG, "list start: " + event.listName + "; contain!?");
        }
        sActiveLists.add(event.listName);
    }

    @Subscribe
    public void onListEnd(final ListStopEvent event) {
        if (DEBUG)
            Log.d(TAG, "onListEnd: " + event.listName);
        // The removal is delayed by two seconds, so a list that stops and starts again quickly is
        // handled within one tracked span.
        sTimeHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sActiveLists.remove(event.listName);
                if (!sActiveLists.contains(event.listName)) {
                    if (DEBUG) {
                        Log.d(TAG, "list end: " + event.listName);
                    }
                    Logger.endListTracking(event.listName);
                } else {
                    if (DEBUG)
                        Log.d(TAG, "list end: " + event.listName + "; still contain...");
                }
            }
        }, CREATION_TIME);
    }

    /**
     * Factory hook; subclasses may return a different controller, which onStart and onStop then
     * start and stop.
     */
    protected AutoDarkModeController createAutoDarkModeController() {
        return new AutoDarkModeController(this);
    }

    /**
     * Finishes the activity when the account is logged in; the true result lets the caller skip
     * further setup.
     */
    protected boolean quitIfLoggedIn() {
        if (OM.getAccount().isLoggedIn()) {
            finish();
            return true;
        }
        return false;

    }

    @Override
    public void finish() {
        super.finish();
    }

    public void switchContent(Fragment f, boolean pushedToBackStack, String tag) {
        // No-op in layouts without the content container.
        if (findViewById(R.id.content) == null) {
            return;
        }
        if (f != null) {
            Logger.logSwitchContent(toString(), f.toString(), tag);
        }
        if (DEBUG)
            Log.d(TAG, "switchContent " + f + " " + findViewById(R.id.content));

        FragmentManager fm = getSupportFragmentManager();
        // skip when the fragment with the same tag is already shown
        Fragment frag = fm.findFragmentById(R.id.content);
        // Example: if the fragment shown has tag "home" and tag is "home", nothing changes; a null
        // tag always replaces.
        if (tag != null && frag != null && tag.equals(frag.getTag())) {
            return;
        }
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.content, f, tag);
        if (pushedToBackStack) {
            // Adding to the back stack lets Back undo this replacement.
            ft.addToBackStack(null);
        }
        // A plain commit throws once the state has been saved, so this must be called before
        // onSaveInstanceState.
        ft.commit();
    }

    public boolean willRefreshSocialAccount() {
        // False in this class; overriding it to true enables the social controller's lifecycle and
        // result handling.
        return false;
    }

    public SocialController getSocialController() {
        return mSocialController;
    }

    public ActivityRestarter getNavHelper() {
        if (mNavHelper == null) {
            mNavHelper = new ActivityRestarter(this);
        }
        return mNavHelper;
    }

    public CallbackRegistry getPRM() {
        if (mPRM == null) {
            mPRM = new CallbackRegistry();
        }
        return mPRM;
    }

    public void issueGuestLoginIfNeeded() {
        issueGuestLoginIfNeeded(-1);
    }

    /**
     * The no-argument form passes -1 as the delay. A guest login is requested with the device id
     * only when the account has no session.
     */
    public void issueGuestLoginIfNeeded(long delayInSec) {
        if (!OM.getAccount().hasSession()) {
            OM.getTaskManager().requestGuestLogin(OM.getSettings().getDeviceId(), delayInSec);
        }
    }

    public UserSettings getGagAccount() {
        return OM.getAccount();
    }

    private ThemeController mUiState;

    public String getCurrentFragmentTag() {
        String tag = "";
        try {
            Fragment frag = getSupportFragmentManager().findFragmentById(R.id.content);
            // With no fragment in the container, frag is null, and the exception is caught,
            // leaving the empty string; a fragment with no tag yields null.
            tag = frag.getTag();
        } catch (Exception e) {
        }
        return tag;
    }

    public boolean canShowDialog() {
        // False once the activity is finishing.
        return !(getActivity() == null || getActivity().isFinishing());
    }

    private DialogHelper mDialogHelper;

    public DialogHelper getDialogHelper() {
        return mDialogHelper;
    }

    public ThemeController getUiState() {
        if (mUiState == null) {
            mUiState = new ThemeController();
        }
        return mUiState;
    }

    private BannerPresenter mBannerManager;

    public BannerPresenter getBannerManager() {
        return mBannerManager;
    }

    private void bindReceiver() {
        // Each known action is turned into a matching bus event; every intent, known or not, is
        // then also passed to the callback registry.
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (DEBUG)
                    Log.d(TAG, "onReceive " + action);
                if (action.equals("com.lordelio.android.app.API_CALLBACK")) {
                    OM.post(new ApiCallbackEvent(intent));
                } else if (action.equals("com.lordelio.android.app.IMAGE_DOWNLOAD_CALLBACK")) {
                    OM.post(new ImageDownloadCallbackEvent(intent));
                } else if (action.equals("com.lordelio.android.app.TILE_CREATION_CALLBACK")) {
                    OM.post(new TileCreationCallbackEvent(intent));
                } else if (action.equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    OM.post(new ConnectivityActionCallbackEvent(intent));
                }
                getPRM().dispatchResult(intent);
            }
        };
        // Receives image-download results sent through LocalBroadcastManager, which stay within
        // this process.
        mLocalReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if (action.equals("com.lordelio.android.app.IMAGE_DOWNLOAD_CALLBACK")) {
                    OM.post(new ImageDownloadCallbackEvent(intent));
                }
                getPRM().dispatchResult(intent);
            }
        };
        // The app's own actions go through registerAppReceiver; the system connectivity broadcast
        // is registered directly on the same receiver.
        registerAppReceiver(getActivity(), mReceiver, new IntentFilter("com.lordelio.android.app.API_CALLBACK"));
        registerAppReceiver(getActivity(), mReceiver, new IntentFilter("com.lordelio.android.app.TILE_CREATION_CALLBACK"));
        getActivity().registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mLocalReceiver, new IntentFilter("com.lordelio.android.app.IMAGE_DOWNLOAD_CALLBACK"));
    }

    /** Registers a receiver of the app's own broadcasts: from Android 13 on, other apps can't reach it. */
    public static void registerAppReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    private void unbindReceiver() {
        // Exceptions from unregistering are swallowed so that onStop completes.
        try {
            getActivity().unregisterReceiver(mReceiver);
            LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mLocalReceiver);
        } catch (Exception e) {
        }
        mReceiver = null;
    }

    protected String getInput(int id) {
        // The id must name an EditText in the current layout; another view type throws
        // ClassCastException, and a missing view throws NullPointerException.
        return ((EditText) findViewById(id)).getText().toString();
    }

    public void showToast(String msg) {
        try {
            // Null messages and finishing activities are skipped; any exception while showing is
            // logged, not thrown.
            if (msg == null || isFinishing())
                return;
            Logger.logState("showToast", msg + " " + toString());
            Toast toast = Toast.makeText(this, msg, Toast.LENGTH_LONG);
            toast.show();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Subscribe
    public void onOrientationLockChanged(OrientationLockChangedEvent event) {
        resetOrientationLock();
    }

    @Subscribe
    public void onThemeAutoChanged(ThemeAutoChangedEvent event) {
        getUiState().applyThemeWithEvent();
    }

    private void resetOrientationLock() {
        // Unlocked gives the choice back to the system; locked forces portrait. Called on start
        // and whenever the lock setting changes.
        if (!OM.getSettings().isOrientationLocked()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }
}
