package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The share dialogs' targets from the device's apps: every activity that takes the text to send.
 * Their labels and icons are loaded later, by the dialog.
 */
public class ShareTargetFactory {

    /**
     * For photo posts: the title with the address.
     */
    public static List<ShareTarget> buildPostTargets(Activity activity, PostData data) {
        return build(activity, IntentUtils.createShareIntent(data.title, data.getShareText()));
    }

    /**
     * For other posts: the address alone, which the receiving app shows with its own preview.
     */
    public static List<ShareTarget> buildFallbackTargets(Activity activity, PostData data) {
        return build(activity, IntentUtils.createShareIntent(data.title, data.url));
    }

    /**
     * Free text, with the e-mail subject as the subject. No app gets the feed message apart:
     * every app takes the message.
     */
    public static List<ShareTarget> buildTextTargets(Activity activity, String message, String fbMessage, String emailSubject) {
        return build(activity, IntentUtils.createShareIntent(emailSubject, message));
    }

    private static List<ShareTarget> build(Activity activity, Intent intent) {
        List<ShareTarget> targets = new ArrayList<ShareTarget>();
        if (activity == null) {
            return targets;
        }
        PackageManager pm = activity.getPackageManager();
        IconCache cache = new IconCache();
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0)) {
            targets.add(ActivityTarget.create(pm, intent, info, cache));
        }
        return targets;
    }
}
