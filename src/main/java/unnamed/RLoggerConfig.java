/*
 * Supplies the RLogger settings: the app id, the channel from the app config, and the RLogger
 * instance used as the logger.
 */
package unnamed;

import android.text.TextUtils;

import com.lordelio.android.library.rlogger.RLogger;

public class RLoggerConfig extends LoggerConfig {
    private static AppManager settings = AppManager.getInstance();

    @Override
    public String getVersionName() {
        // The extra name is empty, so the parent's version name is always returned.
        String extraVersionName = "";
        if (!TextUtils.isEmpty(extraVersionName)) {
            return extraVersionName;
        } else {
            return super.getVersionName();
        }
    }

    @Override
    public String getAppId() {
        return "YOUR_RLOGGER_APP_ID";
    }

    @Override
    public String getChannel() {
        return settings.getConfig().channel;
    }

    @Override
    public Logger2 getLogger() {
        return RLogger.getInstance();
    }

}
