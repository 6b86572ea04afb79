package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

/**
 * The share intents of the share dialogs and menus.
 */
public class IntentUtils {

    /**
     * A plain-text send intent; the subject is left out when empty.
     */
    public static Intent createShareIntent(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        if (!TextUtils.isEmpty(subject)) {
            intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        }
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * True when some activity on the device takes the intent.
     */
    public static boolean isResolvable(Context context, Intent intent) {
        return !context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY).isEmpty();
    }

    /**
     * A plain-text send of subject and text through the system's chooser under the title; from a
     * context that is no activity it starts as a new task.
     */
    public static void startShareChooser(Context context, String subject, String text, CharSequence title) {
        Intent chooser = Intent.createChooser(createShareIntent(subject, text), title);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }
}
