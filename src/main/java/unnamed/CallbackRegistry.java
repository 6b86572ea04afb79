/*
 * Keeps pending result callbacks and delivers an Intent to each one whose key equals the Intent's
 * "callback_key" long extra. A matching callback gets the Intent, runs once and is marked done,
 * and the done callbacks are then pruned from the list. nextKey hands out increasing keys under a
 * static lock.
 */
package unnamed;

import android.content.Intent;

import java.util.concurrent.CopyOnWriteArrayList;

public class CallbackRegistry
{
	private CopyOnWriteArrayList<ResultCallback> callbacks;
	
	public static Object LOCK = new Object();
	
	public static long keyCounter = 1000;
	
	public CallbackRegistry()
	{
		callbacks = new CopyOnWriteArrayList<ResultCallback>();
	}
	
	public synchronized void register(ResultCallback callback)
	{
		synchronized (callbacks)
		{
			callbacks.add(callback);
		}
	}
	
	public synchronized void dispatchResult(Intent result)
	{
		// An Intent without the extra yields -1, so it reaches only callbacks created with key -1.
		long key = result.getLongExtra("callback_key", -1);
		synchronized (callbacks)
		{
			for (ResultCallback callback : callbacks)
			{
				if (callback.getKey() == key && !callback.isDone())
				{
					callback.setIntent(result);
					callback.run();
					callback.setDone(true);
				}
			}
		}
		removeCompleted();
	}
	
	private void removeCompleted()
	{
		synchronized (callbacks)
		{
			for (int x = callbacks.size() - 1; x >= 0; x--)
			{
				if (callbacks.get(x).isDone()) { callbacks.remove(x); }
			}
		}
	}
	
	public static long nextKey()
	{
		synchronized (LOCK)
		{
			keyCounter++;
			// The counter starts at 1000 and is incremented first, so the first key returned is
			// 1001.
			return keyCounter;
		}
	}
	
}
