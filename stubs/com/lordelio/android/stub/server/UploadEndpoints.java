/*
 * Part of the stand-in for the app's backend server (see BackendServer): post uploads and the
 * upload quota. An upload comes in three steps under one uploadId (the app's upload library,
 * BaseUploadService): the picture, its details, then the creation of the post. Each step answers
 * the upload library's ApiResponse: {meta{status, errorMessage}, data{imageStatus, metaStatus,
 * entryId, message}}; statuses are 1 once that part is in, else 0; entryId is the new post's id
 * once it is made. A made post is the newest of Fresh (and of every list of all posts) and of
 * the poster's own posts (user-posts, post-list type 6). Logged-in users only (NotLoggedIn).
 *
 * | POST | /v2/post-submit  multipart: step=imageData, uploadId, imageData (the file) | data; InvalidImage |
 * | POST | /v2/post-submit  form: step=metaData, uploadId, title (6-120 chars), isNSFW, fbCreateAction (1/0) | data; InvalidTitle, QuotaExceeded |
 * | POST | /v2/post-submit  form: step=triggerCreation, uploadId                   | data (entryId when both parts are in); UploadNotFound |
 * | GET  | /v2/upload-quota                                                       | ApiQuotaResponse: data{quota (uploads left), cooldown (window, s), wait (s to the next one, 0 if quota > 0)} |
 *
 * At most getDailyLimit() posts per user in 24 hours (setDailyLimit changes it).
 */
package com.lordelio.android.stub.server;

import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class UploadEndpoints {

    public static final int DEFAULT_DAILY_LIMIT = 10;
    public static final long WINDOW_SECONDS = 24L * 3600;
    public static final int TITLE_MIN = 6;
    public static final int TITLE_MAX = 120;

    /** One upload on its way. */
    public static class Upload {
        public String uploadId, userId, imageFile, title, entryId;
        public int width, height;
        public boolean nsfw, fbCreateAction, hasMeta;
    }

    private final BackendStore store;
    private final AccountEndpoints accounts;
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, List<Long>> created = new HashMap<>();
    private int dailyLimit = DEFAULT_DAILY_LIMIT;

    public UploadEndpoints(BackendStore store, AccountEndpoints accounts) {
        this.store = store;
        this.accounts = accounts;
    }

    public synchronized void setDailyLimit(int limit) {
        dailyLimit = limit;
    }

    public synchronized int getDailyLimit() {
        return dailyLimit;
    }

    /** The upload of that id (its parts so far), or null. */
    public synchronized Upload upload(String uploadId) {
        return uploads.get(uploadId);
    }

    /** The answer for post-submit or upload-quota, or null for any other endpoint. */
    public synchronized JsonObject route(String endpoint, Map<String, String> p, BackendStore.Session session) {
        if (!"post-submit".equals(endpoint) && !"upload-quota".equals(endpoint)) {
            return null;
        }
        BackendStore.User u = session == null ? null : store.user(session.userId);
        if (u == null) {
            return ApiJson.fail("NotLoggedIn", "Log in to upload");
        }
        if ("upload-quota".equals(endpoint)) {
            int left = left(u.userId);
            JsonObject d = new JsonObject();
            d.addProperty("quota", left);
            d.addProperty("cooldown", WINDOW_SECONDS);
            d.addProperty("wait", left > 0 ? 0 : waitSeconds(u.userId));
            return ApiJson.ok(d);
        }
        String id = p.get("uploadId");
        if (id == null || id.isEmpty()) {
            return ApiJson.fail("UploadNotFound", "No upload id");
        }
        Upload up = uploads.get(id);
        String step = p.get("step");
        if ("imageData".equals(step) || "metaData".equals(step)) {
            if (up == null) {
                up = new Upload();
                up.uploadId = id;
                up.userId = u.userId;
                uploads.put(id, up);
            }
        }
        if (up == null || !u.userId.equals(up.userId)) {
            return ApiJson.fail("UploadNotFound", "No such upload: " + id);
        }
        if ("imageData".equals(step)) {
            String file = p.get("_avatarFile");
            Path path = file == null ? null : accounts.uploaded(file);
            BufferedImage image = null;
            try {
                image = path == null ? null : ImageIO.read(path.toFile());
            } catch (IOException e) {
                image = null;
            }
            if (image == null) {
                return ApiJson.fail("InvalidImage", "The picture could not be read");
            }
            up.imageFile = file;
            up.width = image.getWidth();
            up.height = image.getHeight();
            return ApiJson.ok(status(up));
        }
        if ("metaData".equals(step)) {
            String title = p.get("title");
            if (title == null || title.length() < TITLE_MIN || title.length() > TITLE_MAX) {
                return ApiJson.fail("InvalidTitle", "The title must be " + TITLE_MIN + " to " + TITLE_MAX + " characters");
            }
            if (up.entryId == null && left(u.userId) <= 0) {
                return ApiJson.fail("QuotaExceeded", "You have reached your upload limit");
            }
            up.title = title;
            up.nsfw = "1".equals(p.get("isNSFW"));
            up.fbCreateAction = "1".equals(p.get("fbCreateAction"));
            up.hasMeta = true;
            return ApiJson.ok(status(up));
        }
        if ("triggerCreation".equals(step)) {
            if (up.entryId == null && up.imageFile != null && up.hasMeta) {
                if (left(u.userId) <= 0) {
                    return ApiJson.fail("QuotaExceeded", "You have reached your upload limit");
                }
                BackendStore.Media m = new BackendStore.Media();
                m.type = "Photo";
                m.image = up.imageFile;
                m.width = up.width;
                m.height = up.height;
                store.addMedia(up.imageFile, m);
                BackendStore.Post post = store.addPost(up.title, up.imageFile, null, u.loginName, false);
                post.nsfw = up.nsfw ? 1 : 0;
                up.entryId = post.id;
                created.computeIfAbsent(u.userId, k -> new ArrayList<>()).add(System.currentTimeMillis());
            }
            return ApiJson.ok(status(up));
        }
        return ApiJson.fail("InvalidStep", "No such step: " + step);
    }

    private static JsonObject status(Upload up) {
        JsonObject d = new JsonObject();
        d.addProperty("imageStatus", up.imageFile != null ? 1 : 0);
        d.addProperty("metaStatus", up.hasMeta ? 1 : 0);
        if (up.entryId != null) {
            d.addProperty("entryId", up.entryId);
        }
        d.addProperty("message", up.entryId != null ? "Created" : "Pending");
        return d;
    }

    /** Posts the user may still make in the window. */
    private int left(String userId) {
        return Math.max(0, dailyLimit - recent(userId).size());
    }

    /** Seconds until the oldest post of the window leaves it. */
    private long waitSeconds(String userId) {
        List<Long> times = recent(userId);
        if (times.isEmpty()) {
            return 0;
        }
        long leaves = times.get(0) + WINDOW_SECONDS * 1000L;
        return Math.max(1, (leaves - System.currentTimeMillis() + 999) / 1000);
    }

    private List<Long> recent(String userId) {
        List<Long> times = created.computeIfAbsent(userId, k -> new ArrayList<>());
        long since = System.currentTimeMillis() - WINDOW_SECONDS * 1000L;
        for (Iterator<Long> it = times.iterator(); it.hasNext(); ) {
            if (it.next() < since) {
                it.remove();
            }
        }
        return times;
    }

    /**
     * The text fields of a multipart body (parts without a file name) go into params; the file
     * parts are kept by AccountEndpoints.receiveUpload.
     */
    public static void readFields(byte[] body, String contentType, Map<String, String> params) {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String header = part.substring(0, headerEnd);
            int n = header.indexOf("name=\"");
            if (n < 0 || header.contains("filename=")) {
                continue;
            }
            String name = header.substring(n + 6, header.indexOf('"', n + 6));
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) {
                value = value.substring(0, value.length() - 2);
            }
            params.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
