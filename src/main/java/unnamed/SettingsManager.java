package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Settings handed to the task service by intent: "use_external_storage" (where downloads go)
 * and "rlog_*" (who the remote log is about).
 */
public class SettingsManager {
    private static SettingsManager instance = new SettingsManager();

    private Context context;

    public static SettingsManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    public void handleIntent(Intent intent) {
        if (intent.hasExtra("use_external_storage")) {
            AppSettings.getInstance().setUseExternalStorage(intent.getIntExtra("use_external_storage", 0));
        }
        if (intent.hasExtra("rlog_bucket_name")) {
            Logger.trackRlog(context, intent.getStringExtra("rlog_bucket_name"),
                    intent.getStringExtra("rlog_username"), intent.getStringExtra("rlog_user_id"));
        }
    }
}
