package unnamed;

import com.lordelio.android.app.service.TileService;

/**
 * Runs on the scheduler's thread after each tile task: the task (null: the head) is dropped from
 * the store and the service submits the next one.
 */
public class TileCallback implements Runnable {

    private final TileService service;
    private final BaseTask task;

    public TileCallback(TileService service, BaseTask task) {
        this.service = service;
        this.task = task;
    }

    @Override
    public void run() {
        service.onTileDone(task);
        TileService.requestUpdate(service);
    }
}
