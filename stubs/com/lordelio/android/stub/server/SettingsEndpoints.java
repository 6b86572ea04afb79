/*
 * Part of the stand-in for the app's backend server (see BackendServer): the logged-in user's
 * settings, linked social accounts, push settings and notifications. All need a user session
 * (else NotLoggedIn). Notifications are kept per user in memory; addNotif(...) adds one (tests),
 * and seed.json "notifications" seeds some: {user, type, message, post, from, commentId, ageMinutes}.
 *
 * | POST     | /v2/user-settings          form: fbPublish, fbTimeline, fbLikeAction, safeMode (0/1, each optional) | data.user (ApiLoginAccount) |
 * | POST     | /v2/user-social-link       form: platform (facebook or google-plus), userAccessToken (the stand-in SDK token) | data.user; InvalidPlatform, InvalidToken; no platform: data.user unchanged |
 * | POST     | /v2/user-social-unlink     form: platform                     | data.user; InvalidPlatform      |
 * | GET      | /v2/user-push-settings                                        | ApiGetUserPushSettingsResponse (data.types, data.settings) |
 * | POST     | /v2/user-push-settings-update  form: {type}=0|1 per push type | the same, after the change      |
 * | GET      | /v2/notif-list                                                | ApiNotifResponse (data.items newest first, didEndOfList 1) |
 * | POST     | /v2/notif-mark-read        form: ids (csv, or "all")          | data.count: how many became read |
 */
package com.lordelio.android.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers the signed-in user's settings, social-link, push-setting and notification requests from
 * two pieces of shared state: an in-memory notification list, seeded in the constructor from the
 * seed's notifications entry with timestamps moved back by ageMinutes, and per-user push choices
 * copied from the seed's pushSettings.settings on first use. route returns null for any other
 * endpoint name, fails with NotLoggedIn when the session maps to no user, and only then handles
 * the request under this object's lock, which addNotif, notifsOf and pushSettingsOf also take.
 * Flags read as 1 only for "1" or "true".
 */
public class SettingsEndpoints {

    /** One notification of a user. */
    public static class Notif {
        public String id, userId, type, message, postId, fromUser, commentId;
        public long timestamp;
        public boolean read;
    }

    private final BackendStore store;
    private final ApiJson json;
    private final List<Notif> notifs = new ArrayList<>();
    private final Map<String, Map<String, Integer>> pushSettings = new HashMap<>();
    private int nextNotifNumber = 1;

    public SettingsEndpoints(BackendStore store, ApiJson json) {
        this.store = store;
        this.json = json;
        JsonElement seeded = store.seedEntry("notifications");
        if (seeded != null && seeded.isJsonArray()) {
            long now = System.currentTimeMillis() / 1000;
            for (JsonElement e : seeded.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                BackendStore.User u = store.user(str(o, "user"));
                if (u == null) {
                    continue;
                }
                Notif n = addNotif(u.userId, str(o, "type"), str(o, "message"), str(o, "post"), str(o, "from"), str(o, "commentId"));
                n.timestamp = now - (o.has("ageMinutes") ? o.get("ageMinutes").getAsLong() * 60 : 0);
            }
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    /** A new unread notification for the user (by id); the newest of the user's list. */
    public synchronized Notif addNotif(String userId, String type, String message, String postId, String fromUser, String commentId) {
        Notif n = new Notif();
        n.id = "nt" + (nextNotifNumber++);
        n.userId = userId;
        n.type = type;
        n.message = message;
        n.postId = postId;
        n.fromUser = fromUser;
        n.commentId = commentId;
        n.timestamp = System.currentTimeMillis() / 1000;
        notifs.add(n);
        return n;
    }

    /** The user's notifications, newest first. */
    public synchronized List<Notif> notifsOf(String userId) {
        List<Notif> out = new ArrayList<>();
        for (Notif n : notifs) {
            if (n.userId.equals(userId)) {
                out.add(0, n);
            }
        }
        out.sort((a, b) -> Long.compare(b.timestamp, a.timestamp));
        return out;
    }

    /** The user's push choices: the seed's defaults until changed. */
    public synchronized Map<String, Integer> pushSettingsOf(String userId) {
        Map<String, Integer> s = pushSettings.get(userId);
        if (s == null) {
            s = new java.util.LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> e : pushSeed().getAsJsonObject("settings").entrySet()) {
                s.put(e.getKey(), e.getValue().getAsInt());
            }
            pushSettings.put(userId, s);
        }
        return s;
    }

    private JsonObject pushSeed() {
        return store.seedEntry("pushSettings").getAsJsonObject();
    }

    /** The answer for one of these endpoints, or null when it is none of them. */
    public JsonObject route(String endpoint, Map<String, String> p, BackendStore.Session session) {
        BackendStore.User u = session == null ? null : store.user(session.userId);
        switch (endpoint) {
            case "user-settings":
            case "user-social-link":
            case "user-social-unlink":
            case "user-push-settings":
            case "user-push-settings-update":
            case "notif-list":
            case "notif-mark-read":
                break;
            default:
                return null;
        }
        if (u == null) {
            return ApiJson.fail("NotLoggedIn", "Log in first");
        }
        synchronized (this) {
            switch (endpoint) {
                case "user-settings":
                    if (p.containsKey("fbPublish")) u.fbPublish = flag(p.get("fbPublish"));
                    if (p.containsKey("fbTimeline")) u.fbTimeline = flag(p.get("fbTimeline"));
                    if (p.containsKey("fbLikeAction")) u.fbLikeAction = flag(p.get("fbLikeAction"));
                    if (p.containsKey("safeMode")) u.safeMode = flag(p.get("safeMode"));
                    return userData(u);
                case "user-social-link": {
                    String platform = p.get("platform");
                    String token = p.get("userAccessToken");
                    if (platform == null || platform.isEmpty()) {
                        return userData(u);
                    }
                    if ("facebook".equals(platform)) {
                        if (token == null || !token.startsWith("fb-standin-token:")) {
                            return ApiJson.fail("InvalidToken", "The Facebook token is not valid");
                        }
                        u.fbUserId = "fb-" + token.substring("fb-standin-token:".length());
                    } else if ("google-plus".equals(platform)) {
                        if (token == null || !token.startsWith("gplus-standin-token:")) {
                            return ApiJson.fail("InvalidToken", "The Google token is not valid");
                        }
                        u.gplusUserId = "gplus-" + token.substring("gplus-standin-token:".length());
                    } else {
                        return ApiJson.fail("InvalidPlatform", "No such platform: " + platform);
                    }
                    return userData(u);
                }
                case "user-social-unlink": {
                    String platform = p.get("platform");
                    if ("facebook".equals(platform)) {
                        u.fbUserId = "";
                    } else if ("google-plus".equals(platform)) {
                        u.gplusUserId = "";
                    } else {
                        return ApiJson.fail("InvalidPlatform", "No such platform: " + platform);
                    }
                    return userData(u);
                }
                case "user-push-settings-update": {
                    Map<String, Integer> s = pushSettingsOf(u.userId);
                    for (String type : new ArrayList<>(s.keySet())) {
                        if (p.containsKey(type)) {
                            s.put(type, flag(p.get(type)));
                        }
                    }
                    return pushData(u);
                }
                case "user-push-settings":
                    return pushData(u);
                case "notif-list": {
                    JsonArray items = new JsonArray();
                    for (Notif n : notifsOf(u.userId)) {
                        items.add(notifJson(n));
                    }
                    JsonObject d = new JsonObject();
                    d.add("items", items);
                    d.addProperty("didEndOfList", 1);
                    return ApiJson.ok(d);
                }
                case "notif-mark-read": {
                    String ids = p.get("ids");
                    List<String> list = ids == null ? new ArrayList<>() : Arrays.asList(ids.split(","));
                    int count = 0;
                    for (Notif n : notifs) {
                        if (n.userId.equals(u.userId) && !n.read && ("all".equals(ids) || list.contains(n.id))) {
                            n.read = true;
                            count++;
                        }
                    }
                    JsonObject d = new JsonObject();
                    d.addProperty("count", count);
                    return ApiJson.ok(d);
                }
                default:
                    return null;
            }
        }
    }

    private static int flag(String value) {
        return "1".equals(value) || "true".equalsIgnoreCase(value) ? 1 : 0;
    }

    private JsonObject userData(BackendStore.User u) {
        JsonObject d = new JsonObject();
        d.add("user", json.loginAccount(u));
        return ApiJson.ok(d);
    }

    private JsonObject pushData(BackendStore.User u) {
        JsonObject d = new JsonObject();
        d.add("types", pushSeed().get("types"));
        JsonObject settings = new JsonObject();
        for (Map.Entry<String, Integer> e : pushSettingsOf(u.userId).entrySet()) {
            settings.addProperty(e.getKey(), e.getValue());
        }
        d.add("settings", settings);
        return ApiJson.ok(d);
    }

    private JsonObject notifJson(Notif n) {
        JsonObject o = new JsonObject();
        o.addProperty("id", n.id);
        o.addProperty("type", n.type);
        o.addProperty("message", n.message);
        o.addProperty("timestamp", String.valueOf(n.timestamp));
        o.addProperty("isRead", n.read);
        BackendStore.Post post = n.postId == null ? null : store.post(n.postId);
        if (post != null) {
            o.add("post", json.gag(post, store.user(post.creator)));
        }
        JsonArray users = new JsonArray();
        BackendStore.User from = n.fromUser == null ? null : store.user(n.fromUser);
        if (from != null) {
            JsonObject fu = new JsonObject();
            fu.addProperty("loginName", from.loginName);
            fu.addProperty("profileUrl", json.user(from, from.loginName).get("profileUrl").getAsString());
            String avatar = json.imageUrl(from.avatar);
            fu.addProperty("avatarUrlTiny", avatar);
            fu.addProperty("avatarUrlSmall", avatar);
            fu.addProperty("avatarUrlMedium", avatar);
            users.add(fu);
        }
        o.add("users", users);
        JsonObject supp = new JsonObject();
        if (n.commentId != null) {
            supp.addProperty("commentId", n.commentId);
        }
        o.add("suppData", supp);
        return o;
    }
}
