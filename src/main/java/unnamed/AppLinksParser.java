/*
 * Parses an app-links JSON string into an ApiAppLinksResponse with Gson.
 */
package unnamed;

import com.google.gson.GsonBuilder;
import com.evmevo.android.remoteconfig.api.model.ApiAppLinksResponse;

public class AppLinksParser {
  public static ApiAppLinksResponse parseAppLinks(String input) {
    GsonBuilder builder = new GsonBuilder();
    // ConfigValue fields are read through ConfigValueDeserializer, which expects objects with type
    // and value fields.
    builder.registerTypeAdapter(ConfigValue.class, new ConfigValueDeserializer());
    return builder.create().fromJson(input, ApiAppLinksResponse.class);
  }
}
