package unnamed;

/**
 * Who asks the remote-config server: the app's id there and this build's mobile-app id.
 */
public class AppIdentity {
    private final String appId;
    private final String mobileAppId;

    public AppIdentity(String appId, String mobileAppId) {
        this.appId = appId;
        this.mobileAppId = mobileAppId;
    }

    public String getAppId() {
        return appId;
    }

    public String getMobileAppId() {
        return mobileAppId;
    }
}
