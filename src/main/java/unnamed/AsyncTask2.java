package unnamed;

import android.os.AsyncTask;

/**
 * An AsyncTask that reports no progress: doInBackground runs on a worker thread and
 * onPostExecute on the main thread.
 */
public abstract class AsyncTask2<Params, Result> extends AsyncTask<Params, Void, Result> {
}
