package unnamed;

import com.lordelio.android.app.model.api.ApiConfigResponse$ApiJSONString;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/*
    This deserializer makes a JSONObject (which is a map indeed) into a plain JSON String. The main
    problem with this deserializer is that the specific inner JSONObject will only be converted
    into a String and will not be deserialized any more.
 */

public class JsonStringDeserializer implements JsonDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return parseJsonString(json, typeOfT, context);
    }

    /**
     * Unlike the other deserializers, no json.isJsonObject() check runs first; the string form of json.getAsJsonObject() is
     * wrapped as is.
     */
    public ApiConfigResponse$ApiJSONString parseJsonString(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        return new ApiConfigResponse$ApiJSONString(json.getAsJsonObject().toString());
    }
}
