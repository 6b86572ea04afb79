/*
 * Runs the wrapped task, then stops the service if it has not been collected, as it is held
 * weakly. If the task throws, stopSelf is not reached.
 */
package unnamed;

import com.evmevo.android.lib.widget.universalimageview.UniversalTileService;

import java.lang.ref.WeakReference;

public class ServiceStopTask implements Runnable {
    private WeakReference<UniversalTileService> serviceRef;
    private Runnable task;

    public ServiceStopTask(UniversalTileService service, Runnable task) {
        this.serviceRef = new WeakReference<>(service);
        this.task = task;
    }

    @Override
    public void run() {
        this.task.run();
        UniversalTileService service = this.serviceRef.get();
        if (service != null) {
            service.stopSelf();
        }
    }
}
