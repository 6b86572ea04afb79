/*
 * Stand-in for the app's backend server: the data it holds, in memory. Seeded from seed.json
 * (groups, users, media, posts, config); BackendServer answers requests from it and ApiJson
 * shapes the answers. Every public method is synchronized, so request threads and tests can share it.
 */
package com.lordelio.android.stub.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class BackendStore {

    /** A section. Group "1" is the front page and holds the posts of every section. */
    public static class Group {
        public String id, name, url, listType, image;
    }

    public static class User {
        public String userId, loginName, fullName, email, password, about, avatar;
        /** Profile details the user edits; a pending password-reset token. */
        public String gender = "X", birthday = "", hideUpvote = "0", resetToken;
        /** Linked social accounts ("" none) and the account settings (SettingsEndpoints). */
        public String fbUserId = "", gplusUserId = "";
        public int safeMode = 1, fbPublish, fbTimeline, fbLikeAction;
    }

    /** The files of one post's media; a Photo with a cover is a long post. */
    public static class Media {
        public String type, image, cover, gif, mp4, video;
        public int width, height, coverWidth, coverHeight;
    }

    public static class Post {
        public String id, title, groupId, creator;
        public Media media;
        public int upVoteCount, downVoteCount, commentsCount, nsfw;
        public boolean hot;
        public long orderId, sortTs;
    }

    /** A login: guest sessions have no userId. */
    public static class Session {
        public String token, userId, deviceId;
        public long expiry;
    }

    /** One page of a list, and the cursor for the next one. */
    public static class Page {
        public final List<Post> posts;
        public final boolean ended;
        public final String nextKey;
        /** The list position of the page's first post. */
        public int start;

        Page(List<Post> posts, boolean ended, String nextKey) {
            this.posts = posts;
            this.ended = ended;
            this.nextKey = nextKey;
        }
    }

    public static final String FRONT_PAGE = "1";
    public static final long SESSION_SECONDS = 30L * 24 * 3600;

    public final int pageSize;
    public final Path imageDir;
    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Media> media = new LinkedHashMap<>();
    private final Map<String, Post> posts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final JsonObject seed;
    private long lastOrderId;
    private int nextPostNumber = 1;

    public BackendStore(Path seedFile) throws IOException {
        seed = JsonParser.parseString(Files.readString(seedFile, StandardCharsets.UTF_8)).getAsJsonObject();
        Path dir = seedFile.toAbsolutePath().getParent();
        imageDir = dir.resolve("images").normalize();
        pageSize = seed.has("pageSize") ? seed.get("pageSize").getAsInt() : 10;
        for (JsonElement e : seed.getAsJsonArray("groups")) {
            JsonObject o = e.getAsJsonObject();
            Group g = new Group();
            g.id = str(o, "id");
            g.name = str(o, "name");
            g.url = str(o, "url");
            g.listType = str(o, "listType");
            g.image = str(o, "image");
            groups.put(g.id, g);
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.userId = str(o, "userId");
            u.loginName = str(o, "loginName");
            u.fullName = str(o, "fullName");
            u.email = str(o, "email");
            u.password = str(o, "password");
            u.about = str(o, "about");
            u.avatar = str(o, "avatar");
            users.put(u.loginName, u);
        }
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("media").entrySet()) {
            JsonObject o = e.getValue().getAsJsonObject();
            Media m = new Media();
            m.type = str(o, "type");
            m.image = str(o, "image");
            m.cover = str(o, "cover");
            m.gif = str(o, "gif");
            m.mp4 = str(o, "mp4");
            m.video = str(o, "video");
            m.width = num(o, "width");
            m.height = num(o, "height");
            m.coverWidth = num(o, "coverWidth");
            m.coverHeight = num(o, "coverHeight");
            media.put(e.getKey(), m);
        }
        // Seeded posts come oldest first in the file; orderId grows with recency.
        long now = System.currentTimeMillis() / 1000;
        for (JsonElement e : seed.getAsJsonArray("posts")) {
            JsonObject o = e.getAsJsonObject();
            Post p = new Post();
            p.id = str(o, "id");
            p.title = str(o, "title");
            p.media = media.get(str(o, "media"));
            p.groupId = str(o, "group");
            p.creator = str(o, "creator");
            p.upVoteCount = num(o, "upVoteCount");
            p.downVoteCount = num(o, "downVoteCount");
            p.commentsCount = num(o, "commentsCount");
            p.nsfw = num(o, "nsfw");
            p.hot = o.has("hot") && o.get("hot").getAsBoolean();
            p.sortTs = now - 60L * num(o, "ageMinutes");
            p.orderId = ++lastOrderId;
            posts.put(p.id, p);
        }
        // Keep the insertion order newest first, like the fresh list.
        List<Post> ordered = new ArrayList<>(posts.values());
        ordered.sort(Comparator.comparingLong((Post p) -> p.orderId).reversed());
        posts.clear();
        for (Post p : ordered) {
            posts.put(p.id, p);
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static int num(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
    }

    // ---- groups, users, sessions ----

    /** The sections, without the front page: the app lists its own Home and Global beside them. */
    public synchronized List<Group> groups() {
        List<Group> sections = new ArrayList<>(groups.values());
        sections.remove(groups.get(FRONT_PAGE));
        return sections;
    }

    /** Null for an unknown group; a missing id, "" and "0" mean the front page. */
    public synchronized Group group(String id) {
        return groups.get(isFrontPage(id) ? FRONT_PAGE : id);
    }

    private static boolean isFrontPage(String id) {
        return id == null || id.isEmpty() || "0".equals(id) || FRONT_PAGE.equals(id);
    }

    /** By login name or user id. */
    public synchronized User user(String nameOrId) {
        if (nameOrId == null) {
            return null;
        }
        User u = users.get(nameOrId);
        if (u != null) {
            return u;
        }
        for (User v : users.values()) {
            if (nameOrId.equals(v.userId) || nameOrId.equalsIgnoreCase(v.email)) {
                return v;
            }
        }
        return null;
    }

    public synchronized Session guestLogin(String deviceId) {
        return newSession(null, deviceId);
    }

    /** Null when the name (login name or email) or the password is wrong. */
    public synchronized Session login(String name, String password, String deviceId) {
        User u = user(name);
        if (u == null || u.password == null || !u.password.equals(password)) {
            return null;
        }
        return newSession(u.userId, deviceId);
    }

    private Session newSession(String userId, String deviceId) {
        Session s = new Session();
        s.token = UUID.randomUUID().toString().replace("-", "");
        s.userId = userId;
        s.deviceId = deviceId;
        s.expiry = System.currentTimeMillis() / 1000 + SESSION_SECONDS;
        sessions.put(s.token, s);
        return s;
    }

    /** Null for an unknown or expired token. */
    public synchronized Session session(String token) {
        Session s = token == null ? null : sessions.get(token);
        return s != null && s.expiry > System.currentTimeMillis() / 1000 ? s : null;
    }

    // ---- posts and lists ----

    public synchronized Post post(String id) {
        return id == null ? null : posts.get(id);
    }

    /**
     * A list, newest first: "hot" holds the hot posts, "vote" and "fresh" all posts, "trending"
     * all posts by up votes. Null for an unknown type.
     */
    public synchronized List<Post> list(String type, String groupId) {
        String t = type == null ? "hot" : type.toLowerCase(Locale.ROOT);
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) {
            if (!isFrontPage(groupId) && !groupId.equals(p.groupId)) {
                continue;
            }
            if ("hot".equals(t) && !p.hot) {
                continue;
            }
            out.add(p);
        }
        out.sort(Comparator.comparingLong((Post p) -> p.orderId).reversed());
        if ("trending".equals(t)) {
            out.sort(Comparator.comparingInt((Post p) -> p.upVoteCount).reversed());
        } else if (!"hot".equals(t) && !"vote".equals(t) && !"fresh".equals(t)) {
            return null;
        }
        return out;
    }

    public synchronized List<Post> userPosts(String loginName) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) {
            if (p.creator != null && p.creator.equals(loginName)) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparingLong((Post p) -> p.orderId).reversed());
        return out;
    }

    /** Posts whose title holds every word of the query, newest first. */
    public synchronized List<Post> search(String query) {
        String[] words = query == null ? new String[0] : query.toLowerCase(Locale.ROOT).trim().split("\\s+");
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) {
            String title = p.title.toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) {
                all &= title.contains(w);
            }
            if (all && words.length > 0 && !words[0].isEmpty()) {
                out.add(p);
            }
        }
        out.sort(Comparator.comparingLong((Post p) -> p.orderId).reversed());
        return out;
    }

    /** Keeps the posts whose type (lower case) is in the set; a null set keeps all. */
    public static List<Post> ofTypes(List<Post> list, Set<String> types) {
        if (types == null) {
            return list;
        }
        List<Post> out = new ArrayList<>();
        for (Post p : list) {
            if (types.contains(p.media.type.toLowerCase(Locale.ROOT))) {
                out.add(p);
            }
        }
        return out;
    }

    /**
     * The page after the cursor. olderThan is a post id or comma-joined ids (the client's last
     * page); the last of them found in the list is the cursor. Without a cursor, the first page;
     * with a cursor that is not in the list, an empty page.
     */
    public static Page pageOlderThan(List<Post> list, String olderThan, int count) {
        int start = 0;
        if (olderThan != null && !olderThan.isEmpty()) {
            start = -1;
            String[] ids = olderThan.split(",");
            // The cursor lists the shown posts oldest first; the page starts after the oldest found.
            for (String id : ids) {
                start = Math.max(start, indexOf(list, id.trim()) + 1);
            }
            start = start == 0 ? -1 : start;
            if (start < 0) {
                return new Page(new ArrayList<>(), true, null);
            }
        }
        return pageFrom(list, start, count, false);
    }

    /** The page at an offset; nextKey is the next offset. */
    public static Page pageAt(List<Post> list, int offset, int count) {
        return pageFrom(list, Math.max(0, offset), count, true);
    }

    private static Page pageFrom(List<Post> list, int start, int count, boolean offsetKey) {
        int end = Math.min(list.size(), start + count);
        List<Post> page = new ArrayList<>(list.subList(Math.min(start, end), end));
        boolean ended = end >= list.size();
        String nextKey = ended || page.isEmpty() ? null
                : offsetKey ? String.valueOf(end) : page.get(page.size() - 1).id;
        Page result = new Page(page, ended, nextKey);
        result.start = start;
        return result;
    }

    /** Ids above the given post in the list (the posts that are new to a client showing it). */
    public static List<String> idsNewerThan(List<Post> list, String newerThan) {
        List<String> ids = new ArrayList<>();
        int at = newerThan == null || newerThan.isEmpty() ? list.size() : indexOf(list, newerThan);
        for (int i = 0; i < at; i++) {
            ids.add(list.get(i).id);
        }
        return ids;
    }

    private static int indexOf(List<Post> list, String id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Adds a post as the newest one, with the media of a seeded kind ("photo_red", "long",
     * "animated", "video", ... from seed.json, or a type "Photo", "Animated", "Video").
     * A hot post shows in hot lists too. Returns the new post.
     */
    public synchronized Post addPost(String title, String mediaKind, String groupId, String creator, boolean hot) {
        Post p = new Post();
        p.id = "n" + (nextPostNumber++);
        p.title = title;
        p.media = findMedia(mediaKind);
        p.groupId = isFrontPage(groupId) ? firstSection() : groupId;
        p.creator = creator != null ? creator : users.keySet().iterator().next();
        p.hot = hot;
        p.orderId = ++lastOrderId;
        p.sortTs = System.currentTimeMillis() / 1000;
        Map<String, Post> rest = new LinkedHashMap<>(posts);
        posts.clear();
        posts.put(p.id, p);
        posts.putAll(rest);
        return p;
    }

    private String firstSection() {
        for (String id : groups.keySet()) {
            if (!FRONT_PAGE.equals(id)) {
                return id;
            }
        }
        return FRONT_PAGE;
    }

    /** Adds (or replaces) the media of that key, for addPost's mediaKind: an uploaded picture. */
    public synchronized void addMedia(String key, Media m) {
        media.put(key, m);
    }

    private Media findMedia(String kind) {
        if (kind != null && media.containsKey(kind)) {
            return media.get(kind);
        }
        for (Media m : media.values()) {
            if (m.type.equalsIgnoreCase(kind)) {
                return m;
            }
        }
        return media.values().iterator().next();
    }

    // ---- config ----

    /** The seed's "config", "broadcasts", "appLinks" or "pushSettings" entry (a copy). */
    public synchronized JsonElement seedEntry(String key) {
        JsonElement e = seed.get(key);
        return e == null ? null : e.deepCopy();
    }

    // ---- post actions: votes, reports, deletes ----

    private final Map<String, Map<String, Integer>> votes = new HashMap<>();
    private final Map<String, Set<String>> reported = new HashMap<>();
    private final Map<String, String> reportReasons = new HashMap<>();

    /**
     * Sets the viewer's vote on the post (1 up, -1 down, 0 none) and moves the counts by the
     * change. Null for an unknown post.
     */
    public synchronized Post vote(String postId, String viewer, int vote) {
        Post p = post(postId);
        if (p == null) {
            return null;
        }
        int score = Integer.signum(vote);
        Integer old = votes.computeIfAbsent(postId, k -> new HashMap<>()).put(viewer, score);
        int before = old == null ? 0 : old;
        p.upVoteCount += (score == 1 ? 1 : 0) - (before == 1 ? 1 : 0);
        p.downVoteCount += (score == -1 ? 1 : 0) - (before == -1 ? 1 : 0);
        return p;
    }

    /** The viewer's vote on the post: 1, -1 or 0. */
    public synchronized int userScore(String postId, String viewer) {
        Map<String, Integer> v = votes.get(postId);
        Integer score = v == null ? null : v.get(viewer);
        return score == null ? 0 : score;
    }

    /** The post is no longer listed for the viewer who reported it; the reason is kept. */
    public synchronized void report(String postId, String viewer, String reason) {
        reported.computeIfAbsent(viewer, k -> new HashSet<>()).add(postId);
        reportReasons.put(postId, reason);
    }

    /** The reason id of the post's last report, or null. */
    public synchronized String reportReason(String postId) {
        return reportReasons.get(postId);
    }

    /** The list without the posts that the viewer reported. */
    public synchronized List<Post> visibleTo(List<Post> list, String viewer) {
        Set<String> hidden = reported.get(viewer);
        if (hidden == null || list == null) {
            return list;
        }
        List<Post> out = new ArrayList<>();
        for (Post p : list) {
            if (!hidden.contains(p.id)) {
                out.add(p);
            }
        }
        return out;
    }

    /** Removes the post when the user made it; false otherwise (also for an unknown post). */
    public synchronized boolean deletePost(String postId, String userId) {
        Post p = post(postId);
        User u = user(userId);
        if (p == null || u == null || p.creator == null || !p.creator.equals(u.loginName)) {
            return false;
        }
        posts.remove(postId);
        votes.remove(postId);
        return true;
    }

    // ---- accounts: sign-up, social users, sessions, renames, a user's lists ----

    private int nextUserNumber = 1;

    /** A new user; null when the login name or the e-mail is taken. */
    public synchronized User addUser(String loginName, String email, String password) {
        if (user(loginName) != null || (email != null && user(email) != null)) {
            return null;
        }
        User u = new User();
        u.userId = "n" + (nextUserNumber++);
        u.loginName = loginName;
        u.fullName = loginName;
        u.email = email;
        u.password = password;
        u.about = "";
        u.avatar = "avatar.png";
        users.put(u.loginName, u);
        return u;
    }

    /** A session for the user without a password (sign-up and social logins). */
    public synchronized Session sessionFor(User u, String deviceId) {
        return newSession(u.userId, deviceId);
    }

    public synchronized void logout(String token) {
        if (token != null) {
            sessions.remove(token);
        }
    }

    /** Changes the login name, and the name on the user's posts; false when the name is taken. */
    public synchronized boolean rename(User u, String newName) {
        if (newName.equals(u.loginName)) {
            return true;
        }
        if (user(newName) != null) {
            return false;
        }
        users.remove(u.loginName);
        for (Post p : posts.values()) {
            if (u.loginName.equals(p.creator)) {
                p.creator = newName;
            }
        }
        u.loginName = newName;
        users.put(newName, u);
        return true;
    }

    public synchronized User userByResetToken(String token) {
        for (User u : users.values()) {
            if (token != null && token.equals(u.resetToken)) {
                return u;
            }
        }
        return null;
    }

    /** The posts the viewer voted up, newest first. */
    public synchronized List<Post> upvotedBy(String viewer) {
        List<Post> out = new ArrayList<>();
        for (Post p : posts.values()) {
            Map<String, Integer> v = votes.get(p.id);
            if (v != null && Integer.valueOf(1).equals(v.get(viewer))) {
                out.add(p);
            }
        }
        return out;
    }
}
