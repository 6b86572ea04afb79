package unnamed;

/**
 * Where the notification list is fetched from and whether it is on: the server host and base URL,
 * and the token its requests carry. NotifConfig is the app's.
 */
public abstract class Style {
    public abstract boolean isEnabled();

    public abstract String getServerHost();

    public abstract String getBaseUrl();

    public abstract String getAuthToken();
}
