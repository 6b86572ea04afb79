package unnamed;

import java.lang.reflect.Type;

public class ConfigValueDeserializer implements JsonDeserializer {
  @Override
  public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
    return parseValue(json, typeOfT, context);
  }

  /**
   * Reads an object with a "type" string and a "value" element. An unrecognised type yields null
   * rather than an exception.
   */
  public ConfigValue parseValue(JsonElement value, Type type, JsonDeserializationContext mContext) {
    JsonObject valueObject = value.l();
    String typeKey = valueObject.b("type").c();
    JsonElement actualValue = valueObject.b("value");

    ConfigValue res = null;

    if ("integer".equals(typeKey)) {
      int val = actualValue.f();
      res = new ConfigValue(val);
    } else if ("double".equals(typeKey)) {
      double val = actualValue.d();
      res = new ConfigValue(val);
    } else if ("string".equals(typeKey)) {
      String val = actualValue.c();
      res = new ConfigValue(val);
    } else if ("integer_array".equals(typeKey)) {
      JsonArray array = actualValue.m();
      // The array is sized from the JSON array's length before it is filled, so an empty JSON
      // array gives a zero-length array.
      int[] values = new int[array.a()];
      int size = array.a();
      for (int i = 0; i < size; ++i) {
        values[i] = array.a(i).f();
      }

      res = new ConfigValue(values);
    } else if ("string_array".equals(typeKey)) {
      JsonArray array = actualValue.m();
      String[] values = new String[array.a()];
      int size = array.a();
      for (int i = 0; i < size; ++i) {
        values[i] = array.a(i).c();
      }

      res = new ConfigValue(values);
    }
    return res;
  }
}
