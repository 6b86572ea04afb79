/*
 * A background intent service that hands feedback sending to the parser of the shared
 * FeedbackManager. The int extra "command" picks the path: 0, or a missing extra, calls
 * sendFeedback, while 1 passes the type, the attachment paths and the data bundle from the intent.
 * Any other value does nothing.
 */
package com.evmevo.android.feedback.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import unnamed.FeedbackManager;

public class FeedbackService extends IntentService {

    FeedbackManager feedbackManager = FeedbackManager.getInstance();

    public FeedbackService() {
        super("FeedbackService");
    }

    @Override
    protected void onHandleIntent(Intent i) {
        try {
            int cmd = i.getIntExtra("command", 0);
            if (cmd == 0) {
                sendFeedback();
            } else if (cmd == 1) {
                sendFeedbackFromIntent(i);
            }
        } catch (Exception t) {
            Log.e("FeedbackService", "Failed to send feedback", t);
        }
    }

    private void sendFeedbackFromIntent(Intent i) {
        String subject = i.getStringExtra("feedback_type");
        String[] imagePath = i.getStringArrayExtra("attachments");
        Bundle options = i.getBundleExtra("data");
        feedbackManager.getFeedbackParser().sendFeedbackWithData(this, feedbackManager, subject, imagePath, options);
    }

    private void sendFeedback() {
        feedbackManager.getFeedbackParser().sendFeedback(this, feedbackManager);
    }
}
