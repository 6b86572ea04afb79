/*
 * Holds one page of comments as the comment API sends it: a status string and a Payload with the
 * comments, a total count and a hasNext flag. The payload deserializer reads total and hasNext
 * itself and passes each array element to the context, so the ApiComment deserializer does the
 * per-comment parsing.
 */
package com.evmevo.android.comments.model.api;

import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * A page of comments as the comment API sends it: the comments are in payload.
 */
public class ApiCommentList {

  public String status;
  public Payload payload;

  public static class Payload {
    public ApiComment[] comments;
    public int total;
    public boolean hasNext;
  }

  /**
   * Each comment goes through the context (the ApiComment deserializer); a comment that parses
   * to null is left out.
   */
  public static class ApiCommentListPayloadDeserializer implements JsonDeserializer<Payload> {

    @Override
    public Payload deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      // A payload that is not an object, such as JSON null, gives a null Payload, so callers must
      // check for it.
      if (!json.isJsonObject()) {
        return null;
      }
      JsonObject object = json.getAsJsonObject();
      Payload payload = new Payload();
      payload.total = ApiComment.optInt(object, "total");
      // A missing or null hasNext counts as false.
      payload.hasNext = object.has("hasNext") && !object.get("hasNext").isJsonNull() && object.get("hasNext").getAsBoolean();

      JsonElement comments = object.get("comments");
      ArrayList<ApiComment> list = new ArrayList<ApiComment>();
      if (comments != null && comments.isJsonArray()) {
        JsonArray array = comments.getAsJsonArray();
        for (int i = 0; i < array.size(); i++) {
          ApiComment comment = context.deserialize(array.get(i), ApiComment.class);
          if (comment != null) {
            list.add(comment);
          }
        }
      }
      // comments is never null; without a comments array it becomes an empty array.
      payload.comments = list.toArray(new ApiComment[list.size()]);
      return payload;
    }
  }
}
