/*
 * Queries the package manager for the activities that accept the stored intent and returns each as
 * an ActivityTarget whose label and icon are already loaded; one IconCache serves every call on
 * this helper.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;

/**
 * The activities that take one intent, as share targets with their labels and icons loaded.
 */
public class ShareTargetHelper {

    private final Intent intent;
    private final IconCache iconCache = new IconCache();

    public ShareTargetHelper(Intent intent) {
        this.intent = intent;
    }

    public ArrayList<ActivityTarget> getShareTargets(Context context) {
        PackageManager pm = context.getPackageManager();
        ArrayList<ActivityTarget> targets = new ArrayList<ActivityTarget>();
        // No matching activity gives an empty list.
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            ActivityTarget target = ActivityTarget.create(pm, intent, info, iconCache);
            target.loadResources(context);
            targets.add(target);
        }
        return targets;
    }
}
