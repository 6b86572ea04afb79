/*
 * Parses a user object into an ApiUser. The id, profile URL and small avatar are read through
 * getString, and the other fields through getOptionalString. deserialize forwards to parseUser,
 * which logs and returns null for non-object input.
 */
package unnamed;

import com.lordelio.android.app.model.api.ApiUser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class UserDeserializer extends BaseDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseUser(json, typeOfT, context);
    }

    public ApiUser parseUser(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ApiUser result = null;

        if (!json.isJsonObject()) {
            Logger.logInvalidJson(json.toString());
            return result;
        }

        try {
            ApiUser user = new ApiUser();
            JsonObject jsonObject = json.getAsJsonObject();
            user.userId = getString(jsonObject, "userId");
            // When userName is absent or empty, the name is taken from loginName instead. For
            // example, {"userName":"","loginName":"ab"} gives "ab"; otherwise userName keeps
            // whatever getOptionalString returned.
            user.userName = getOptionalString(jsonObject, "userName");
            if (user.userName == null || user.userName.isEmpty()) {
                user.userName = getOptionalString(jsonObject, "loginName");
            }
            user.profileUrl = getString(jsonObject, "profileUrl");
            user.avatarUrlSmall = getString(jsonObject, "avatarUrlSmall");

            user.about = getOptionalString(jsonObject, "about");
            user.fullName = getOptionalString(jsonObject, "fullName");
            user.accountId = getOptionalString(jsonObject, "accountId");

            // A JsonParseException from the getString fields is logged and null is returned.
            result = user;
        } catch (JsonParseException e) {
            Logger.logParseError(e.getMessage(), json.toString());
            return null;
        }
        return result;
    }
}
