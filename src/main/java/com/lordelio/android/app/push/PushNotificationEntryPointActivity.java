/*
 * Trampoline screen started from a push notification: it reads the intent extras, records open
 * events through Logger and NotifTextHelper, then closes without showing anything of its own. When
 * the is_link extra is true, it opens priority_url or link in whatever app handles ACTION_VIEW.
 * Otherwise the notification type decides whether it restarts into a post's comments, the
 * notifications screen, or the post itself. Both paths end in finish.
 */
package com.lordelio.android.app.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.lordelio.android.app.ui.BaseActivity;

import unnamed.ActivityRestarter;
import unnamed.Logger;
import unnamed.NotifTextHelper;

public class PushNotificationEntryPointActivity extends BaseActivity {
    private static final String TAG = "PushNotificationEntryPointActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // A missing extra defaults to false, so a notification without is_link takes the
        // post-routing branch.
        boolean isLink = intent.getBooleanExtra("is_link", false);

        if (isLink) {
            handleLink(intent);
        } else {
            Logger.trackAppOpen(); //App Opened Using Notification
            NotifTextHelper.trackNotifEvent(intent.getStringExtra("notif_id"));

            String type = intent.getStringExtra("type");
            String postId = intent.getStringExtra("post_id");
            Logger.trackEvent("PushNoti", "OpenNoti", type);

            ActivityRestarter restarter = new ActivityRestarter(PushNotificationEntryPointActivity.this);
            // Comment types are checked before joined-app types, and any other type falls through
            // to opening the post by postId.
            if (NotifTextHelper.isCommentNotifType(type)) {
                restarter.restartToPostComment(postId, "comment-system", intent.getStringExtra("comment_id"), true, true);
            } else if (NotifTextHelper.isJoinedAppType(type)) {
                restarter.restartToNotifs();
            } else {
                restarter.restartToPost(postId, true);
            }

            finish();
        }
    }

    private void handleLink(Intent intent) {
        Logger.trackLinkOpen();
        String linkUrl = intent.getStringExtra("link");
        String priorityUrl = intent.getStringExtra("priority_url");
        Logger.trackEvent("PushNoti", "OpenLinkNoti", linkUrl);
        try {
            // A non-empty priority_url wins over link. If opening priority_url throws, link is tried
            // when non-empty, and a failure there is not caught.
            if (!TextUtils.isEmpty(priorityUrl)) {
                openUrl(priorityUrl);
            } else {
                openUrl(linkUrl);
            }
        } catch (Exception e) {
            if (!TextUtils.isEmpty(priorityUrl) && !TextUtils.isEmpty(linkUrl)) {
                openUrl(linkUrl);
            }
        }
        finish();
    }

    private void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // Throws ActivityNotFoundException when no app handles the URI, which is what the catch in
        // handleLink relies on to fall back to link.
        startActivity(intent);
    }
}
