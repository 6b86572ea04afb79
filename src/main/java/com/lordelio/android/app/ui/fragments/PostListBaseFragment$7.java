/*
 * Upload-quota task, run every two minutes by scheduleTimers. While the fragment is attached and
 * its tab is selected, it checks the upload quota, asks the loader to check for new posts and
 * records when the next check is due.
 */
package com.lordelio.android.app.ui.fragments;

import java.util.TimerTask;

import unnamed.Clock;
import unnamed.Logger;

class PostListBaseFragment$7 extends TimerTask {
   final PostListBaseFragment fragment;

    PostListBaseFragment$7(PostListBaseFragment postListBaseFragment) {
        fragment = postListBaseFragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null && fragment.isTabSelected()) {
            try {
                PostListBaseFragment.access$3300(fragment);
                fragment.listController.onCheckNewPosts();
            } catch (Exception exception) {
                Logger.error((new StringBuilder()).append("mTimer: onCheckUploadQuota() ").append(exception.toString()).append(" ").append(exception.getMessage()).toString());
            }
            // Stored so that scheduleTimers can delay the first run after a resume by the time
            // still left.
            fragment.listState.nextCheckUpdateTime = Clock.now() + 120000L;
        }
    }
}
