/*
 * Parses a notification object into an ApiNotifResponse$Item. Scalar fields come from the
 * BaseDeserializer getters. The optional post, the users array and the optional supplementary data
 * go through the shared parser from ApiParsers.getParser(2). ApiModelMapper.toNotifItem later
 * stores the whole result as JSON. Failures log the raw JSON and return null.
 */
package unnamed;

import com.lordelio.android.app.model.api.ApiGag;
import com.lordelio.android.app.model.api.ApiNotifResponse$Item;
import com.lordelio.android.app.model.api.ApiNotifResponse$ItemUser;
import com.lordelio.android.app.model.api.ApiNotifResponse$SuppData;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class NotifItemDeserializer extends BaseDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseNotifItem(json, typeOfT, context);
    }

    /**
     * Besides JsonParseException, a non-numeric timestamp is caught as a NumberFormatException; both cases log
     * and return null.
     */
    public ApiNotifResponse$Item parseNotifItem(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        ApiNotifResponse$Item result = null;

        if (!json.isJsonObject()) {
            Logger.logInvalidJson(json.toString());
            return result;
        }

        try {
            JsonObject jsonObject = json.getAsJsonObject();

            ApiNotifResponse$Item item = new ApiNotifResponse$Item();
            item.id = jsonObject.get("id").getAsString();
            item.type = getString(jsonObject, "type");
            item.message = getString(jsonObject, "message");
            // The timestamp arrives as a string and is parsed as a long. "1500" gives 1500, while
            // "12a" throws NumberFormatException, which is caught below.
            item.timestamp = Long.parseLong(getString(jsonObject, "timestamp"));
            item.isRead = getBoolean(jsonObject, "isRead");
            item.post = ApiParsers.getParser(2).fromJson(getOptionalElement(jsonObject, "post"), ApiGag.class);
            // users is read with getElementArray and parsed into an array type, unlike the single
            // optional post and suppData objects.
            item.users = ApiParsers.getParser(2).fromJson(getElementArray(jsonObject, "users"), ApiNotifResponse$ItemUser[].class);
            item.suppData = ApiParsers.getParser(2).fromJson(getOptionalElement(jsonObject, "suppData"), ApiNotifResponse$SuppData.class);

            result = item;
        } catch (JsonParseException e) {
            Logger.logParseError(e.getMessage(), json.toString());
        } catch (NumberFormatException e) {
            Logger.logParseError("Not parsable", json.toString());
        }
        return result;
    }

}
