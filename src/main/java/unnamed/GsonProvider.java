/*
 * Hands out Gson parsers by an integer type and caches each under that key, so each type's parser
 * is built once and then reused. Type 2 registers the comment, comment-list payload and user
 * deserializers. Type 3 registers the embed media meta deserializer. Every other number gets a
 * plain parser. parse looks up the parser and returns null instead of throwing on malformed JSON.
 */
package unnamed;

import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import com.evmevo.android.comments.model.api.ApiComment;
import com.evmevo.android.comments.model.api.ApiCommentData;
import com.evmevo.android.comments.model.api.ApiCommentList;
import com.evmevo.android.comments.model.api.ApiUser;

public class GsonProvider {

	/**
	 * Keyed by the caller's type number. Unknown numbers each cache their own plain parser, so 7
	 * and 9 each hold a separate default instance.
	 */
	private static SparseArray<Gson> parserCache = new SparseArray<Gson>();
	
	public static Gson getParser(int type) {
		Gson parser = parserCache.get(type);
		if (parser == null) {
			parser = createParser(type);
			parserCache.put(type, parser);
		}
		return parser;
	}
	
	public static <T> T parse(String json, Class<T> obj, int parserType) {
		try {
			Gson parser = getParser(parserType);
			if (parser != null) {
				return parser.fromJson(json, obj);
			}
		} catch (JsonSyntaxException e) {
		}
		return null;
	}
	
	private static Gson createParser(int type) {
		Gson parser = null;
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
	
	private static Gson createDefaultParser() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		return gsonBuilder.create();
	}
	
	private static Gson createCommentParser() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(ApiCommentList.Payload.class, new ApiCommentList.ApiCommentListPayloadDeserializer());
		gsonBuilder.registerTypeAdapter(ApiComment.class, new ApiComment.ApiCommentDeserializer());
		gsonBuilder.registerTypeAdapter(ApiUser.class, new ApiUser.ApiUserDeserializer());
		return gsonBuilder.create();
	}
	
	private static Gson createMediaParser() {
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(ApiCommentData.ApiEmbedMediaMeta.class, new ApiCommentData.ApiEmbedMediaMetaDeserializer());
		return gsonBuilder.create();
	}
}
