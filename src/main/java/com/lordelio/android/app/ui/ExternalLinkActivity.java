/*
 * Routes an incoming link by its URI path segments and then finishes, so it only ever forwards.
 * Two or more segments starting with "gag" open the post's comments; a single segment opens the
 * home list (hot or trending), the vote list (fresh or vote) or a known section looked up by
 * username. Every other case, including a null URI, an empty path, an unknown section or a
 * multi-segment path not starting with "gag", falls back to HomeActivity, logged as an unhandled
 * deep link.
 */
package com.lordelio.android.app.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import unnamed.AppManager;
import unnamed.Logger;
import unnamed.TimeFormatter;
import unnamed.UserProfile;

public class ExternalLinkActivity extends BaseActivity {
    private static final String TAG = "ExternalLinkActivity";
    private static final boolean DEBUG = false;

    private static AppManager appController = AppManager.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri uri = intent.getData();
        boolean handled = false;

        if (uri != null) {
            List<String> segments = uri.getPathSegments();
            if (segments != null) {
                // Example: /gag/abc123 splits into ["gag", "abc123"] and opens comments;
                // /xyz/abc123 sets no handled flag and drops to the home fallback.
                if (segments.size() > 1) {
                    if ("gag".equals(segments.get(0))) {
                        // Single post url, e.g. /gag/{postId}
                        handled = true;
                        String postId = segments.get(1);
                        // An empty post id is still handled and forwarded with the URI; only the
                        // analytics label is left out.
                        if (TextUtils.isEmpty(postId)) {
                            Logger.trackEvent("DeepLink", "SinglePost");
                        } else {
                            Logger.trackEventWithLabel("DeepLink", "SinglePost", postId);
                        }
                        Logger.trackDeepLink(true, "single-post");

                        Intent ci = new Intent(this, PostCommentsActivity.class);
                        ci.setData(uri);
                        startActivity(ci);
                        finish();
                    }
                } else if (segments.size() > 0) {
                    String listType = segments.get(0);

                    if ("hot".equals(listType) || "trending".equals(listType)) {
                        // Default list url, e.g. /hot
                        handled = true;
                        Logger.trackEventWithLabel("DeepLink", "DefaultList", listType);
                        Logger.trackDeepLink(true, "default-list");

                        Intent hi = new Intent(this, HomeActivity.class);
                        hi.setData(uri);
                        startActivity(hi);
                        finish();
                    } else if ("fresh".equals(listType) || "vote".equals(listType)) {
                        // Default vote list url, e.g. /fresh
                        handled = true;

                        Logger.trackEventWithLabel("DeepLink", "DefaultList", listType);
                        Logger.trackDeepLink(true, "default-list");

                        // Both fresh and vote open the same list: list_type 3 for group "1" with
                        // tag "1-3".
                        Intent i = new Intent(this, SectionListActivity.class);
                        i.putExtra("list_type", 3);
                        i.putExtra("group_id", "1");
                        i.putExtra("tag", "1-" + 3);
                        startActivity(i);
                        finish();
                    } else {
                        // Group url, e.g. /{section}

                        UserProfile group = appController.getDataController().getAccountByUsername(listType);
                        if (group != null) {
                            handled = true;
                            Logger.trackEventWithLabel("DeepLink", "Section", listType);
                            Logger.trackDeepLink(true, "section");

                            String listName = group.username;
                            int listCode = TimeFormatter.parseListType(group.profileUrl);
                            // Same tag format as BaseNavActivity.goGroupPage, username plus "-"
                            // plus list code; external marks the list as opened from a link.
                            String tag = group.username + "-" + listCode;

                            Intent i = new Intent(this, SectionListActivity.class);
                            i.putExtra("list_type", listCode);
                            i.putExtra("group_id", listName);
                            i.putExtra("tag", tag);
                            i.putExtra("external", true);
                            startActivity(i);
                            finish();
                        }
                    }
                }
            }

        }

        // Without a match the home screen opens with no URI attached, so it shows its default
        // content.
        if (!handled) {
            Logger.trackEvent("DeepLink", "Default");
            Logger.trackDeepLink(false, null);

            Intent i = new Intent(this, HomeActivity.class);
            startActivity(i);
            finish();
        }
    }

}
