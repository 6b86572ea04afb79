package unnamed;

import android.content.Intent;

/**
 * A ResultCallback that hands the result intent to onResult. The comment api registers it under its
 * key, and the "callback_key" extra of a task's result broadcast brings the intent back to it.
 */
public abstract class IntentCallback extends ResultCallback {

	public abstract void onResult(Intent intent);

	@Override
	public void run() {
		onResult(getIntent());
	}
}
