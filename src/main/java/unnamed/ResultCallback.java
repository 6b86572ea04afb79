/*
 * Runnable that carries a key, the result Intent handed to it and a done flag. The no-argument
 * constructor draws a fresh key from CallbackRegistry.nextKey so a dispatched Intent can be
 * matched to it.
 */
package unnamed;

import android.content.Intent;

public abstract class ResultCallback implements Runnable
{
	private long   key;
	private Intent intent;
	private boolean done;
	
	public ResultCallback()
	{
		this(CallbackRegistry.nextKey());
	}
	
	public ResultCallback(final long key)
	{
		this.key = key;
		this.done = false;
	}
	
	public void setIntent(final Intent intent)
	{
		this.intent = intent;
	}
	
	public Intent getIntent()
	{
		return intent;
	}
	
	public boolean isDone()
	{
		return done;
	}
	
	public void setDone(final boolean done)
	{
		this.done = done;
	}
	
	public long getKey()
	{
		return key;
	}
}
