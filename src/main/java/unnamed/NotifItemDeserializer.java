package unnamed;

import com.lordelio.android.app.model.api.ApiGag;
import com.lordelio.android.app.model.api.ApiNotifResponse;

import java.lang.reflect.Type;

public class NotifItemDeserializer extends BaseDeserializer {

    @Override
    public Object b(bii json, Type typeOfT, big context) {
        return parseNotifItem(json, typeOfT, context);
    }

    /**
     * Besides bim, a non-numeric timestamp is caught as a NumberFormatException; both cases log
     * and return null.
     */
    public ApiNotifResponse.Item parseNotifItem(bii json, Type typeOfT, big context) {
        ApiNotifResponse.Item result = null;

        if (!json.i()) {
            Logger.logInvalidJson(json.toString());
            return result;
        }

        try {
            bil jsonObject = json.l();

            ApiNotifResponse.Item item = new ApiNotifResponse.Item();
            item.id = jsonObject.b("id").c();
            item.type = getString(jsonObject, "type");
            item.message = getString(jsonObject, "message");
            // The timestamp is sent as a string and parsed to a long, so "123" gives 123L.
            item.timestamp = Long.parseLong(getString(jsonObject, "timestamp"));
            item.isRead = getBoolean(jsonObject, "isRead");
            // post and suppData are optional elements.
            item.post = ApiParsers.getParser(2).a(getOptionalElement(jsonObject, "post"), ApiGag.class);
            item.users = ApiParsers.getParser(2).a(getElementArray(jsonObject, "users"), ApiNotifResponse.ItemUser[].class);
            item.suppData = ApiParsers.getParser(2).a(getOptionalElement(jsonObject, "suppData"), ApiNotifResponse.SuppData.class);

            result = item;
        } catch (bim e) {
            Logger.logParseError(e.getMessage(), json.toString());
        } catch (NumberFormatException e) {
            Logger.logParseError("Not parsable", json.toString());
        }
        return result;
    }

}
