/*
 * Builds an ApiFeaturedItem from a JSON object by reading its id, url, title, featured image URL
 * and order id through the BaseDeserializer getters. deserialize forwards to parseFeaturedItem,
 * which logs and returns null both for non-object input and for any parse failure.
 */
package unnamed;

import com.lordelio.android.app.model.api.ApiFeaturedItem;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class FeaturedItemDeserializer extends BaseDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseFeaturedItem(json, typeOfT, context);
    }

    /**
     * Every field read here is all-or-nothing: any JsonParseException is logged and null is returned, so a partly
     * filled item never escapes.
     */
    public ApiFeaturedItem parseFeaturedItem(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ApiFeaturedItem result = null;

        // Arrays, primitives and JSON null are rejected here, with their raw text logged before
        // null is returned.
        if (!json.isJsonObject()) {
            Logger.logInvalidJson(json.toString());
            return result;
        }

        try {
            ApiFeaturedItem item = new ApiFeaturedItem();
            JsonObject jsonObject = json.getAsJsonObject();
            item.id = getString(jsonObject, "id");
            item.url = getString(jsonObject, "url");
            item.title = getString(jsonObject, "title");
            item.featuredImageUrl = getString(jsonObject, "featuredImageUrl");
            item.orderId = getLong(jsonObject, "orderId");
            result = item;
        } catch (JsonParseException e) {
            Logger.logParseError(e.getMessage(), json.toString());
        }
        return result;
    }
}
