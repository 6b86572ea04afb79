package unnamed;

import com.evmevo.android.remoteconfig.api.model.ApiAppLinksResponse;
import com.evmevo.android.remoteconfig.api.model.ApiBroadcastsResponse;
import com.evmevo.android.remoteconfig.api.model.ApiConfigResponse;
import com.github.kevinsawicki.http.HttpRequest;

import java.util.HashMap;

/**
 * Asks the remote-config server for the configs, broadcasts and app links of one app. Each query
 * carries the app's identity and a timestamp and is signed (ConfigRequests.signQuery) with the
 * client's secret. Blocking: call it off the main thread.
 */
public class RemoteConfigClient {
    static final int CONNECT_TIMEOUT = 5000;
    static final int READ_TIMEOUT = 30000;

    /** The client's key and the secret that signs its queries. */
    public static class Credentials {
        private final String key;
        private final String secret;

        public Credentials(String key, String secret) {
            this.key = key;
            this.secret = secret;
        }

        public String getKey() {
            return key;
        }

        public String getSecret() {
            return secret;
        }
    }

    private final String baseUrl;
    private final AppIdentity identity;
    private final Credentials credentials;

    public RemoteConfigClient(String baseUrl, AppIdentity identity, Credentials credentials) {
        this.baseUrl = baseUrl;
        this.identity = identity;
        this.credentials = credentials;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    /** The raw answer of /v2/remote-config/{what} ("configs", "broadcasts" or "app-links"). */
    public String fetch(String what) {
        HashMap<String, String> params = ConfigRequests.buildBaseParams(identity);
        params.put("clientKey", credentials.getKey());
        params.put("timestamp", String.valueOf(Clock.now() / 1000));
        params.put("signature", ConfigRequests.signQuery(this, params));
        String url = baseUrl + "/v2/remote-config/" + what + "?" + ConfigRequests.toQueryString(params);
        return HttpRequest.get(url).connectTimeout(CONNECT_TIMEOUT).readTimeout(READ_TIMEOUT)
                .acceptJson().body();
    }

    public ApiConfigResponse fetchConfigs() {
        return ConfigRequests.parseConfigResponse(fetch("configs"));
    }

    public ApiBroadcastsResponse fetchBroadcasts() {
        return BroadcastSelector.parseBroadcasts(fetch("broadcasts"));
    }

    public ApiAppLinksResponse fetchAppLinks() {
        return AppLinksParser.parseAppLinks(fetch("app-links"));
    }
}
