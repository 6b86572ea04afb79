package com.evmevo.android.comments.model.api;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * The media attached to a comment, parsed from the raw JSON that Comment keeps.
 */
public class ApiCommentData {

  public static class ApiEmbedMediaMeta {
    public ApiEmbedImage embedImage;
  }

  /**
   * type is "PROCESSING" while the server still prepares the image.
   */
  public static class ApiEmbedImage {
    public String type;
    public String url;
    public int width;
    public int height;
  }

  /**
   * embedImage is never null, so its type can be read without a check.
   */
  public static class ApiEmbedMediaMetaDeserializer implements JsonDeserializer<ApiEmbedMediaMeta> {

    @Override
    public ApiEmbedMediaMeta deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
      ApiEmbedMediaMeta meta = new ApiEmbedMediaMeta();
      meta.embedImage = new ApiEmbedImage();
      if (json.isJsonObject()) {
        JsonElement image = json.getAsJsonObject().get("embedImage");
        if (image != null && image.isJsonObject()) {
          JsonObject object = image.getAsJsonObject();
          meta.embedImage.type = ApiComment.optString(object, "type");
          meta.embedImage.url = ApiComment.optString(object, "url");
          meta.embedImage.width = ApiComment.optInt(object, "width");
          meta.embedImage.height = ApiComment.optInt(object, "height");
        }
      }
      return meta;
    }
  }
}
