/*
 * Converts parsed API models into the app's list, post, media, user, login and notification
 * objects, mostly by copying fields across with a few derived values. toGagItem wraps toGag, which
 * builds the media list through toMedia and toVideoMedia and attaches the creator through toUser.
 * All methods are static and keep no state. toGagItem, toGroup, toGag, toMedia and toNotifItem
 * return null for null input, while toVideoMedia, toUser and toLoginAccount dereference their
 * argument directly.
 */
package unnamed;

import com.lordelio.android.app.model.api.ApiGag;
import com.lordelio.android.app.model.api.ApiGagMedia;
import com.lordelio.android.app.model.api.ApiGroup;
import com.lordelio.android.app.model.api.ApiLoginAccount;
import com.lordelio.android.app.model.api.ApiNotifResponse$Item;
import com.lordelio.android.app.model.api.ApiUser;

import java.util.ArrayList;

public class ApiModelMapper {

    public static GagListItem toGagItem(ApiGag from) {
        if (from == null) {
            return null;
        }

        GagListItem to = new GagListItem();
        to.post = toGag(from);
        to.createdAt = from.orderId;
        to.updatedAt = from.sortTs;
        to.message = from.featuredImageUrl;
        // postUser is optional, so link and body keep their defaults when it is absent.
        if (from.postUser != null) {
            to.link = from.postUser.actionsText;
            to.body = from.postUser.commentId;
        }

        return to;
    }

    public static UserProfile toGroup(ApiGroup from) {
        if (from == null) {
            return null;
        }

        UserProfile to = new UserProfile();
        to.username = from.id;
        to.avatarUrl = from.name;
        to.displayName = from.url;
        // listType2 is used when present; otherwise profileUrl falls back to listType, which may
        // itself be null.
        if (from.listType2 != null) {
            to.profileUrl = from.listType2;
        } else {
            to.profileUrl = from.listType;
        }
        to.bio = from.ogImageUrl;

        return to;
    }

    public static Post toGag(ApiGag from) {
        if (from == null) {
            return null;
        }

        Post to = new Post();
        to.postId = from.id;
        to.shortLink = from.title;
        to.title = from.channel;
        to.thumbnailUrl = from.commentSystem;

        to.upvoteCount = from.commentsCount;
        to.downvoteCount = from.upVoteCount;
        to.commentCount = from.downVoteCount;
        to.reportCount = from.version;

        to.flags = from.userScore;
        to.favoriteCount = from.nsfw;
        to.kind = from.nsfw;
        to.displayMode = from.hasLongPostCover;

        to.type = from.type;

        to.mp4Url = from.featuredImageUrl;
        to.tagline = from.commentOpClientId;
        to.description = from.commentOpSignature;
        to.webpUrl = from.albumWebUrl;

        // The list is always created, so a gag without images still gets a list that is empty or
        // holds only the video entry. Each variant is tagged with the fixed type number passed to
        // toMedia. A missing variant adds a null element, because toMedia returns null for null
        // input.
        to.mediaList = new ArrayList<MediaVariant>();
        if (from.images != null) {
            to.mediaList.add(toMedia(from.images.image460, 0));
            to.mediaList.add(toMedia(from.images.image700, 1));
            to.mediaList.add(toMedia(from.images.imageFbThumbnail, 6));
            // displayMode was copied from hasLongPostCover above, so the 460c variant is added
            // only when that flag is 1.
            if (to.displayMode == 1) {
                to.mediaList.add(toMedia(from.images.image460c, 5));
            }
            if (to.isAnimated()) {
                to.mediaList.add(toMedia(from.images.image460sa, 2));
                to.mediaList.add(toMedia(from.images.image700ba, 3));
                to.mediaList.add(toMedia(from.images.image460sv, 7));
            }
        }
        if (to.isVideo()) {
            to.mediaList.add(toVideoMedia(from));
        }
        // toUser does not check for null. Any ApiGag returned by GagDeserializer.parseGag has a
        // creator, because that method returns null when the creator is missing.
        to.extras = toUser(from.creator);
        // These derived fields are read from the Post's own getters, and only after mediaList and
        // extras are filled in.
        to.imageUrl = to.getDisplayUrl();
        to.imageWidth = to.getDisplayWidth();
        to.imageHeight = to.getDisplayHeight();
        to.videoUrl = to.getThumbnailUrl();
        to.videoWidth = to.getThumbnailWidth();
        to.videoHeight = to.getThumbnailHeight();
        // The finished media list is also stored as a JSON string in tag, produced by
        // ApiParsers.toJson with second argument 1.
        to.tag = ApiParsers.toJson(to.mediaList.toArray(new MediaVariant[0]), 1);

        return to;
    }

    public static MediaVariant toMedia(ApiGagMedia from, int type) {
        if (from == null) {
            return null;
        }

        MediaVariant to = new MediaVariant();
        to.width = from.width;
        to.height = from.height;
        to.url = from.url;
        to.type = type;
        return to;
    }

    public static MediaVariant toVideoMedia(ApiGag apiGag) {
        MediaVariant to = new MediaVariant();
        // Video entries get fixed 480 by 360 dimensions, type 4 and provider 0 whatever the
        // source. Only the preview image URL and the video id come from the gag.
        to.width = 480;
        to.height = 360;
        to.url = apiGag.imageUrlVideoPreview;
        to.type = 4;
        to.youtubeId = apiGag.videoId;
        to.provider = 0;
        return to;
    }

    public static User2 toUser(ApiUser from) {
        User2 to = new User2();
        to.userId = from.userId;
        to.userName = from.userName;
        to.profileUrl = from.profileUrl;
        to.avatarUrlSmall = from.avatarUrlSmall;
        return to;
    }

    public static LoginAccount toLoginAccount(ApiLoginAccount from) {
        LoginAccount to = new LoginAccount();
        to.userId = from.userId;
        to.username = from.loginName;
        to.displayName = from.fullName;
        to.email = from.email;
        to.facebookId = from.fbUserId;
        to.fbAccountName = from.fbAccountName;
        to.fbDisplayName = from.fbDisplayName;

        to.gplusId = from.gplusUserId;
        to.gplusAccountName = from.gplusAccountName;
        to.gplusDisplayName = from.gplusDisplayName;

        // Each API int flag becomes a boolean that is true only when positive: 1 gives true, while
        // 0 or any negative value gives false.
        to.canPublishFacebook = (from.canPostToFB > 0);
        to.fbPublish = (from.fbPublish > 0);
        to.fbTimeline = (from.fbTimeline > 0);
        to.fbLikeAction = (from.fbLikeAction > 0);

        to.socialHidden = (from.safeMode > 0);

        to.about = from.about;
        to.lang = from.lang;
        to.location = from.location;
        to.timezoneGmtOffset = from.timezoneGmtOffset;
        to.website = from.website;
        to.profileUrl = from.profileUrl;
        to.avatarUrl = from.avatarUrlMedium;
        to.avatarUrlSmall = from.avatarUrlSmall;
        to.avatarUrlTiny = from.avatarUrlTiny;

        to.hasPassword = (from.hasPassword > 0);
        to.gender = from.gender;
        to.birthday = from.birthday;
        to.premutation = from.hideUpvote;

        // The nested permission group is stored as a serialized JSON string rather than as an
        // object.
        to.permissionGroup = ApiParsers.toJson(from.permissionGroup, 1);

        return to;
    }

    public static NotifItem toNotifItem(ApiNotifResponse$Item from) {
        if (from == null) {
            return null;
        }

        NotifItem to = new NotifItem();
        to.id = from.id;
        to.type = from.type;
        // message holds the whole API item serialized to JSON, so fields with no NotifItem
        // counterpart, such as post and users, can still be recovered from it.
        to.message = GsonHelper.toJson(from);
        to.timestamp = from.timestamp;
        // isRead maps onto the two NotifItem constants: true gives STATE_READ and false gives
        // STATE_UNREAD.
        to.readState = from.isRead ? NotifItem.STATE_READ : NotifItem.STATE_UNREAD;
        return to;
    }
}
