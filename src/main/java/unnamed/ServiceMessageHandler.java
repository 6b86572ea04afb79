package unnamed;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * Message 0 is the service's check: once no server call is waiting or running the service
 * stops itself.
 */
public class ServiceMessageHandler extends Handler {

    private final WeakReference<Service> serviceRef;

    public ServiceMessageHandler(Service service, Looper looper) {
        super(looper);
        serviceRef = new WeakReference<Service>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Service service = serviceRef.get();
            if (service != null && !QueueManager.getInstance().hasPendingTasks()) {
                service.stopSelf();
            }
        }
    }
}
