package unnamed;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.lordelio.android.app.R;
import com.lordelio.android.app.push.PushNotificationEntryPointActivity;
import com.lordelio.android.app.upload.RetryUploadReceiver;

/**
 * The status notification of each upload, one per upload (tag "upload", id = the upload's
 * sequence number, the "type" callers pass). States: 0-100 the share sent so far (the service
 * scales the image progress to 90), 98 the image is in and the post is being made, 101 the post
 * is made (postId, and the thumbnail when there is one). An error (the connection) offers a retry
 * through RetryUploadReceiver; a failure (the server refused) is final. Each report also tells
 * UploadManager whether the upload is still going.
 */
public class UploadNotifier {
    public static final String NOTIFICATION_TAG = "upload";
    public static final int STATE_IMAGE_DONE = 98;
    public static final int STATE_CREATED = 101;

    public static void broadcastStatus(Context context, int type, String uploadId, String postId, int state, String title) {
        broadcastStatus(context, type, uploadId, postId, state, title, null);
    }

    public static void broadcastStatus(Context context, int type, String uploadId, String postId, int state, String title,
                                       Bitmap thumbnail) {
        String name = TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setContentTitle(name)
                .setWhen(System.currentTimeMillis());
        if (state >= STATE_CREATED) {
            Intent open = new Intent(context, PushNotificationEntryPointActivity.class);
            open.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            open.putExtra("post_id", postId);
            open.putExtra("type", "upload");
            builder.setSmallIcon(android.R.drawable.stat_sys_upload_done)
                    .setContentText(context.getString(R.string.upload_notif_done))
                    .setTicker(context.getString(R.string.upload_notif_done))
                    .setContentIntent(PendingIntent.getActivity(context, type, open,
                            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE))
                    .setAutoCancel(true);
            if (thumbnail != null) {
                builder.setLargeIcon(thumbnail)
                        .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(thumbnail));
            }
            UploadManager.getInstance().onUploadEnded(context, uploadId);
        } else {
            String text = context.getString(state >= STATE_IMAGE_DONE ? R.string.upload_notif_processing
                    : R.string.upload_notif_progress);
            builder.setSmallIcon(android.R.drawable.stat_sys_upload)
                    .setContentText(text)
                    .setProgress(100, Math.max(0, state), false)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true);
            UploadManager.getInstance().onUploadActive(uploadId);
        }
        notify(context, type, builder);
    }

    /**
     * The upload stopped on an error (most often the connection); tapping the notification sends
     * it again.
     */
    public static void broadcastError(Context context, int type, String uploadId) {
        Intent retry = new Intent(context, RetryUploadReceiver.class);
        retry.putExtra("upload_id", uploadId);
        broadcastEnded(context, type, uploadId, R.string.upload_notif_error, PendingIntent.getBroadcast(context, type, retry,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * The server refused the upload; it is not sent again.
     */
    public static void broadcastFailure(Context context, int type, String uploadId) {
        broadcastEnded(context, type, uploadId, R.string.upload_notif_failed, null);
    }

    /**
     * The upload ended without a post: the message, and what tapping it does (null: nothing).
     */
    private static void broadcastEnded(Context context, int type, String uploadId, int textId, PendingIntent onTap) {
        String title = UploadStore.getInstance().getTitle(uploadId);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context)
                .setSmallIcon(android.R.drawable.stat_notify_error)
                .setContentTitle(TextUtils.isEmpty(title) ? context.getString(R.string.app_name) : title)
                .setContentText(context.getString(textId))
                .setTicker(context.getString(textId))
                .setContentIntent(onTap)
                .setAutoCancel(true);
        notify(context, type, builder);
        UploadManager.getInstance().onUploadEnded(context, uploadId);
    }

    private static void notify(Context context, int type, NotificationCompat.Builder builder) {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.notify(NOTIFICATION_TAG, type, builder.build());
        }
    }
}
