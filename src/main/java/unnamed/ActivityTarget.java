/*
 * Wraps one activity that can handle a given intent as a share target. create copies the intent
 * and pins it to that activity's component, so launch starts exactly that activity. loadResources
 * fills in the label and icon, first from the shared icon cache keyed by "package/activity" and
 * otherwise from the package manager. It then stores the pair back in the cache.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;

public class ActivityTarget extends ShareTarget {

    public Intent intent;
    public ActivityInfo activityInfo;
    public IconCache iconCache;

    public static ActivityTarget create(PackageManager packageManager, Intent intent, ResolveInfo info, IconCache cache) {
        ComponentName compName = new ComponentName(
                info.activityInfo.packageName,
                info.activityInfo.name
        );
        // Copies the caller's intent, so setting the component here leaves the caller's object
        // unchanged.
        Intent targetIntent = new Intent(intent);
        targetIntent.setComponent(compName);
        ActivityTarget item = new ActivityTarget();
        item.intent = targetIntent;
        item.activityInfo = info.activityInfo;
        item.iconCache = cache;

        return item;

    }

    public Intent getIntent() {
        return this.intent;
    }

    public String getPackageName() {
        if (null != intent && null != intent.getComponent()) {
            return intent.getComponent().getPackageName();
        }
        return null;
    }

    @Override
    public void launch(Context context) {
        context.startActivity(intent);
    }

    @Override
    public String getKey() {
        // Both guards return "" for a target without a pinned component; otherwise the key is
        // "package/activity", such as "pkg/pkg.ShareActivity".
        if (null == intent) {
            return "";
        }

        if (null == intent.getComponent()) {
            return "";
        }

        return activityInfo.packageName + "/" + activityInfo.name;

    }

    @Override
    public void loadResources(Context context) {
        // A null context leaves the label and icon unchanged.
        if (context != null) {
            PackageManager packageManager = context.getPackageManager();
            LabelIconPair pair = null;
            String key = getKey();
            if (iconCache != null) {
                pair = (LabelIconPair) iconCache.get(key);
            }
            // On a cache miss, label and icon are loaded from the package manager.
            if (pair == null) {
                CharSequence label = activityInfo.loadLabel(packageManager);
                Drawable icon = activityInfo.loadIcon(packageManager);
                pair = new LabelIconPair(label, icon);
            }
            setLabel(pair.label);
            setIcon(pair.icon);
            // On a hit this rewrites the same entry; on a miss it lets later targets with the same
            // key skip the load.
            if (iconCache != null) {
                iconCache.put(key, pair);
            }
        }
    }

}
