/*
 * Builds request parameters and signatures for the remote config service and parses its config
 * response. signQuery sorts the keys, concatenates encoded key=value pairs with no separator
 * between pairs, appends a dot and the client secret, and returns the SHA-1 hex of that string.
 * toQueryString builds the usual &-joined query form.
 */
package unnamed;

import com.google.gson.GsonBuilder;
import com.evmevo.android.remoteconfig.api.model.ApiConfigResponse;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigRequests {
  public static String signQuery(RemoteConfigClient client, Map<String, String> query) {
    String res = null;

    try {
      List<String> keys = new ArrayList<>(query.keySet());
      Collections.sort(keys);
      StringBuilder rawInput = new StringBuilder();
      for (String key : keys) {
        String val = query.get(key);
        // With {b: "2", a: "1"} the input starts "a=1b=2." before the secret is appended.
        rawInput.append(URLEncoder.encode(key, "UTF-8")).append("=")
            .append(UrlCoder.encodeValue(val));
      }

      rawInput.append(".").append(client.getCredentials().getSecret());

      res = Sha1Utils.sha1Hex(rawInput.toString());
    } catch (Exception ex) {
    }

    // Null when any step threw.
    return res;
  }

  public static String toQueryString(HashMap<String, String> parameters) {
    String urlQuery = null;

    try {
      StringBuilder output = new StringBuilder();
      // HashMap order is unspecified, so pair order can vary; an empty map gives an empty string.
      for (Map.Entry<String, String> e : parameters.entrySet()) {
        if (output.length() > 0) {
          output.append('&');
        }
        output.append(UrlCoder.encodeComponent(e.getKey())).append('=')
            .append(UrlCoder.encodeComponent(e.getValue()));
      }
      urlQuery = output.toString();
    } catch (Exception ex) {
    }

    return urlQuery;
  }

  public static HashMap<String, String> buildBaseParams(AppIdentity identity) {
    HashMap<String, String> parameters = new HashMap<String, String>();
    parameters.put("appId", identity.getAppId());
    parameters.put("mobileAppId", identity.getMobileAppId());
    return parameters;
  }

  public static ApiConfigResponse parseConfigResponse(String response) {
    GsonBuilder builder = new GsonBuilder();
    // Uses the same ConfigValue adapter as the app-links parser, so parameters arrive typed.
    builder.registerTypeAdapter(ConfigValue.class, new ConfigValueDeserializer());
    return builder.create().fromJson(response, ApiConfigResponse.class);
  }
}
