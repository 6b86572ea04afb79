/*
 * Builds and caches Gson instances keyed by an int parser type, then uses them to read and write
 * JSON. getParser looks the type up in a static SparseArray and, on a miss, asks createParser,
 * which gives type 2 a Gson with adapters registered for the API model classes and every other
 * type a plain Gson. The result is stored so later calls for that type reuse it. parseJson and
 * toJson both go through getParser and turn a JsonParseException into a null result.
 */
package unnamed;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import com.lordelio.android.app.model.api.ApiAccountPermissionGroup;
import com.lordelio.android.app.model.api.ApiConfigResponse$ApiJSONString;
import com.lordelio.android.app.model.api.ApiFeaturedItem;
import com.lordelio.android.app.model.api.ApiGag;
import com.lordelio.android.app.model.api.ApiGagMedia;
import com.lordelio.android.app.model.api.ApiGagMediaGroup;
import com.lordelio.android.app.model.api.ApiLoginAccount;
import com.lordelio.android.app.model.api.ApiNotifResponse$Item;
import com.lordelio.android.app.model.api.ApiTopCommentResponse$ApiTopComments;
import com.lordelio.android.app.model.api.ApiUser;

/**
 * Holds one Gson per parser type, created on first request and reused afterwards.
 */
public class ApiParsers {

    /**
     * Parser type that selects the Gson with the registered API adapters; any other value falls
     * through to the default parser.
     */
    private static final int API = 2;

    /**
     * Keyed by parser type; entries are added on first use and never removed, so later calls for a
     * type get the stored instance.
     */
    private static SparseArray<Gson> parsers = new SparseArray<>();

    public static Gson getParser(int parserType) {
        Gson parser = parsers.get(parserType);
        if (parser == null) {
            parser = createParser(parserType);
            parsers.put(parserType, parser);
        }
        return parser;
    }

    /**
     * Returns null both when parsing throws JsonParseException and when the JSON holds null, so
     * callers cannot tell the two apart.
     */
    public static <T> T parseJson(String json, Class<T> type, int parserType) {
        try {
            Gson parser = getParser(parserType);
            if (parser != null) return parser.fromJson(json, type);
        } catch (JsonParseException e) {}
        return null;
    }

    /**
     * Returns null if serialization throws JsonParseException.
     */
    public static String toJson(Object src, int parserType) {
        try {
            Gson parser = getParser(parserType);
            if (parser != null) return parser.toJson(src);
        } catch (JsonParseException e) {}
        return null;
    }

    /**
     * Unknown types, including zero and negatives, get the default parser, so getParser never
     * stores null.
     */
    private static Gson createParser(int parserType) {
        switch (parserType) {
            case API:
                return createApiParser();
        }
        return createDefaultParser();
    }

    private static Gson createDefaultParser() {
        return new GsonBuilder().create();
    }

    /**
     * Each registration makes Gson use the given adapter object whenever it meets that class,
     * including as a nested field, so API responses containing these types are built by that code.
     */
    private static Gson createApiParser() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(ApiAccountPermissionGroup.class, new AccountPermissionGroupDeserializer());
        builder.registerTypeAdapter(ApiTopCommentResponse$ApiTopComments.class, new TopCommentsDeserializer());
        builder.registerTypeAdapter(ApiConfigResponse$ApiJSONString.class, new JsonStringDeserializer());
        builder.registerTypeAdapter(ApiUser.class, new UserDeserializer());
        builder.registerTypeAdapter(ApiGagMediaGroup.class, new GagMediaGroupDeserializer());
        builder.registerTypeAdapter(ApiGagMedia.class, new GagMediaDeserializer());
        builder.registerTypeAdapter(ApiGag.class, new GagDeserializer());
        builder.registerTypeAdapter(ApiFeaturedItem.class, new FeaturedItemDeserializer());
        builder.registerTypeAdapter(ApiLoginAccount.class, new LoginAccountDeserializer());
        builder.registerTypeAdapter(ApiNotifResponse$Item.class, new NotifItemDeserializer());
        return builder.create();
    }
}
