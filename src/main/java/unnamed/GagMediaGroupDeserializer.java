/*
 * Reads up to seven named image variants from a JSON object into an ApiGagMediaGroup, parsing each
 * one separately through parseMediaField. Every variant is optional here; GagDeserializer decides
 * afterwards which ones a given post type requires.
 */
package unnamed;

import com.lordelio.android.app.model.api.ApiGagMedia;
import com.lordelio.android.app.model.api.ApiGagMediaGroup;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GagMediaGroupDeserializer extends BaseDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseMediaGroup(json, typeOfT, context);
    }

    /**
     * Non-object input is logged and gives null. A JsonParseException from any single variant
     * discards the whole group, and GagDeserializer then drops the post because its images group
     * is null.
     */
    public ApiGagMediaGroup parseMediaGroup(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ApiGagMediaGroup result = null;

        if (!json.isJsonObject()) {
            Logger.logInvalidJson(json.toString());
            return result;
        }

        try {
            ApiGagMediaGroup mediaGroup = new ApiGagMediaGroup();
            JsonObject jsonObject = json.getAsJsonObject();
            mediaGroup.image460 = parseMediaField(jsonObject, "image460");
            mediaGroup.image700 = parseMediaField(jsonObject, "image700");
            mediaGroup.image460sa = parseMediaField(jsonObject, "image460sa");
            mediaGroup.image700ba = parseMediaField(jsonObject, "image700ba");
            mediaGroup.image460c = parseMediaField(jsonObject, "image460c");
            mediaGroup.imageFbThumbnail = parseMediaField(jsonObject, "imageFbThumbnail");
            mediaGroup.image460sv = parseMediaField(jsonObject, "image460sv");
            result = mediaGroup;
        } catch (JsonParseException e) {
            Logger.logParseError(e.getMessage(), json.toString());
        }
        return result;
    }

    /**
     * An absent key yields null for that variant, while a present one is handed to the shared
     * parser from ApiParsers.getParser(2) as an ApiGagMedia.
     */
    private ApiGagMedia parseMediaField(JsonObject jsonObject, String field) {
        JsonElement me = getOptionalElement(jsonObject, field);
        if (me != null) {
            return ApiParsers.getParser(2).fromJson(me, ApiGagMedia.class);
        } else {
            return null;
        }
    }
}
