/*
 * Sets up process-wide state when the app starts. onCreate first starts an ANR watchdog whose
 * listener logs a random sample of hangs, then records the package name and version into static
 * fields for other code to read, and then initialises AppManager. attachBaseContext runs before
 * onCreate and installs MultiDex so that classes in secondary dex files can be loaded.
 */
package com.lordelio.android.app;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.util.Log;

import unnamed.ANRError;
import unnamed.ANRListener;
import unnamed.AnrWatchdog;

import unnamed.AppManager;
import unnamed.LogDump;
import unnamed.Logger;

public class GagApplication extends Application {
    public static String packageName = "";
    public static String versionName = "";
    public static int versionCode = 0;
    public static boolean isDebug = false;

    private static boolean crashReportingEnabled = true;

    @Override
    public void onCreate() {
        // The watchdog is built and started before super.onCreate, so hangs are caught from then
        // on. Any exception thrown while logging is swallowed, so a failed report never breaks the
        // watchdog callback.
        new AnrWatchdog(8000).setListener(new ANRListener() {
            @Override
            public void onAppNotResponding(ANRError error) {
                try {
                    // report only a sample of ANRs
                    if(Math.random() < 0.1) {
                        Logger.log(Log.getStackTraceString(error));
                        Logger.logSeparator();
                        Logger.log(LogDump.read(800 * 1024));
                    }
                } catch(Exception ex) {
                    // ignored
                }
            }
        }).start();
        super.onCreate();

        initPackageInfo(this);
    }

    private void initPackageInfo(Context context) {
        packageName = context.getPackageName();

        // get version name and code
        try {
            PackageManager pm = context.getPackageManager();
            // If the lookup throws NameNotFoundException, versionName keeps "" and versionCode
            // keeps 0. AppManager is initialised either way.
            PackageInfo pi = pm.getPackageInfo(packageName, 0);
            versionName = pi.versionName;
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
        }

        AppManager.getInstance().init(context);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install has to run here, before any class from a secondary dex is touched, and
        // that includes the watchdog classes used in onCreate.
        MultiDex.install(this);
    }

}
