package unnamed;

import com.lordelio.android.app.model.api.ApiUser;

import java.lang.reflect.Type;

public class UserDeserializer extends BaseDeserializer {

    @Override
    public Object b(bii json, Type typeOfT, big context) {
        return parseUser(json, typeOfT, context);
    }

    public ApiUser parseUser(bii json, Type typeOfT, big context) {
        ApiUser result = null;

        if (!json.i()) {
            Logger.logInvalidJson(json.toString());
            return result;
        }

        try {
            ApiUser user = new ApiUser();
            bil jsonObject = json.l();
            user.userId = getString(jsonObject, "userId");
            // userName falls back to loginName when it is missing or empty; both are optional, so
            // it can still end up null or empty.
            user.userName = getOptionalString(jsonObject, "userName");
            if (user.userName == null || user.userName.isEmpty()) {
                user.userName = getOptionalString(jsonObject, "loginName");
            }
            user.profileUrl = getString(jsonObject, "profileUrl");
            user.avatarUrlSmall = getString(jsonObject, "avatarUrlSmall");

            user.about = getOptionalString(jsonObject, "about");
            user.fullName = getOptionalString(jsonObject, "fullName");
            user.accountId = getOptionalString(jsonObject, "accountId");

            // A bim from the getString fields is logged and null is returned.
            result = user;
        } catch (bim e) {
            Logger.logParseError(e.getMessage(), json.toString());
            return null;
        }
        return result;
    }
}
