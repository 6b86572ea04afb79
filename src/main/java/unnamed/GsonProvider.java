package unnamed;

import android.util.SparseArray;

import com.evmevo.android.comments.model.api.ApiComment;
import com.evmevo.android.comments.model.api.ApiCommentData;
import com.evmevo.android.comments.model.api.ApiCommentList;
import com.evmevo.android.comments.model.api.ApiUser;

/**
 * Builds at most one parser per type number and reuses it afterwards.
 */
public class GsonProvider {

	private static SparseArray<JsonParser> parserCache = new SparseArray<JsonParser>();
	
	public static JsonParser getParser(int type) {
		JsonParser parser = parserCache.get(type);
		if (parser == null) {
			parser = createParser(type);
			parserCache.put(type, parser);
		}
		return parser;
	}
	
	/**
	 * Returns null both on a parse failure and when no parser exists, so callers cannot tell
	 * either case from JSON that decodes to null.
	 */
	public static <T> T parse(String json, Class<T> obj, int parserType) {
		try {
			JsonParser parser = getParser(parserType);
			if (parser != null) {
				return parser.fromJson(json, obj);
			}
		} catch (ParseException e) {
		}
		return null;
	}
	
	/**
	 * Type 2 adds the comment-list payload, comment and user deserializers, and type 3 adds the
	 * embed-media-meta one. Any other number gets a plain parser cached under its own key, so
	 * types 0 and 7 each hold a separate one.
	 */
	private static JsonParser createParser(int type) {
		JsonParser parser = null;
		switch (type) {
			case 2:
				parser = createCommentParser();
				break;
			case 3:
				parser = createMediaParser();
				break;
			default:
				parser = createDefaultParser();
				break;
		}
		return parser;
	}
	
	private static JsonParser createDefaultParser() {
		JsonParserBuilder gsonBuilder = new JsonParserBuilder();
		JsonParser parser = gsonBuilder.build();
		return parser;
	}
	
	private static JsonParser createCommentParser() {
		JsonParserBuilder gsonBuilder = new JsonParserBuilder();
		gsonBuilder.registerDeserializer(ApiCommentList.Payload.class, new ApiCommentList.ApiCommentListPayloadDeserializer());
		gsonBuilder.registerDeserializer(ApiComment.class, new ApiComment.ApiCommentDeserializer());
		gsonBuilder.registerDeserializer(ApiUser.class, new ApiUser.ApiUserDeserializer());
		JsonParser parser = gsonBuilder.build();
		return parser;
	}
	
	private static JsonParser createMediaParser() {
		JsonParserBuilder gsonBuilder = new JsonParserBuilder();
		gsonBuilder.registerDeserializer(ApiCommentData.ApiEmbedMediaMeta.class, new ApiCommentData.ApiEmbedMediaMetaDeserializer());
		JsonParser parser = gsonBuilder.build();
		return parser;
	}
}
