package com.evmevo.android.comments.model.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * One comment as the comment API sends it; ModelFactory.toComment turns it into a Comment.
 * isCollapsed and isAnonymous are 1 for true. type is "text" or "media". embedMediaMeta keeps the
 * media meta as raw JSON, the form Comment stores. isLike is null when the server sends no opinion.
 */
public class ApiComment {

  public String commentId;
  public String text;
  public String parent;
  public int level;
  public int status;
  public int timestamp;
  public String permalink;
  public int isCollapsed;
  public int isAnonymous;
  public boolean hasNext;
  public int likeCount;
  public int dislikeCount;
  public int childrenTotal;
  public HashMap<String, String> mentionMapping;
  public String embedMediaMeta;
  public String type;
  public ApiOpinion isLike;
  public int isUrl;
  public String richtext;
  public String commentLabel;
  public ApiUser user;

  /**
   * The viewer's opinion: 1 like, -1 dislike, 0 none.
   */
  public static class ApiOpinion {
    public int value;

    public ApiOpinion(int value) {
      this.value = value;
    }
  }

  static String optString(JsonObject object, String key) {
    JsonElement element = object.get(key);
    return element == null || element.isJsonNull() ? null : element.getAsString();
  }

  static int optInt(JsonObject object, String key) {
    JsonElement element = object.get(key);
    return element == null || element.isJsonNull() ? 0 : element.getAsInt();
  }

  /**
   * Reads the fields one by one: the user goes through the context (the ApiUser deserializer),
   * mentionMapping is taken only when it is an object, embedMediaMeta is kept as its JSON text and
   * isLike, a plain number on the wire, becomes an ApiOpinion.
   */
  public static class ApiCommentDeserializer implements JsonDeserializer<ApiComment> {

    @Override
    public ApiComment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      if (!json.isJsonObject()) {
        return null;
      }
      JsonObject object = json.getAsJsonObject();
      ApiComment comment = new ApiComment();
      comment.commentId = optString(object, "commentId");
      comment.text = optString(object, "text");
      comment.parent = optString(object, "parent");
      comment.level = optInt(object, "level");
      comment.status = optInt(object, "status");
      comment.timestamp = optInt(object, "timestamp");
      comment.permalink = optString(object, "permalink");
      comment.isCollapsed = optInt(object, "isCollapsed");
      comment.isAnonymous = optInt(object, "isAnonymous");
      comment.hasNext = object.has("hasNext") && !object.get("hasNext").isJsonNull() && object.get("hasNext").getAsBoolean();
      comment.likeCount = optInt(object, "likeCount");
      comment.dislikeCount = optInt(object, "dislikeCount");
      comment.childrenTotal = optInt(object, "childrenTotal");
      comment.type = optString(object, "type");
      comment.isUrl = optInt(object, "isUrl");
      comment.richtext = optString(object, "richtext");
      comment.commentLabel = optString(object, "commentLabel");

      JsonElement mentions = object.get("mentionMapping");
      if (mentions != null && mentions.isJsonObject()) {
        comment.mentionMapping = new HashMap<String, String>();
        for (Map.Entry<String, JsonElement> entry : mentions.getAsJsonObject().entrySet()) {
          if (!entry.getValue().isJsonNull()) {
            comment.mentionMapping.put(entry.getKey(), entry.getValue().getAsString());
          }
        }
      }

      JsonElement media = object.get("embedMediaMeta");
      if (media != null && !media.isJsonNull()) {
        comment.embedMediaMeta = media.isJsonPrimitive() ? media.getAsString() : media.toString();
      }

      JsonElement isLike = object.get("isLike");
      if (isLike != null && !isLike.isJsonNull()) {
        comment.isLike = new ApiOpinion(isLike.getAsInt());
      }

      JsonElement user = object.get("user");
      if (user != null && !user.isJsonNull()) {
        comment.user = context.deserialize(user, ApiUser.class);
      }
      return comment;
    }
  }
}
