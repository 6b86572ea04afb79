/*
 * Stand-in for the comment system's server side (part of BackendServer): comments per post url in
 * memory, answered in the shapes of com.evmevo.android.comments.model.api (ApiCommentList, ApiComment,
 * ApiUser): {status: "success"|"error", payload{comments[], total, hasNext} or payload{user}, error}.
 * A post's listing is seeded on first use with a few comments and replies by the seed users.
 */
package com.lordelio.android.stub.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CommentStore {

    /** Replies sent with each top-level comment of a listing page. */
    static final int REPLIES_PER_COMMENT = 2;
    static final int SUBLEVEL_PAGE = 10;

    public static class Comment {
        public String id, url, parentId, text, userId;
        public int level;
        public boolean anonymous;
        public long timestamp;
        public final Map<String, Integer> votes = new HashMap<>();
        public final Set<String> reportedBy = new HashSet<>();
        public int likes, dislikes;
    }

    private final BackendStore store;
    private final Map<String, Comment> comments = new LinkedHashMap<>();
    private final Set<String> seededUrls = new HashSet<>();
    private int nextId = 1;

    public CommentStore(BackendStore store) {
        this.store = store;
    }

    // ---- reading ----

    /**
     * A page of top-level comments (each followed by its first replies) after the comment afterId;
     * the thread of the comment highlightId lists its replies up to the one that holds it.
     */
    public synchronized JsonObject list(String url, String order, String afterId, int count, String highlightId, String viewer, ApiJson json) {
        seed(url);
        Comment highlighted = highlightId == null ? null : comments.get(highlightId);
        while (highlighted != null && highlighted.level > 2) {
            highlighted = comments.get(highlighted.parentId);
        }
        List<Comment> top = children(url, null, viewer);
        if ("hot".equals(order)) {
            top.sort(Comparator.comparingInt((Comment c) -> c.likes - c.dislikes).reversed()
                    .thenComparing(Comparator.comparingLong((Comment c) -> c.timestamp).reversed()));
        } else {
            top.sort(Comparator.comparingLong((Comment c) -> c.timestamp).reversed());
        }
        int start = indexAfter(top, afterId);
        JsonArray arr = new JsonArray();
        int end = Math.min(top.size(), start + count);
        for (int i = start; i < end; i++) {
            Comment c = top.get(i);
            List<Comment> replies = children(url, c.id, viewer);
            int sent = Math.min(Math.max(REPLIES_PER_COMMENT, replies.indexOf(highlighted) + 1), replies.size());
            arr.add(toJson(c, replies.size(), replies.size() > sent, viewer, json));
            for (int r = 0; r < sent; r++) {
                Comment reply = replies.get(r);
                arr.add(toJson(reply, children(url, reply.id, viewer).size(), false, viewer, json));
            }
        }
        return page(arr, top.size(), end < top.size());
    }

    /** The post's best top-level comments for the viewer's popup: payload.data[0] is a comment-list payload. */
    public synchronized JsonObject top(String url, int count, String viewer, ApiJson json) {
        seed(url);
        List<Comment> top = children(url, null, viewer);
        top.sort(Comparator.comparingInt((Comment c) -> c.likes - c.dislikes).reversed());
        JsonArray arr = new JsonArray();
        for (Comment c : top.subList(0, Math.min(count, top.size()))) {
            arr.add(toJson(c, children(url, c.id, viewer).size(), false, viewer, json));
        }
        JsonArray data = new JsonArray();
        data.add(page(arr, top.size(), count < top.size()).get("payload"));
        JsonObject payload = new JsonObject();
        payload.add("data", data);
        return answer("success", payload, null);
    }

    /** More replies of parentId, after its reply afterId. */
    public synchronized JsonObject sublevel(String url, String parentId, String afterId, String viewer, ApiJson json) {
        seed(url);
        List<Comment> replies = children(url, parentId, viewer);
        int start = indexAfter(replies, afterId);
        int end = Math.min(replies.size(), start + SUBLEVEL_PAGE);
        JsonArray arr = new JsonArray();
        for (int i = start; i < end; i++) {
            Comment c = replies.get(i);
            arr.add(toJson(c, children(url, c.id, viewer).size(), false, viewer, json));
        }
        return page(arr, replies.size(), end < replies.size());
    }

    /** The comments with these ids that still exist (and that the viewer has not reported). */
    public synchronized JsonObject byIds(List<String> ids, String viewer, ApiJson json) {
        JsonArray arr = new JsonArray();
        for (String id : ids) {
            Comment c = comments.get(id);
            if (c != null && !c.reportedBy.contains(viewer)) {
                arr.add(toJson(c, children(c.url, c.id, viewer).size(), false, viewer, json));
            }
        }
        return page(arr, arr.size(), false);
    }

    public synchronized JsonObject user(String userId, ApiJson json) {
        BackendStore.User u = store.user(userId);
        if (u == null) {
            return error("No such user");
        }
        JsonObject payload = new JsonObject();
        payload.add("user", userJson(u, json));
        return answer("success", payload, null);
    }

    // ---- writing ----

    public synchronized JsonObject add(String url, String text, String parentId, boolean anonymous, String userId, ApiJson json) {
        if (url == null || url.isEmpty() || text == null || text.trim().isEmpty()) {
            return error("Empty comment");
        }
        seed(url);
        Comment parent = parentId == null || parentId.isEmpty() ? null : comments.get(parentId);
        if (parentId != null && !parentId.isEmpty() && parent == null) {
            return error("No such comment: " + parentId);
        }
        Comment c = create(url, parent, userId, text.trim(), anonymous, System.currentTimeMillis() / 1000);
        JsonArray arr = new JsonArray();
        arr.add(toJson(c, 0, false, viewerOf(userId), json));
        return page(arr, 1, false);
    }

    /** vote: 1 like, -1 dislike, 0 none. */
    public synchronized JsonObject vote(String id, int vote, String viewer, ApiJson json) {
        Comment c = comments.get(id);
        if (c == null) {
            return error("No such comment: " + id);
        }
        Integer old = c.votes.remove(viewer);
        if (old != null) {
            if (old == 1) {
                c.likes--;
            } else if (old == -1) {
                c.dislikes--;
            }
        }
        if (vote == 1 || vote == -1) {
            c.votes.put(viewer, vote);
            if (vote == 1) {
                c.likes++;
            } else {
                c.dislikes++;
            }
        }
        JsonArray arr = new JsonArray();
        arr.add(toJson(c, children(c.url, c.id, viewer).size(), false, viewer, json));
        return page(arr, 1, false);
    }

    public synchronized JsonObject report(String id, String viewer) {
        Comment c = comments.get(id);
        if (c == null) {
            return error("No such comment: " + id);
        }
        c.reportedBy.add(viewer);
        return page(new JsonArray(), 0, false);
    }

    /** Only the author may delete, and only a comment without replies. */
    public synchronized JsonObject delete(String id, String userId) {
        Comment c = comments.get(id);
        if (c == null) {
            return error("No such comment: " + id);
        }
        if (userId == null || !userId.equals(c.userId)) {
            return error("Not the author");
        }
        for (Comment other : comments.values()) {
            if (id.equals(other.parentId)) {
                return error("The comment has replies");
            }
        }
        comments.remove(id);
        return page(new JsonArray(), 0, false);
    }

    // ---- helpers ----

    private Comment create(String url, Comment parent, String userId, String text, boolean anonymous, long timestamp) {
        Comment c = new Comment();
        c.id = "c" + (nextId++);
        c.url = url;
        c.parentId = parent == null ? null : parent.id;
        c.level = parent == null ? 1 : parent.level + 1;
        c.userId = userId;
        c.text = text;
        c.anonymous = anonymous;
        c.timestamp = timestamp;
        comments.put(c.id, c);
        return c;
    }

    /** A few comments by the seed users, made the first time a post's comments are read. */
    private void seed(String url) {
        if (url == null || !seededUrls.add(url)) {
            return;
        }
        String[] users = {"u1", "u2", "u3"};
        String[] texts = {"First! This made my day.", "Seen this before, still funny.", "How long did this take?"};
        long now = System.currentTimeMillis() / 1000;
        Comment first = null;
        for (int i = 0; i < texts.length; i++) {
            Comment c = create(url, null, users[i], texts[i], false, now - 3600L * (texts.length - i));
            c.likes = 10 - 3 * i;
            if (first == null) {
                first = c;
            }
        }
        create(url, first, "u2", "Agreed, it is great.", false, now - 1800);
        create(url, first, "u3", "Same here.", false, now - 1200);
        create(url, first, "u1", "Thanks, both of you!", false, now - 600);
    }

    private List<Comment> children(String url, String parentId, String viewer) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : comments.values()) {
            boolean sameParent = parentId == null ? c.parentId == null : parentId.equals(c.parentId);
            if (url.equals(c.url) && sameParent && !c.reportedBy.contains(viewer)) {
                list.add(c);
            }
        }
        // Replies read oldest first.
        list.sort(Comparator.comparingLong((Comment c) -> c.timestamp));
        return list;
    }

    private static int indexAfter(List<Comment> list, String afterId) {
        if (afterId == null || afterId.isEmpty()) {
            return 0;
        }
        for (int i = 0; i < list.size(); i++) {
            if (afterId.equals(list.get(i).id)) {
                return i + 1;
            }
        }
        return list.size();
    }

    /** The key votes and reports are kept under: the user id, or the session token for guests. */
    static String viewerOf(String userIdOrToken) {
        return userIdOrToken == null ? "" : userIdOrToken;
    }

    private JsonObject toJson(Comment c, int childrenTotal, boolean hasNext, String viewer, ApiJson json) {
        JsonObject o = new JsonObject();
        o.addProperty("commentId", c.id);
        o.addProperty("text", escape(c.text));
        o.addProperty("parent", c.parentId == null ? "" : c.parentId);
        o.addProperty("level", c.level);
        o.addProperty("status", 0);
        o.addProperty("timestamp", c.timestamp);
        o.addProperty("permalink", c.url + "#cs_comment_id=" + c.id);
        o.addProperty("isCollapsed", 0);
        o.addProperty("isAnonymous", c.anonymous ? 1 : 0);
        o.addProperty("hasNext", hasNext);
        o.addProperty("likeCount", c.likes);
        o.addProperty("dislikeCount", c.dislikes);
        o.addProperty("childrenTotal", childrenTotal);
        JsonObject mentions = new JsonObject();
        for (String word : c.text.split("\\s+")) {
            if (word.startsWith("@") && store.user(word.substring(1)) != null) {
                mentions.addProperty(word, store.user(word.substring(1)).userId);
            }
        }
        o.add("mentionMapping", mentions);
        o.addProperty("type", "text");
        o.addProperty("isLike", c.votes.getOrDefault(viewer, 0));
        o.addProperty("isUrl", c.text.contains("[url]") ? 1 : 0);
        o.addProperty("richtext", "");
        BackendStore.Post post = store.post(c.url.substring(c.url.lastIndexOf('/') + 1));
        BackendStore.User author = c.userId == null ? null : store.user(c.userId);
        boolean op = post != null && author != null && author.loginName.equals(post.creator);
        o.addProperty("commentLabel", op ? "OP" : "");
        if (author != null) {
            o.add("user", userJson(author, json));
        } else {
            JsonObject guest = new JsonObject();
            guest.addProperty("userId", c.userId == null ? "0" : c.userId);
            guest.addProperty("displayName", "Guest");
            guest.addProperty("avatarUrl", json.imageUrl("avatar.png"));
            guest.add("profileUrls", new JsonObject());
            o.add("user", guest);
        }
        return o;
    }

    private static JsonObject userJson(BackendStore.User u, ApiJson json) {
        JsonObject user = new JsonObject();
        user.addProperty("userId", u.userId);
        user.addProperty("displayName", u.loginName);
        user.addProperty("avatarUrl", json.imageUrl(u.avatar));
        JsonObject urls = new JsonObject();
        urls.addProperty("medium", json.imageUrl(u.avatar));
        user.add("profileUrls", urls);
        return user;
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static JsonObject page(JsonArray comments, int total, boolean hasNext) {
        JsonObject payload = new JsonObject();
        payload.add("comments", comments);
        payload.addProperty("total", total);
        payload.addProperty("hasNext", hasNext);
        return answer("success", payload, null);
    }

    static JsonObject error(String message) {
        return answer("error", new JsonObject(), message);
    }

    private static JsonObject answer(String status, JsonObject payload, String error) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.add("payload", payload);
        if (error != null) {
            r.addProperty("error", error);
        }
        return r;
    }

    /** ApiGag.PostUser of the user's latest comment on the post: what she did (its text) and the comment's id. */
    public synchronized JsonObject postUser(String userId, String url) {
        Comment latest = null;
        for (Comment c : comments.values()) {
            if (url.equals(c.url) && userId.equals(c.userId) && (latest == null || c.timestamp >= latest.timestamp)) {
                latest = c;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("actionsText", (latest.parentId == null ? "commented: " : "replied: ") + latest.text);
        o.addProperty("commentId", latest.id);
        return o;
    }

    /** The URLs of the posts the user commented on, most recent comment first, each once. */
    public synchronized List<String> commentedUrls(String userId) {
        List<Comment> mine = new ArrayList<>();
        for (Comment c : comments.values()) {
            if (userId != null && userId.equals(c.userId)) {
                mine.add(c);
            }
        }
        mine.sort((a, b) -> Long.compare(b.timestamp, a.timestamp));
        List<String> urls = new ArrayList<>();
        for (Comment c : mine) {
            if (!urls.contains(c.url)) {
                urls.add(c.url);
            }
        }
        return urls;
    }
}
