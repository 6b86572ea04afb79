/*
 * Builds an ApiLoginAccount from a login account JSON object. String and int fields are read
 * through the BaseDeserializer getters, and the nested permissions element goes through the shared
 * parser from ApiParsers.getParser(2). ApiModelMapper.toLoginAccount later turns the int flags
 * into booleans and re-serializes the permission group. Failures are logged and yield null.
 */
package unnamed;

import com.lordelio.android.app.model.api.ApiAccountPermissionGroup;
import com.lordelio.android.app.model.api.ApiLoginAccount;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class LoginAccountDeserializer extends BaseDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseLoginAccount(json, typeOfT, context);
    }

    public ApiLoginAccount parseLoginAccount(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ApiLoginAccount result = null;

        if (!json.isJsonObject()) {
            // Both log calls in this method pass the fixed label "login-account" instead of the
            // JSON text, so the account contents are not written to the log from here.
            Logger.logInvalidJson("login-account");
            return result;
        }

        try {
            JsonObject jsonObject = json.getAsJsonObject();

            ApiLoginAccount account = new ApiLoginAccount();
            account.userId = getString(jsonObject, "userId");
            account.loginName = getString(jsonObject, "loginName");
            account.fullName = getString(jsonObject, "fullName");
            account.email = getString(jsonObject, "email");
            account.fbUserId = getString(jsonObject, "fbUserId");
            account.gplusUserId = getString(jsonObject, "gplusUserId");
            account.fbDisplayName = getString(jsonObject, "fbDisplayName");
            account.gplusAccountName = getString(jsonObject, "gplusAccountName");
            account.about = getString(jsonObject, "about");
            account.lang = getString(jsonObject, "lang");
            account.location = getString(jsonObject, "location");
            // The offset is read as an int and turned into a string by concatenation, so -5 is
            // stored as "-5" and 0 as "0".
            account.timezoneGmtOffset = getInt(jsonObject, "timezoneGmtOffset") + "";
            account.website = getString(jsonObject, "website");
            account.profileUrl = getString(jsonObject, "profileUrl");
            account.avatarUrlMedium = getString(jsonObject, "avatarUrlMedium");
            account.avatarUrlSmall = getString(jsonObject, "avatarUrlSmall");
            account.avatarUrlTiny = getString(jsonObject, "avatarUrlTiny");
            account.gender = getString(jsonObject, "gender");
            account.birthday = getString(jsonObject, "birthday");
            account.hideUpvote = getString(jsonObject, "hideUpvote");
            // These flags stay ints here; toLoginAccount later treats any value above zero as
            // true.
            account.canPostToFB = getInt(jsonObject, "canPostToFB");
            account.fbPublish = getInt(jsonObject, "fbPublish");
            account.fbTimeline = getInt(jsonObject, "fbTimeline");
            account.fbLikeAction = getInt(jsonObject, "fbLikeAction");
            account.safeMode = getInt(jsonObject, "safeMode");
            account.hasPassword = getInt(jsonObject, "hasPassword");

            // The JSON key is "permissions" while the field is permissionGroup. A
            // JsonParseException from this nested parse drops the whole account.
            account.permissionGroup = ApiParsers.getParser(2).fromJson(getElement(jsonObject, "permissions"), ApiAccountPermissionGroup.class);

            result = account;
        } catch (JsonParseException e) {
            Logger.logParseError(e.getMessage(), "login-account");
        }
        return result;
    }

}
