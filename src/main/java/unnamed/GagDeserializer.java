/*
 * Parses a post object into an ApiGag, reading the common fields first and then checking the image
 * variants each post type needs. The nested creator, postUser and images elements go through the
 * shared parser from ApiParsers.getParser(2). requireField turns a missing variant into a
 * JsonParseException, which parseGag catches and logs. Any failure yields null instead of a partly
 * filled gag.
 */
package unnamed;

import com.lordelio.android.app.model.api.ApiGag;
import com.lordelio.android.app.model.api.ApiGagMediaGroup;
import com.lordelio.android.app.model.api.ApiUser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class GagDeserializer extends BaseDeserializer {

    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {

        return parseGag(json, typeOfT, context);
    }

    /**
     * Throws JsonParseException so that parseGag's catch turns any missing required image into a logged null
     * result.
     */
    protected void requireField(String name) {
        String message = "Required field \"" + name + "\" missing";
        throw new JsonParseException(message);
    }


    public ApiGag parseGag(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        JsonElement el;
        ApiGag result = null;

        if (!json.isJsonObject()) {
            Logger.logInvalidJson(json.toString());
            return result;
        }

        try {
            ApiGag gag = new ApiGag();
            JsonObject jsonObject = json.getAsJsonObject();
            gag.id = getString(jsonObject, "id");
            gag.title = getString(jsonObject, "title");
            gag.type = getString(jsonObject, "type");
            gag.channel = getString(jsonObject, "channel");
            gag.commentSystem = getString(jsonObject, "commentSystem");
            gag.version = getInt(jsonObject, "version");
            gag.nsfw = getInt(jsonObject, "nsfw");
            gag.upVoteCount = getInt(jsonObject, "upVoteCount");
            gag.downVoteCount = getInt(jsonObject, "downVoteCount");
            gag.userScore = getInt(jsonObject, "userScore");
            gag.commentsCount = getInt(jsonObject, "commentsCount");
            gag.commentOpClientId = getString(jsonObject, "commentOpClientId");
            gag.commentOpSignature = getString(jsonObject, "commentOpSignature");
            gag.orderId = getLong(jsonObject, "orderId");
            gag.sortTs = getLong(jsonObject, "sortTs");
            el = getElement(jsonObject, "creator");
            gag.creator = ApiParsers.getParser(2).fromJson(el, ApiUser.class);

            el = getOptionalElement(jsonObject, "postUser");
            gag.postUser = ApiParsers.getParser(2).fromJson(el, ApiGag.PostUser.class);

            gag.albumWebUrl = getString(jsonObject, "albumWebUrl");

            // A post whose creator parses to null is dropped without a log entry, unlike failures
            // that reach the catch below.
            if (gag.creator == null) {
                return null;
            }

            // Only these three types read an images group; other types, including Video, leave
            // gag.images null. For example, type "Album" must have image700, image460 and
            // imageFbThumbnail, or requireField throws and null is returned.
            if ("Photo".equals(gag.type) || "Animated".equals(gag.type) || "Album".equals(gag.type)) {
                el = getElement(jsonObject, "images");
                gag.images = ApiParsers.getParser(2).fromJson(el, ApiGagMediaGroup.class);
                // An images group that parses to null drops the whole post, again without logging.
                if (gag.images == null) {
                    return null;
                }

                if (gag.images.image700 == null) {
                    requireField("gag.images.image700");
                }
                if (gag.images.image460 == null) {
                    requireField("gag.images.image460");
                }
                if (gag.images.imageFbThumbnail == null) {
                    requireField("gag.images.imageFbThumbnail");
                }
            }
            gag.featuredImageUrl = getOptionalString(jsonObject, "featuredImageUrl");
            // Photo and Animated are both in the set checked above, so gag.images is non-null in
            // these branches.
            if ("Photo".equals(gag.type)) {
                // hasLongPostCover is read only for photos. When it is 1, the cropped 460c variant
                // is required as well; for other types the field stays at its default.
                gag.hasLongPostCover = getInt(jsonObject, "hasLongPostCover");
                if (gag.hasLongPostCover == 1 && gag.images.image460c == null) {
                    requireField("gag.images.image460c");
                }
            } else if ("Animated".equals(gag.type)) {
                if (gag.images.image460sa == null) {
                    requireField("gag.images.image460sa");
                }
                if (gag.images.image460sv == null) {
                    requireField("gag.images.image460sv");
                }
                if (gag.images.image700ba == null) {
                    requireField("gag.images.image700ba");
                }
            } else if ("Video".equals(gag.type)) {
                gag.imageUrlVideoPreview = getString(jsonObject, "imageUrlVideoPreview");
                gag.videoSource = getString(jsonObject, "videoSource");
                gag.videoId = getString(jsonObject, "videoId");
            }

            result = gag;
        } catch (JsonParseException e) {
            Logger.logParseError(e.getMessage(), json.toString());
        }
        return result;
    }
}
