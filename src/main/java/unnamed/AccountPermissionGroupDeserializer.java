/*
 * Turns a permissions JSON object into an ApiAccountPermissionGroup by reading one optional entry
 * under a fixed key and handing it to the shared parser from ApiParsers.getParser(2) as an
 * ApiAccountPermission. deserialize only forwards to parsePermissionGroup, which checks the input
 * shape and logs failures, while parsePermission does the per-key lookup.
 */
package unnamed;

import com.lordelio.android.app.model.api.ApiAccountPermission;
import com.lordelio.android.app.model.api.ApiAccountPermissionGroup;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class AccountPermissionGroupDeserializer extends BaseDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parsePermissionGroup(json, typeOfT, context);
    }

    /**
     * Input failing json.isJsonObject() is logged and yields null; a JsonParseException during parsing is logged and also
     * yields null.
     */
    public ApiAccountPermissionGroup parsePermissionGroup(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ApiAccountPermissionGroup result = null;

        if (!json.isJsonObject()) {
            Logger.logInvalidJson(json.toString());
            return result;
        }

        try {
            JsonObject jsonObject = json.getAsJsonObject();
            result = new ApiAccountPermissionGroup();
            result.lordelioPro = parsePermission(jsonObject, "9GAG_Pro");
        } catch (JsonParseException e) {
            Logger.logParseError(e.getMessage(), json.toString());
            return null;
        }

        return result;
    }

    /**
     * An absent key returns null and leaves lordelioPro unset rather than failing the group; a
     * JsonParseException thrown by the nested parse propagates to the caller's catch.
     */
    private ApiAccountPermission parsePermission(JsonObject jsonObject, String field) {
        JsonElement je = getOptionalElement(jsonObject, field);
        if (je != null) {
            return ApiParsers.getParser(2).fromJson(je, ApiAccountPermission.class);
        }
        return null;
    }

}
