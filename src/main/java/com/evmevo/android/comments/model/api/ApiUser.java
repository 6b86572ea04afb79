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
 * A comment author as the comment API sends it. profileUrls maps an avatar size to its url.
 */
public class ApiUser {

  public String userId;
  public String displayName;
  public String avatarUrl;
  public HashMap<String, String> profileUrls;

  /**
   * Reads the fields one by one. profileUrls is taken only when it is an object, so an empty
   * array sent for an empty map leaves it null.
   */
  public static class ApiUserDeserializer implements JsonDeserializer<ApiUser> {

    @Override
    public ApiUser deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      if (!json.isJsonObject()) {
        return null;
      }
      JsonObject object = json.getAsJsonObject();
      ApiUser user = new ApiUser();
      user.userId = ApiComment.optString(object, "userId");
      user.displayName = ApiComment.optString(object, "displayName");
      user.avatarUrl = ApiComment.optString(object, "avatarUrl");
      JsonElement urls = object.get("profileUrls");
      if (urls != null && urls.isJsonObject()) {
        user.profileUrls = new HashMap<String, String>();
        for (Map.Entry<String, JsonElement> entry : urls.getAsJsonObject().entrySet()) {
          if (!entry.getValue().isJsonNull()) {
            user.profileUrls.put(entry.getKey(), entry.getValue().getAsString());
          }
        }
      }
      return user;
    }
  }
}
