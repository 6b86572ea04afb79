/*
 * Subclasses WorkerPool and adds a task queue. Each submitted task is always queued, and
 * subclasses turn tasks into workers through createTask. pendingKeys is exposed to callers for
 * their own bookkeeping.
 */
package unnamed;

import java.util.HashSet;

/**
 * Executor that controls parallel execution and has a simple concurrent queue
 */
public abstract class LimitedExecutor extends WorkerPool
{
	private HashSet<String> pendingKeys;
	private TaskQueue       requestQueue;
	private int             maxConcurrent;
	
	public LimitedExecutor(final int threads, int maxConcurrent)
	{
		super(threads, maxConcurrent);
		this.maxConcurrent = maxConcurrent;
		this.requestQueue = new TaskQueue();
		this.pendingKeys = new HashSet<String>();
	}
	
	public void submit(Task task)
	{
		requestQueue.enqueue(task);
		// E.g. with maxConcurrent 3, a worker is created only while fewer than 5 are waiting;
		// otherwise the task stays only in requestQueue.
		if (getExecutor().getQueue().size() < maxConcurrent + 2) { getExecutor().execute(createTask(task)); }
	}
	
	public abstract QueueWorker createTask(Task renderTask);
	
	public HashSet<String> getPendingKeys()
	{
		return pendingKeys;
	}
	
	public TaskQueue getRequestQueue()
	{
		return requestQueue;
	}
}
