/*
 * Wraps a ThreadPoolExecutor over an unbounded LinkedBlockingQueue. Because that queue never
 * fills, new work waits in it once corePoolSize threads exist, so the pool does not grow past
 * corePoolSize. Idle threads above the core size would be kept for 60 seconds.
 */
package unnamed;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class WorkerPool {

	// Intervals in SECONDS that extra threads will wait for new work
	public static final TimeUnit KEEP_ALIVE_UNIT = TimeUnit.SECONDS;

	private int maxPoolSize;
	private int corePoolSize;
	private final LinkedBlockingQueue<Runnable> workQueue;
    private ThreadPoolExecutor executor;

	public WorkerPool(int corePoolSize, int maxPoolSize) {
        this.maxPoolSize = maxPoolSize;
        this.corePoolSize = corePoolSize;

        // The same queue is kept as a field and handed to each new executor.
        workQueue = new LinkedBlockingQueue<Runnable>();
        executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                60, // Seconds to keepalive
                KEEP_ALIVE_UNIT,
                workQueue
        );
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }

    public boolean isQueueEmpty() {
        return workQueue.isEmpty();
    }

    public void recreateExecutor() {
        // shutdownNow interrupts running workers and drains the waiting tasks out of the shared
        // queue, and those tasks are discarded here. When the timer is enabled, InterruptWatcher
        // then aborts each running download.
        executor.shutdownNow();
        executor = new ThreadPoolExecutor(
                corePoolSize,
                maxPoolSize,
                60, // Seconds to keepalive
                KEEP_ALIVE_UNIT,
                workQueue
        );
    }

}
