/*
 * Supplies notification service settings through Style's overrides. isEnabled always returns
 * false, the base URL is fixed, the host comes from AppSettings, and the auth hash comes from the
 * AppManager instance, which is fetched once when the class loads.
 */
package unnamed;

public class NotifConfig extends Style {

    private static AppManager am = AppManager.getInstance();

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public String getServerHost() {
        return AppSettings.getInstance().getNotifServerHost();
    }

    @Override
    public String getBaseUrl() {
        return "http://notif.example";
    }

    @Override
    public String getAuthToken() {
        return am.getSettings().getAuthHash();
    }
}
