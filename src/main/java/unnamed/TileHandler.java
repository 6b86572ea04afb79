package unnamed;

import android.app.Service;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * TileService's handler. Message 0 comes 20 s after the tile queue ran empty: once no tile task
 * is waiting the service stops itself.
 */
public class TileHandler extends Handler {

    private final WeakReference<Service> serviceRef;

    public TileHandler(Service service, Looper looper) {
        super(looper);
        serviceRef = new WeakReference<Service>(service);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0) {
            Service service = serviceRef.get();
            if (service != null && !TaskScheduler.getInstance().hasPendingTasks()) {
                service.stopSelf();
            }
        }
    }
}
