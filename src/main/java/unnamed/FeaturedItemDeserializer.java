package unnamed;

import com.lordelio.android.app.model.api.ApiFeaturedItem;

import java.lang.reflect.Type;

public class FeaturedItemDeserializer extends BaseDeserializer {

    @Override
    public Object b(bii json, Type typeOfT, big context) {
        return parseFeaturedItem(json, typeOfT, context);
    }

    /**
     * Every field read here is all-or-nothing: any bim is logged and null is returned, so a partly
     * filled item never escapes.
     */
    public ApiFeaturedItem parseFeaturedItem(bii json, Type typeOfT, big context) {
        ApiFeaturedItem result = null;

        if (!json.i()) {
            Logger.logInvalidJson(json.toString());
            return result;
        }

        try {
            ApiFeaturedItem item = new ApiFeaturedItem();
            bil jsonObject = json.l();
            item.id = getString(jsonObject, "id");
            item.url = getString(jsonObject, "url");
            item.title = getString(jsonObject, "title");
            item.featuredImageUrl = getString(jsonObject, "featuredImageUrl");
            item.orderId = getLong(jsonObject, "orderId");
            result = item;
        } catch (bim e) {
            Logger.logParseError(e.getMessage(), json.toString());
        }
        return result;
    }
}
