package unnamed;

import com.lordelio.android.app.GagApplication;

/**
 * Names the app to the comments library and gives it the logger to write to.
 */
public abstract class LoggerConfig {

    public String getVersionName() {
        return GagApplication.versionName;
    }

    public abstract String getAppId();

    public abstract String getChannel();

    public abstract Logger2 getLogger();
}
