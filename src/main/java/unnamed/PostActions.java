package unnamed;

import com.lordelio.android.app.R;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.Toast;

import com.github.kevinsawicki.http.HttpRequest;

import java.io.File;

/**
 * The post actions that leave the screen: votes, deletes, sharing, copying the link and saving the
 * media to the device. Votes are kept on the device at once (a pending record and the stored
 * post), then sent.
 */
public class PostActions {

    /**
     * Command of the broadcast that reports a save to the device, with "success" and "post_id".
     */
    public static final int COMMAND_SAVE = 151;

    /**
     * vote is the post's vote after the tap (1, -1, 0), upCount and downCount its counts then.
     * source names where the vote was made; with send false the vote waits as a pending record.
     */
    public static void upvote(Context context, String postId, int vote, String source, boolean send, int upCount, int downCount) {
        vote(postId, vote, source, send, upCount, downCount);
    }

    public static void downvote(Context context, String postId, int vote, String source, boolean send, int upCount, int downCount) {
        vote(postId, vote, source, send, upCount, downCount);
    }

    private static void vote(String postId, int vote, String source, boolean send, int upCount, int downCount) {
        DataController dataController = AppManager.getInstance().getDataController();
        dataController.saveDraft(new CachedRecord(postId, vote, source));
        Post post = dataController.getGagById(postId);
        if (post != null) {
            // Post keeps the up votes in downvoteCount and the down votes in commentCount.
            post.flags = vote;
            post.downvoteCount = upCount;
            post.commentCount = downCount;
            dataController.updateGag(post);
        }
        if (send) {
            CacheManager.getInstance().votePost(postId, vote, -1L);
        }
    }

    /**
     * The callback, when given, is registered to hear the result. A null id (a confirm dialog
     * without arguments) deletes nothing.
     */
    public static void deletePost(Context context, String postId, CallbackRegistry registry, ResultCallback callback) {
        if (postId == null) {
            return;
        }
        long callbackKey = -1L;
        if (callback != null) {
            registry.register(callback);
            callbackKey = callback.getKey();
        }
        CacheManager.getInstance().deletePost(postId, callbackKey);
    }

    /**
     * The system's chooser with the post's title and web address.
     */
    public static void sharePost(Context context, PostItem item) {
        PostData data = new PostData(item.data);
        Intent intent = IntentUtils.createShareIntent(data.title, data.getShareText());
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.share_choose_title)));
    }

    public static void copyLink(Context context, Post post) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(post.shortLink, UrlBuilder.build(post.postId)));
        Toast.makeText(context, R.string.post_action_link_copied, Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves the post's image to the device's pictures, as a JPEG named by the post id.
     */
    public static void savePost(Activity activity, PostItem item) {
        final Post post = item.data;
        final Context context = activity.getApplicationContext();
        Toast.makeText(activity, R.string.post_action_save_started, Toast.LENGTH_SHORT).show();
        new Thread("SavePost") {
            @Override
            public void run() {
                boolean success = false;
                try {
                    byte[] bytes = HttpRequest.get(absoluteUrl(post.getImageUrl())).bytes();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (bitmap != null) {
                        File file = new File(getSaveDirectory(context, Environment.DIRECTORY_PICTURES), post.postId + ".jpg");
                        BitmapSaver.save(bitmap, Bitmap.CompressFormat.JPEG, 100, file.getPath());
                        success = true;
                    }
                } catch (Exception e) {
                    Logger.logError("savePost " + post.postId, e);
                }
                sendSaveResult(context, post.postId, success);
            }
        }.start();
    }

    /**
     * Saves an animated post's video (its GIF when it has none) to the device's movies.
     */
    public static void saveVideoPost(Activity activity, PostItem item) {
        final Post post = item.data;
        final Context context = activity.getApplicationContext();
        Toast.makeText(activity, R.string.post_action_save_started, Toast.LENGTH_SHORT).show();
        new Thread("SaveVideoPost") {
            @Override
            public void run() {
                boolean success = false;
                try {
                    String url = post.getWebpUrl() != null ? post.getWebpUrl() : post.getImageUrl();
                    String name = post.postId + (url.endsWith(".gif") ? ".gif" : ".mp4");
                    File file = new File(getSaveDirectory(context, Environment.DIRECTORY_MOVIES), name);
                    HttpRequest request = HttpRequest.get(absoluteUrl(url));
                    if (request.ok()) {
                        request.receive(file);
                        success = true;
                    }
                } catch (Exception e) {
                    Logger.logError("saveVideoPost " + post.postId, e);
                }
                sendSaveResult(context, post.postId, success);
            }
        }.start();
    }

    private static File getSaveDirectory(Context context, String type) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(type), context.getString(R.string.app_name));
        dir.mkdirs();
        return dir;
    }

    /**
     * Media urls of the app's server may come relative.
     */
    private static String absoluteUrl(String url) {
        return url.startsWith("/") ? CacheKeys.getBaseUrl() + url : url;
    }

    private static void sendSaveResult(Context context, String postId, boolean success) {
        Intent intent = new Intent(ApiTask.API_CALLBACK);
        intent.putExtra("command", COMMAND_SAVE);
        intent.putExtra("success", success);
        intent.putExtra("post_id", postId);
        context.sendBroadcast(intent);
    }
}
