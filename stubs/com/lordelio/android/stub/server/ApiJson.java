/*
 * Stand-in for the app's backend server: the JSON shapes of its answers. They follow the app's
 * API models (com.lordelio.android.app.model.api) and the keys that unnamed/*Deserializer read:
 * every key a deserializer requires is present and non-null. Media URLs point back at the server.
 */
package com.lordelio.android.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.List;

public class ApiJson {

    private final String baseUrl;
    private static long requestCount;

    public ApiJson(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public String imageUrl(String file) {
        return file == null ? null : baseUrl + "/images/" + file;
    }

    // ---- envelope: ApiBaseResponse ----

    /** ApiBaseResponse$Meta with status "Success". */
    public static JsonObject ok(JsonElement data) {
        JsonObject r = new JsonObject();
        r.add("meta", meta("Success", null, null));
        if (data != null) {
            r.add("data", data);
        }
        return r;
    }

    /** A failure: meta.status "Failure" and an errorCode the app can test. */
    public static JsonObject fail(String errorCode, String errorMessage) {
        JsonObject r = new JsonObject();
        r.add("meta", meta("Failure", errorCode, errorMessage));
        return r;
    }

    private static synchronized JsonObject meta(String status, String errorCode, String errorMessage) {
        JsonObject m = new JsonObject();
        m.addProperty("sid", "stub-" + (++requestCount));
        m.addProperty("timestamp", System.currentTimeMillis() / 1000);
        m.addProperty("status", status);
        if (errorCode != null) {
            m.addProperty("errorCode", errorCode);
            m.addProperty("errorMessage", errorMessage);
        }
        return m;
    }

    // ---- posts: ApiGag, ApiGagMediaGroup, ApiGagMedia (GagDeserializer) ----

    public JsonObject gag(BackendStore.Post p, BackendStore.User creator) {
        BackendStore.Media m = p.media;
        JsonObject g = new JsonObject();
        g.addProperty("id", p.id);
        g.addProperty("title", p.title);
        g.addProperty("type", m.type);
        g.addProperty("channel", "default");
        g.addProperty("commentSystem", "stub");
        g.addProperty("version", 1);
        g.addProperty("nsfw", p.nsfw);
        g.addProperty("upVoteCount", p.upVoteCount);
        g.addProperty("downVoteCount", p.downVoteCount);
        g.addProperty("userScore", 0);
        g.addProperty("commentsCount", p.commentsCount);
        g.addProperty("commentOpClientId", "stub-client");
        g.addProperty("commentOpSignature", Integer.toHexString(p.id.hashCode()));
        g.addProperty("orderId", p.orderId);
        g.addProperty("sortTs", p.sortTs);
        g.add("creator", user(creator, p.creator));
        // The post's web address: the app opens and keys comments by it (/gag/{id}).
        g.addProperty("albumWebUrl", baseUrl + "/gag/" + p.id);
        g.addProperty("groupId", p.groupId);
        if ("Video".equals(m.type)) {
            g.addProperty("imageUrlVideoPreview", imageUrl(m.image));
            g.addProperty("videoSource", imageUrl(m.video));
            g.addProperty("videoId", p.id);
            return g;
        }
        JsonObject images = new JsonObject();
        images.add("image460", media(m.image, m.width, m.height));
        images.add("image700", media(m.image, m.width, m.height));
        images.add("imageFbThumbnail", media(m.cover != null ? m.cover : m.image,
                m.cover != null ? m.coverWidth : m.width, m.cover != null ? m.coverHeight : m.height));
        if (m.cover != null) {
            images.add("image460c", media(m.cover, m.coverWidth, m.coverHeight));
        }
        if ("Animated".equals(m.type)) {
            images.add("image460sa", media(m.gif, m.width, m.height));
            images.add("image700ba", media(m.gif, m.width, m.height));
            images.add("image460sv", media(m.mp4, m.width, m.height));
        }
        g.add("images", images);
        if ("Photo".equals(m.type)) {
            g.addProperty("hasLongPostCover", m.cover != null ? 1 : 0);
        }
        return g;
    }

    private JsonObject media(String file, int width, int height) {
        JsonObject o = new JsonObject();
        o.addProperty("url", imageUrl(file));
        o.addProperty("width", width);
        o.addProperty("height", height);
        return o;
    }

    /**
     * ApiPostsResponse$Data: posts, plus didEndOfList (1 at the end, as in ApiNotifResponse$Data)
     * and nextKey (the cursor for the next page; absent at the end).
     */
    public JsonObject postsData(BackendStore.Page page, BackendStore store) {
        JsonObject d = new JsonObject();
        JsonArray arr = new JsonArray();
        for (BackendStore.Post p : page.posts) {
            JsonObject g = gag(p, store.user(p.creator));
            // A list's order ids grow down the list, as the app stores and sorts its items by them.
            g.addProperty("orderId", page.start + arr.size());
            arr.add(g);
        }
        d.add("posts", arr);
        d.addProperty("didEndOfList", page.ended ? 1 : 0);
        if (page.nextKey != null) {
            d.addProperty("nextKey", page.nextKey);
        }
        return d;
    }

    // ---- users: ApiUser (UserDeserializer), ApiLoginAccount (LoginAccountDeserializer) ----

    public JsonObject user(BackendStore.User u, String fallbackName) {
        JsonObject o = new JsonObject();
        String name = u != null ? u.loginName : fallbackName;
        o.addProperty("userId", u != null ? u.userId : "0");
        o.addProperty("accountId", u != null ? u.userId : "0");
        o.addProperty("loginName", name);
        o.addProperty("userName", name);
        o.addProperty("fullName", u != null ? u.fullName : name);
        o.addProperty("about", u != null && u.about != null ? u.about : "");
        o.addProperty("profileUrl", baseUrl + "/u/" + name);
        // A missing user falls back to the given name, id "0" and avatar.png. A known user with no
        // avatar gets a null URL, since imageUrl maps a null file to null.
        o.addProperty("avatarUrlSmall", imageUrl(u != null ? u.avatar : "avatar.png"));
        return o;
    }

    public JsonObject loginAccount(BackendStore.User u) {
        JsonObject o = new JsonObject();
        String avatar = imageUrl(u.avatar);
        o.addProperty("userId", u.userId);
        o.addProperty("loginName", u.loginName);
        o.addProperty("fullName", u.fullName);
        o.addProperty("email", u.email);
        o.addProperty("fbUserId", u.fbUserId);
        o.addProperty("gplusUserId", u.gplusUserId);
        o.addProperty("fbDisplayName", "");
        o.addProperty("gplusAccountName", "");
        o.addProperty("about", u.about != null ? u.about : "");
        o.addProperty("lang", "en");
        o.addProperty("location", "");
        o.addProperty("timezoneGmtOffset", 0);
        o.addProperty("website", "");
        o.addProperty("profileUrl", baseUrl + "/u/" + u.loginName);
        o.addProperty("avatarUrlMedium", avatar);
        o.addProperty("avatarUrlSmall", avatar);
        o.addProperty("avatarUrlTiny", avatar);
        o.addProperty("gender", u.gender);
        o.addProperty("birthday", u.birthday);
        o.addProperty("hideUpvote", u.hideUpvote);
        o.addProperty("canPostToFB", 0);
        o.addProperty("fbPublish", u.fbPublish);
        o.addProperty("fbTimeline", u.fbTimeline);
        o.addProperty("fbLikeAction", u.fbLikeAction);
        o.addProperty("safeMode", u.safeMode);
        o.addProperty("hasPassword", 1);
        o.add("permissions", new JsonObject());
        return o;
    }

    /** ApiAuthResponse$Data; user is null for a guest. */
    public JsonObject auth(BackendStore.Session s, BackendStore.User u) {
        long now = System.currentTimeMillis() / 1000;
        JsonObject d = new JsonObject();
        d.addProperty("userToken", s.token);
        d.addProperty("tokenExpiry", s.expiry);
        d.addProperty("secondsTillExpiry", s.expiry - now);
        JsonObject noti = new JsonObject();
        noti.addProperty("readStateParams", "");
        noti.addProperty("chatBadgeReadStateParams", "");
        d.add("noti", noti);
        JsonObject commentAuth = new JsonObject();
        commentAuth.addProperty("authHash", u != null ? "c-" + s.token : "");
        d.add("commentAuth", commentAuth);
        JsonObject anonymous = new JsonObject();
        anonymous.addProperty("authHash", "a-" + s.token);
        d.add("anonymousCommentAuth", anonymous);
        d.add("user", u != null ? loginAccount(u) : JsonNull.INSTANCE);
        return d;
    }

    // ---- groups: ApiGroup ----

    public JsonObject groups(List<BackendStore.Group> groups) {
        JsonArray arr = new JsonArray();
        for (BackendStore.Group g : groups) {
            JsonObject o = new JsonObject();
            o.addProperty("id", g.id);
            o.addProperty("name", g.name);
            o.addProperty("url", g.url);
            o.addProperty("listType", g.listType);
            o.addProperty("ogImageUrl", imageUrl(g.image));
            arr.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("groups", arr);
        return d;
    }
}
