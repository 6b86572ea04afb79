/*
 * Drives an upload service's queue on the given looper. Each ordinary message runs the queue once.
 * If intents remain, it polls again after 100 ms. Once the queue is empty, it schedules a what-100
 * check five minutes later that stops the service if the queue is still empty. The pendingIntents
 * list is shared with other code, and every size read here locks on it.
 */
package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lordelio.android.library.upload.BaseUploadService;

import java.util.ArrayList;

public class UploadHandler extends Handler {

    private ArrayList<Intent> pendingIntents;
    final BaseUploadService service;

    public UploadHandler(BaseUploadService service, Looper looper, ArrayList pendingIntents) {
        super(looper);

        this.service = service;
        this.pendingIntents = pendingIntents;
    }

    @Override
    public void handleMessage(Message message) {
        // Any message other than what 100, a null one included, counts as a request to run the
        // queue.
        if (message == null || !(message.what == 100)) {
            BaseUploadService.runQueue(service, pendingIntents);
            int queueSize;
            synchronized (pendingIntents) {
                queueSize = pendingIntents.size();
            }
            if (queueSize == 0) {
                Message msg = new Message();
                msg.what = 100;
                // Removing pending what-0 messages keeps a single poll scheduled. The delayed
                // what-100 check is not removed, so it still fires later.
                removeMessages(0);
                // 300000 ms is five minutes.
                sendMessageDelayed(msg, 300000L);
            } else {
                removeMessages(0);
                sendEmptyMessageDelayed(0, 100L);
            }
        } else {
            int queueSize;
            synchronized (pendingIntents) {
                queueSize = pendingIntents.size();
            }
            if (queueSize == 0) {
                // The service stops only if the queue is still empty when the check arrives.
                // Otherwise nothing is rescheduled here.
                service.stopSelf();
            }
        }

    }
}
