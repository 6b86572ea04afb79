package unnamed;

import com.lordelio.android.app.model.api.ApiGagMedia;

import java.lang.reflect.Type;

public class GagMediaDeserializer extends BaseDeserializer {

    @Override
    public Object b(bii json, Type typeOfT, big context) {
        return parseMedia(json, typeOfT, context);
    }

    /**
     * Reads width, height and url; a bim on any of them is logged and the whole media entry
     * becomes null.
     */
    public ApiGagMedia parseMedia(bii json, Type typeOfT, big context) {
        ApiGagMedia result = null;

        if (!json.i()) {
            Logger.logInvalidJson(json.toString());
            return result;
        }

        try {
            ApiGagMedia media = new ApiGagMedia();
            bil jsonObject = json.l();
            media.width = getInt(jsonObject, "width");
            media.height = getInt(jsonObject, "height");
            media.url = getString(jsonObject, "url");
            result = media;
        } catch (bim e) {
            Logger.logParseError(e.getMessage(), json.toString());
        }
        return result;
    }
}
