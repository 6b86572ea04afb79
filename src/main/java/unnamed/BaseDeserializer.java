/*
 * Subclasses implement deserialize and read each field of a JsonObject through these helpers. The
 * typed getters (string, int, long, boolean and array) all start from getElement, so a missing key
 * and an explicit JSON null fail the same way, with a message naming the key. A present value of
 * the wrong kind fails later, inside Gson's own conversion.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Base of the API deserializers. The required getters throw JsonParseException when the key is
 * absent or null; the optional ones return null instead.
 */
public abstract class BaseDeserializer implements JsonDeserializer<Object> {

    @Override
    public abstract Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context);

    /**
     * JsonObject.get returns null for an absent key and JsonNull for "key": null, so both branches
     * of the check are needed.
     */
    public JsonElement getElement(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (element == null || element.isJsonNull()) {
            throw new JsonParseException("Required field \"" + key + "\" missing");
        }
        return element;
    }

    public JsonElement getOptionalElement(JsonObject object, String key) {
        JsonElement element = object.get(key);
        if (element == null || element.isJsonNull()) {
            return null;
        }
        return element;
    }

    /**
     * A null array counts as missing, not as empty; an object or primitive under the key throws
     * with the array message.
     */
    public JsonArray getElementArray(JsonObject object, String key) {
        JsonElement element = getElement(object, key);
        if (!element.isJsonArray()) {
            throw new JsonParseException("Field \"" + key + "\" is not an array");
        }
        return element.getAsJsonArray();
    }

    public String getString(JsonObject object, String key) {
        return getElement(object, key).getAsString();
    }

    /**
     * Gson converts a present primitive to text, so {"a": 5} gives "5", not an error.
     */
    public String getOptionalString(JsonObject object, String key) {
        JsonElement element = getOptionalElement(object, key);
        if (element == null) {
            return null;
        }
        return element.getAsString();
    }

    /**
     * A numeric string also works here, because Gson parses the text: {"n": "42"} gives 42.
     */
    public int getInt(JsonObject object, String key) {
        return getElement(object, key).getAsInt();
    }

    public long getLong(JsonObject object, String key) {
        return getElement(object, key).getAsLong();
    }

    public boolean getBoolean(JsonObject object, String key) {
        return getElement(object, key).getAsBoolean();
    }
}
