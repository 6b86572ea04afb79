/*
 * Converts one image variant object into an ApiGagMedia holding width, height and URL, read
 * through the BaseDeserializer getters. deserialize forwards to parseMedia, which logs and returns
 * null for non-object input.
 */
package unnamed;

import com.lordelio.android.app.model.api.ApiGagMedia;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GagMediaDeserializer extends BaseDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseMedia(json, typeOfT, context);
    }

    /**
     * Reads width, height and url; a JsonParseException on any of them is logged and the whole media entry
     * becomes null.
     */
    public ApiGagMedia parseMedia(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ApiGagMedia result = null;

        // This check runs before the try, so non-object input is logged as invalid JSON rather
        // than as a parse error.
        if (!json.isJsonObject()) {
            Logger.logInvalidJson(json.toString());
            return result;
        }

        try {
            ApiGagMedia media = new ApiGagMedia();
            JsonObject jsonObject = json.getAsJsonObject();
            media.width = getInt(jsonObject, "width");
            media.height = getInt(jsonObject, "height");
            media.url = getString(jsonObject, "url");
            result = media;
        } catch (JsonParseException e) {
            Logger.logParseError(e.getMessage(), json.toString());
        }
        return result;
    }
}
