/*
 * Broadcast receiver for incoming pushes: on every delivery it initializes AppManager and its push
 * support, counts the push, and hands the same intent to PushNotificationService.
 */
package com.lordelio.android.app.push.gcm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.lordelio.android.app.push.PushNotificationService;

import unnamed.Logger;
import unnamed.AppManager;

public class GcmPushReceiver extends BroadcastReceiver {

    private static AppManager pushManager = AppManager.getInstance();

    @Override
    public void onReceive(Context context, Intent intent) {
        pushManager.init(context);
        pushManager.initPush(context);

        // Track how many pushes we get
        Logger.trackPushReceived();

        // isDirectDelivery returns false, so every push goes to the service.
        if (isDirectDelivery()) {
            handleDirectDelivery();
        } else {
            startPushService(context, intent);
        }
    }

    private boolean isDirectDelivery() {
        return false;
    }

    private void handleDirectDelivery() {

    }

    private void startPushService(Context context, Intent intent) {
        // The received intent itself is retargeted, so the service gets the broadcast's extras as
        // they arrived.
        intent.setClass(context, PushNotificationService.class);
        context.startService(intent);
    }

}
