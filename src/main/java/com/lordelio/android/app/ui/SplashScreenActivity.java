/*
 * Shows a fullscreen splash that either displays a cached broadcast launch image or closes
 * straight away and opens home. onCreate takes a snapshot of user and app state, and a background
 * task reports that snapshot through trackStartup and moves the cache file's modified time back to
 * at most one hour ago. After issueGuestLoginIfNeeded, checkLaunchImage decides whether a launch
 * image view is shown, and leave(false) runs at once when none is shown. Otherwise the
 * BroadcastListener callbacks end the splash: onClose always calls leave(), and onOpen calls it
 * once it finds broadcast info. mIsStopped, set by onStart and onStop, makes leave only finish the
 * activity, without opening home, once the splash is in the background.
 */
package com.lordelio.android.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.lordelio.android.app.R;
import com.lordelio.android.app.model.api.ApiGameThriveCustom;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcast;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcastInfo;

import java.io.File;

import unnamed.Logger;
import unnamed.ApiParsers;
import unnamed.AppSettings;
import unnamed.AutoDarkModeController;
import unnamed.BitmapDecoder;
import unnamed.BroadcastListener;
import unnamed.BroadcastSelector;
import unnamed.CacheFiles;
import unnamed.LaunchImageLoader;
import unnamed.Clock;
import unnamed.UrlParts;
import unnamed.UserSettings;

public class SplashScreenActivity extends BaseActivity implements BroadcastListener
{

    private static final String TAG = "SplashScreenActivity";

    AppSettings appComponent = AppSettings.getInstance();

    /**
     * True from onStop until the next onStart; leave() reads it to skip opening home and the
     * transition.
     */
    private boolean mIsStopped = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Removes the title bar and goes fullscreen; requestWindowFeature must come before any
        // content is set, and content is only set later in checkLaunchImage.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Intent intent = getIntent();

        final UserSettings userSettings = appComponent.getUserSettings();

        final boolean autoDarkMode = appComponent.isAutoDarkEnabled();
        final boolean loggedIn = !userSettings.isGuest();
        final boolean hasLaunchImage = appComponent.getAppManager().isAdsEnabled() && appComponent.getAppManager().adsFlag;
        final boolean hasNotifications = appComponent.getUserSettings().hasNotifications();
        // Each pending flag is true when the sum of its primary and secondary counters is above
        // zero, so 0 + 2 gives true and 0 + 0 gives false.
        final boolean hasPendingUpdate = (userSettings.getUpdateCountPrimary() + userSettings.getUpdateCountSecondary()) > 0;
        final boolean hasPendingPosts = (userSettings.getPostCountPrimary() + userSettings.getPostCountSecondary()) > 0;
        final boolean hasPendingComments = userSettings.getCommentCount() > 0;

        boolean fromNotification = false;
        if (intent != null)
        {
            Logger.log("onCreate from_notification", String.valueOf(this));
            fromNotification = intent.getBooleanExtra("from_notification", false);
        }
        else
        {
            Logger.log("onCreate with intent == null", String.valueOf(this));
        }

        // Final copy of the flag so the anonymous AsyncTask can capture it.
        final boolean fromNotification2 = fromNotification;

        // Async operation later
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params)
            {
                Logger.trackStartup(fromNotification2, appComponent.getUserSettings().getRegistrationId(),
                        autoDarkMode, loggedIn, hasLaunchImage, hasNotifications,
                        hasPendingUpdate, hasPendingPosts, hasPendingComments);

                File cacheFile = CacheFiles.getCacheFile(SplashScreenActivity.this);
                if (cacheFile.exists())
                {
                    // A cache file modified within the last hour has its modified time set back to
                    // exactly one hour (3600 * 1000 ms) before now, so a file touched 10 minutes
                    // ago ends up at now minus 60 minutes; older files are left alone.
                    if (cacheFile.lastModified() > Clock.now() - 3600 * 1000)
                    {
                        cacheFile.setLastModified(Clock.now() - 3600 * 1000);
                        Logger.logCacheCleaned(cacheFile.getAbsolutePath());
                    }
                }
                return null;
            }

        }.execute();

        issueGuestLoginIfNeeded();

        // Check launch image if it's cached
        if (!checkLaunchImage())
        {
            // With no displayable launch image, the splash closes at once without the launch
            // transition animation.
            leave(false);
        }
    }

    @Override
    public void onStart()
    {
        super.onStart();

        mIsStopped = false;
    }

    @Override
    public void onStop()
    {
        super.onStop();

        mIsStopped = true;
    }

    private void leave()
    {
        leave(true);
    }

    private void leave(boolean animated)
    {
        // Returns if the activity is already finishing, so a second call from onClose or onOpen
        // does nothing more.
        if (isFinishing())
        {
            return;
        }

        if (mIsStopped)
        {
            // Remove the splashscreen from task stack
            finish();
        }
        else
        {
            // Finishes first, then opens home unless the notification data asks for no_home, then
            // applies the launch transition when animated is true.
            finish();

            if (!noHome())
            {
                getNavHelper().openHome();
            }

            if (animated)
            {
                overridePendingTransition(R.anim.anim_launch_screen_enter, R.anim.anim_launch_screen_leave);
            }
        }
    }

    private boolean checkLaunchImage()
    {
        final UserSettings userSettings = appComponent.getUserSettings();
        final int id = userSettings.getLaunchImageId();

        final ApiBroadcast broadcast = appComponent.getBroadcastCache().getBroadcast(id);
        if (broadcast == null)
        {
            // No broadcast is cached under the saved launch image id, so there is nothing to show.
            return false;
        }

        final String url = broadcast.launch_image.imageUrl;
        final String key = UrlParts.buildKey(url, "broadcast");
        // The cache check uses a key built from the image URL and the "broadcast" tag; an uncached
        // image makes this return false, and onCreate then leaves immediately.
        final boolean cached = BitmapDecoder.isImageCached(key);
        // Final check to see if it can be displayed
        if (cached)
        {
            // Set the priority in UserSettings for later action: leaving BroadcastBackground
            userSettings.setLaunchImagePriority(broadcast.priority);

            // Prepare view
            LaunchImageLoader launchImageView = new LaunchImageLoader(broadcast, this);
            // LaunchImageLoader receives this activity, which implements BroadcastListener.
            setContentView(launchImageView.createView(this));

            return true;
        }
        else
        {
            return false;
        }
    }

    private boolean noHome()
    {
        Intent intent = getIntent();
        if (intent == null)
        {
            return false;
        }

        // Walks from the extras to the "data" bundle and its "custom" JSON string, returning false
        // at the first missing level.
        Bundle data = intent.getExtras();
        if (data == null)
        {
            return false;
        }

        Bundle notificationData = data.getBundle("data");
        if (notificationData == null)
        {
            return false;
        }

        String customData = notificationData.getString("custom");
        if (customData == null)
        {
            return false;
        }

        ApiGameThriveCustom custom = ApiParsers.parseJson(customData, ApiGameThriveCustom.class, 1);
        if (custom.a == null)
        {
            return false;
        }

        // Only a no_home value equal to "true", ignoring case, stops home from opening.
        boolean noHome = "true".equalsIgnoreCase(custom.a.get("no_home"));

        return noHome;
    }

    @Override
    protected AutoDarkModeController createAutoDarkModeController()
    {
        return new AutoDarkModeController(this, true);
    }

    /**
     * Set once either launch image callback has finished, so CloseLaunchImage is tracked only if
     * the image was not already closed or opened.
     */
    private boolean mLaunchImageLeft = false;

    @Override
    public void onClose()
    {
        if (!mLaunchImageLeft)
        {
            Logger.trackEvent("Broadcast", "CloseLaunchImage");
        }
        leave();

        mLaunchImageLeft = true;
    }

    @Override
    public void onOpen(ApiBroadcast broadcast)
    {
        try
        {
            // Any exception while resolving the info or starting the VIEW intent is dropped, and
            // mLaunchImageLeft is still set below.
            ApiBroadcastInfo info = BroadcastSelector.getBroadcastInfo(broadcast);
            if (info == null)
            {
                // Without broadcast info, this returns without leaving the splash or setting
                // mLaunchImageLeft.
                return;
            }

            // Closes the splash before the action URL is opened.
            leave();

            Logger.trackEvent("Broadcast", "OpenLaunchImage");

            final String url = info.actionUrl;
            final Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(url));
            startActivity(intent);
        }
        catch (Exception ignored)
        {

        }

        mLaunchImageLeft = true;
    }
}
