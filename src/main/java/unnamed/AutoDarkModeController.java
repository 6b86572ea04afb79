package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.lordelio.android.app.otto.ThemeAutoChangedEvent;

import java.util.Calendar;

/**
 * Switches the dark theme on inside the dark-mode hours (AppSettings dark mode from/to, minutes
 * since midnight) and off outside them, while auto dark mode is on and unlocked. A screen starts
 * it in onStart and stops it in onStop; while started it checks again every minute. A change is
 * saved to the settings and posted as ThemeAutoChangedEvent, so the showing screens re-theme.
 * Made with once = true it only checks at start, for screens that show no themed content.
 */
public class AutoDarkModeController {
    private static final long CHECK_INTERVAL = 60 * 1000;

    private final Activity activity;
    private final boolean once;
    private final Handler handler = new Handler();
    private boolean started;

    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkNow();
            if (started && !once) {
                handler.postDelayed(this, CHECK_INTERVAL);
            }
        }
    };

    public AutoDarkModeController(Activity activity) {
        this(activity, false);
    }

    public AutoDarkModeController(Activity activity, boolean once) {
        this.activity = activity;
        this.once = once;
    }

    public void start() {
        started = true;
        handler.removeCallbacks(check);
        check.run();
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(check);
    }

    /** True when the time of day, in minutes since midnight, lies in [from, to), across midnight too. */
    static boolean isInDarkHours(int now, int from, int to) {
        if (from == to) {
            return false;
        }
        if (from < to) {
            return now >= from && now < to;
        }
        return now >= from || now < to;
    }

    void checkNow() {
        AppManager app = AppManager.getInstance();
        AppSettings settings = app.getSettings();
        if (!settings.isAutoDarkEnabled() || !app.getAccount().isAutoDarkModeUnlocked()) {
            return;
        }
        Calendar c = Calendar.getInstance();
        int now = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
        boolean dark = isInDarkHours(now, settings.getDarkModeFrom(), settings.getDarkModeTo());
        if (dark != settings.isDarkTheme()) {
            settings.setDarkTheme(dark);
            app.post(new ThemeAutoChangedEvent());
        }
    }
}
