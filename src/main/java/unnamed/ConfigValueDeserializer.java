/*
 * Turns a JSON object of the form {"type": ..., "value": ...} into a ConfigValue for Gson. The
 * type string picks how value is read: integer, double, string, integer_array or string_array. For
 * example {"type": "integer_array", "value": [1, 2]} becomes an int array holding 1 and 2.
 */
package unnamed;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;

public class ConfigValueDeserializer implements JsonDeserializer {
  @Override
  public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return parseValue(json, typeOfT, context);
  }

  public ConfigValue parseValue(JsonElement value, Type type, JsonDeserializationContext mContext) {
    // The element must be a JSON object with a type field; otherwise Gson's accessors throw.
    JsonObject valueObject = value.getAsJsonObject();
    String typeKey = valueObject.get("type").getAsString();
    JsonElement actualValue = valueObject.get("value");

    ConfigValue res = null;

    if ("integer".equals(typeKey)) {
      int val = actualValue.getAsInt();
      res = new ConfigValue(val);
    } else if ("double".equals(typeKey)) {
      double val = actualValue.getAsDouble();
      res = new ConfigValue(val);
    } else if ("string".equals(typeKey)) {
      String val = actualValue.getAsString();
      res = new ConfigValue(val);
    } else if ("integer_array".equals(typeKey)) {
      JsonArray array = actualValue.getAsJsonArray();
      int[] values = new int[array.size()];
      int size = array.size();
      for (int i = 0; i < size; ++i) {
        // Each element is read with getAsInt, so a non-numeric element makes the parse throw.
        values[i] = array.get(i).getAsInt();
      }

      res = new ConfigValue(values);
    } else if ("string_array".equals(typeKey)) {
      JsonArray array = actualValue.getAsJsonArray();
      String[] values = new String[array.size()];
      int size = array.size();
      for (int i = 0; i < size; ++i) {
        values[i] = array.get(i).getAsString();
      }

      res = new ConfigValue(values);
    }
    // An unrecognised type string returns null, which leaves the field null.
    return res;
  }
}
