/*
 * Part of the stand-in for the app's backend server (see BackendServer): the account endpoints.
 * Sign-up, social logins with the stand-in SDKs' tokens, password reset, logout, the logged-in
 * user's profile, avatar, e-mail and password, and the user's own lists (list types 6 uploads,
 * 7 upvotes, 11 comments). The reset "mail" is kept here: resetToken(name) hands it to tests.
 *
 * | POST | /v2/user-signup          form: email, password, loginName[, deviceId] | ApiAuthResponse (data.user); InvalidInput, InvalidEmail, UsernameTaken, EmailTaken |
 * | POST | /v2/user-login           form: loginMethod=facebook, userAccessToken "fb-standin-token:<appId>" | ApiAuthResponse; InvalidToken |
 * | POST | /v2/user-login           form: loginMethod=google-plus, accountName, userAccessToken "gplus-standin-token:<account>" | ApiAuthResponse; InvalidToken |
 * | POST | /v2/user-forgot-password form: loginName (name or e-mail)      | data.resetUrl; UserNotFound          |
 * | POST | /v2/user-reset-password  form: token, password                 | meta only; InvalidToken, InvalidPassword |
 * | POST | /v2/user-logout                                                | meta only                            |
 * | GET/POST | /v2/user-profile     (logged in)                           | data.user (ApiLoginAccount); NotLoggedIn |
 * | POST | /v2/user-update-profile  form: loginName, fullName, gender, birthday, about, hideUpvote | data.user; InvalidUsername, UsernameTaken |
 * | POST | /v2/user-avatar          multipart: avatar (the picture file)  | data.user, avatar served under /images/ |
 * | POST | /v2/user-avatar-random | /v2/user-avatar-remove               | data.user                            |
 * | POST | /v2/user-change-email    form: email                           | data.user; InvalidEmail, EmailTaken  |
 * | POST | /v2/user-change-password form: password, newPassword, confirmPassword | data.user, meta.errorMessage "Password changed"; InvalidPassword, PasswordMismatch |
 */
package com.lordelio.android.stub.server;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Pattern;

public class AccountEndpoints {
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    private static final Pattern LOGIN_NAME = Pattern.compile("[a-zA-Z0-9_]+");
    private static final String[] RANDOM_AVATARS = {"photo_red.png", "photo_blue.png", "photo_green.png", "photo_yellow.png"};

    private final BackendStore store;
    private final CommentStore comments;
    private final ApiJson json;
    private final Random random = new Random();
    private Path uploadDir;

    public AccountEndpoints(BackendStore store, CommentStore comments, ApiJson json) {
        this.store = store;
        this.comments = comments;
        this.json = json;
    }

    /** The pending reset token of the user (by name or e-mail), as the reset mail would carry it. */
    public String resetToken(String nameOrEmail) {
        BackendStore.User u = store.user(nameOrEmail);
        return u == null ? null : u.resetToken;
    }

    /** The answer for an account endpoint, or null when it is none of these. */
    public JsonObject route(String endpoint, Map<String, String> p, BackendStore.Session session) {
        switch (endpoint) {
            case "user-signup":
                return signUp(p);
            case "user-forgot-password": {
                BackendStore.User u = store.user(p.get("loginName"));
                if (u == null) {
                    return ApiJson.fail("UserNotFound", "No account with that name or e-mail");
                }
                u.resetToken = UUID.randomUUID().toString().replace("-", "");
                JsonObject d = new JsonObject();
                d.addProperty("resetUrl", "lordelio://reset-password#token=" + u.resetToken);
                return ApiJson.ok(d);
            }
            case "user-reset-password": {
                BackendStore.User u = store.userByResetToken(p.get("token"));
                if (u == null) {
                    return ApiJson.fail("InvalidToken", "The reset link is not valid");
                }
                if (isEmpty(p.get("password"))) {
                    return ApiJson.fail("InvalidPassword", "Enter a password");
                }
                u.password = p.get("password");
                u.resetToken = null;
                return ApiJson.ok(null);
            }
            case "user-logout":
                if (session != null) {
                    store.logout(session.token);
                }
                return ApiJson.ok(null);
            default:
                break;
        }
        if (!endpoint.startsWith("user-profile") && !endpoint.startsWith("user-update-profile")
                && !endpoint.startsWith("user-avatar") && !endpoint.startsWith("user-change-")) {
            return null;
        }
        BackendStore.User u = session == null ? null : store.user(session.userId);
        if (u == null) {
            return ApiJson.fail("NotLoggedIn", "Log in first");
        }
        String message = null;
        switch (endpoint) {
            case "user-profile":
                break;
            case "user-update-profile": {
                String name = p.get("loginName");
                if (name != null) {
                    if (!LOGIN_NAME.matcher(name).matches()) {
                        return ApiJson.fail("InvalidUsername", "Use letters, digits and _ only");
                    }
                    if (!store.rename(u, name)) {
                        return ApiJson.fail("UsernameTaken", "That name is taken");
                    }
                }
                if (p.containsKey("fullName")) u.fullName = p.get("fullName");
                if (p.containsKey("gender")) u.gender = p.get("gender");
                if (p.containsKey("birthday")) u.birthday = p.get("birthday");
                if (p.containsKey("about")) u.about = p.get("about");
                if (p.containsKey("hideUpvote")) u.hideUpvote = p.get("hideUpvote");
                break;
            }
            case "user-avatar": {
                String file = p.get("_avatarFile");
                if (file == null) {
                    return ApiJson.fail("InvalidImage", "No picture was sent");
                }
                u.avatar = file;
                break;
            }
            case "user-avatar-random":
                u.avatar = RANDOM_AVATARS[random.nextInt(RANDOM_AVATARS.length)];
                break;
            case "user-avatar-remove":
                u.avatar = null;
                break;
            case "user-change-email": {
                String email = p.get("email");
                if (email == null || !EMAIL.matcher(email).matches()) {
                    return ApiJson.fail("InvalidEmail", "That e-mail address is not valid");
                }
                BackendStore.User other = store.user(email);
                if (other != null && other != u) {
                    return ApiJson.fail("EmailTaken", "That e-mail address is taken");
                }
                u.email = email;
                break;
            }
            case "user-change-password": {
                if (u.password != null && !u.password.equals(p.get("password"))) {
                    return ApiJson.fail("InvalidPassword", "The current password is wrong");
                }
                if (isEmpty(p.get("newPassword"))) {
                    return ApiJson.fail("InvalidPassword", "Enter a new password");
                }
                if (!p.get("newPassword").equals(p.get("confirmPassword"))) {
                    return ApiJson.fail("PasswordMismatch", "The passwords do not match");
                }
                u.password = p.get("newPassword");
                message = "Password changed";
                break;
            }
            default:
                return null;
        }
        JsonObject d = new JsonObject();
        d.add("user", json.loginAccount(u));
        JsonObject answer = ApiJson.ok(d);
        if (message != null) {
            answer.getAsJsonObject("meta").addProperty("errorMessage", message);
        }
        return answer;
    }

    private JsonObject signUp(Map<String, String> p) {
        String email = p.get("email");
        String password = p.get("password");
        String name = p.get("loginName");
        if (isEmpty(email) || isEmpty(password) || isEmpty(name)) {
            return ApiJson.fail("InvalidInput", "E-mail, password and name are needed");
        }
        if (!EMAIL.matcher(email).matches()) {
            return ApiJson.fail("InvalidEmail", "That e-mail address is not valid");
        }
        if (!LOGIN_NAME.matcher(name).matches()) {
            return ApiJson.fail("InvalidUsername", "Use letters, digits and _ only");
        }
        if (store.user(name) != null) {
            return ApiJson.fail("UsernameTaken", "That name is taken");
        }
        BackendStore.User u = store.addUser(name, email, password);
        if (u == null) {
            return ApiJson.fail("EmailTaken", "That e-mail address is taken");
        }
        return ApiJson.ok(json.auth(store.sessionFor(u, p.get("deviceId")), u));
    }

    /**
     * A login with a social token handed out by the stand-in SDKs. The first login with a token
     * makes its user: a Facebook app's user, or the Google account's (by e-mail).
     */
    public JsonObject socialLogin(Map<String, String> p) {
        String method = p.get("loginMethod");
        String token = p.get("userAccessToken");
        String email;
        String name;
        if ("facebook".equals(method) && token != null && token.startsWith("fb-standin-token:")) {
            email = "fb-" + token.substring("fb-standin-token:".length()) + "@facebook.example";
            name = "fb_user";
        } else if ("google-plus".equals(method) && token != null && token.startsWith("gplus-standin-token:")
                && token.substring("gplus-standin-token:".length()).equals(p.get("accountName"))) {
            email = p.get("accountName");
            name = email.contains("@") ? email.substring(0, email.indexOf('@')).replaceAll("[^a-zA-Z0-9_]", "_") : "g_user";
        } else {
            return ApiJson.fail("InvalidToken", "The sign-in token is not valid");
        }
        BackendStore.User u = store.user(email);
        for (int i = 1; u == null; i++) {
            u = store.addUser(i == 1 ? name : name + i, email, null);
        }
        return ApiJson.ok(json.auth(store.sessionFor(u, p.get("deviceId")), u));
    }

    /**
     * The session user's own list for the list types 6 (uploads), 7 (upvotes) and 11 (posts
     * commented on); null for other types.
     */
    public List<BackendStore.Post> ownList(String type, BackendStore.Session session) {
        if (!"6".equals(type) && !"7".equals(type) && !"11".equals(type)) {
            return null;
        }
        BackendStore.User u = session == null ? null : store.user(session.userId);
        List<BackendStore.Post> out = new ArrayList<>();
        if (u == null) {
            return out;
        }
        if ("6".equals(type)) {
            return store.userPosts(u.loginName);
        }
        if ("7".equals(type)) {
            return store.upvotedBy(u.userId);
        }
        for (String url : comments.commentedUrls(u.userId)) {
            int at = url.lastIndexOf("/gag/");
            BackendStore.Post post = at < 0 ? null : store.post(url.substring(at + 5));
            if (post != null) {
                out.add(post);
            }
        }
        return out;
    }

    /**
     * Keeps the picture of a multipart upload (field "avatar") and returns the name it is served
     * under, or null when the body holds none.
     */
    public String receiveUpload(byte[] body, String contentType) throws IOException {
        int b = contentType.indexOf("boundary=");
        if (b < 0) {
            return null;
        }
        String boundary = "--" + contentType.substring(b + 9).replace("\"", "").trim();
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            // The avatar, or the picture of a post upload (UploadEndpoints, step imageData).
            if (headerEnd < 0 || !(part.substring(0, headerEnd).contains("name=\"avatar\"")
                    || part.substring(0, headerEnd).contains("name=\"imageData\""))) {
                continue;
            }
            String data = part.substring(headerEnd + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            String header = part.substring(0, headerEnd).toLowerCase();
            String name = "upload-" + UUID.randomUUID().toString().replace("-", "").substring(0, 12)
                    + (header.contains("image/gif") ? ".gif" : header.contains("image/png") ? ".png" : ".jpg");
            synchronized (this) {
                if (uploadDir == null) {
                    uploadDir = Files.createTempDirectory("stub-uploads");
                    uploadDir.toFile().deleteOnExit();
                }
            }
            Path file = uploadDir.resolve(name);
            Files.write(file, data.getBytes(StandardCharsets.ISO_8859_1));
            file.toFile().deleteOnExit();
            return name;
        }
        return null;
    }

    /** The file of an uploaded picture, or null when the name is not one of them. */
    public synchronized Path uploaded(String file) {
        if (uploadDir == null || file.contains("/") || !file.startsWith("upload-")) {
            return null;
        }
        Path path = uploadDir.resolve(file);
        return Files.isRegularFile(path) ? path : null;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
