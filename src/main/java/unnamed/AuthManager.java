package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Credentials of the comment system. Its task results are broadcast under intentBroadcastName.
 */
public class AuthManager
{
    private static final AuthManager instance = new AuthManager();

    public String intentBroadcastName;

    private Context context;
    private LoggerConfig config;
    private String authHash;
    private boolean loggedIn;

    public static AuthManager getInstance() {
        return instance;
    }

    /**
     * With full set the context, logger config and broadcast name are set again; otherwise only the
     * credentials change. The credentials are stored, so they outlive the process.
     */
    public void init(Context context, String authHash, LoggerConfig config, boolean full, boolean loggedIn) {
        if (full || this.context == null) {
            this.context = context.getApplicationContext();
            this.config = config;
            this.intentBroadcastName = this.context.getPackageName() + ".COMMENT_CALLBACK";
        }
        this.authHash = authHash;
        this.loggedIn = loggedIn;
        prefs().edit().putString("auth_hash", authHash).putBoolean("logged_in", loggedIn).apply();
    }

    public void signOut() {
        loggedIn = false;
        prefs().edit().putBoolean("logged_in", false).apply();
    }

    /**
     * Forgets the stored credentials. It runs off the main thread, so it writes synchronously.
     */
    public void clearCredentials() {
        authHash = null;
        loggedIn = false;
        prefs().edit().clear().commit();
    }

    private SharedPreferences prefs() {
        return context.getSharedPreferences("comment_auth", Context.MODE_PRIVATE);
    }
}
