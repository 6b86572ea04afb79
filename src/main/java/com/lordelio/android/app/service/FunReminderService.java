/*
 * IntentService that shows a reminder through ReminderHelper each time it is started, ignoring the
 * intent's contents.
 */
package com.lordelio.android.app.service;

import android.app.IntentService;
import android.content.Intent;

import unnamed.ReminderHelper;

public class FunReminderService extends IntentService {

    public FunReminderService() {
        super("reminder");
    }

    public FunReminderService(String name) {
        super(name);
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        ReminderHelper.showReminder(this);
    }
}
