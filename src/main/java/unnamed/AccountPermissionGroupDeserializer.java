package unnamed;

import com.lordelio.android.app.model.api.ApiAccountPermission;
import com.lordelio.android.app.model.api.ApiAccountPermissionGroup;

import java.lang.reflect.Type;

public class AccountPermissionGroupDeserializer extends BaseDeserializer {

    @Override
    public Object b(bii json, Type typeOfT, big context) {
        return parsePermissionGroup(json, typeOfT, context);
    }

    /**
     * Input failing json.i() is logged and yields null; a bim during parsing is logged and also
     * yields null.
     */
    public ApiAccountPermissionGroup parsePermissionGroup(bii json, Type typeOfT, big context) {
        ApiAccountPermissionGroup result = null;

        if (!json.i()) {
            Logger.logInvalidJson(json.toString());
            return result;
        }

        try {
            bil jsonObject = json.l();
            result = new ApiAccountPermissionGroup();
            // The single permission key read here is optional; if it is absent, the field stays
            // null instead of failing the whole group.
            result.lordelioPro = parsePermission(jsonObject, "9GAG_Pro");
        } catch (bim e) {
            Logger.logParseError(e.getMessage(), json.toString());
            return null;
        }

        return result;
    }

    private ApiAccountPermission parsePermission(bil jsonObject, String field) {
        bii je = getOptionalElement(jsonObject, field);
        if (je != null) {
            return ApiParsers.getParser(2).a(je, ApiAccountPermission.class);
        }
        return null;
    }

}
