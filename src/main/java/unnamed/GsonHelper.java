/*
 * Converts objects to and from JSON with one plain Gson instance, built lazily on first use and
 * shared by both methods.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public class GsonHelper {

	private static Gson parser;
	
	public static <T> T fromJson(String json, Class<T> obj) {
		ensureParser();
		T result = null;
		try {
			result = parser.fromJson(json, obj);
		} catch (JsonSyntaxException e) {
		}
		return result;
	}
	
	public static String toJson(Object obj) {
		ensureParser();
		return parser.toJson(obj);
	}
	
	private static void ensureParser() {
		if (parser == null) {
			parser = new GsonBuilder().create();
		}
	}
}
