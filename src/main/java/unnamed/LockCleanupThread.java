/*
 * Gives a tile task one second, then removes its lock file if it is still present and, unless the
 * task was cancelled, reports onFinished with false. A successful task has already deleted the
 * lock, so only runs that left it behind are reported.
 */
package unnamed;

import android.content.Context;

import java.io.File;

class LockCleanupThread extends Thread {
    final BitmapTileTask task;
    final File lockFile;
    final Context context;

    LockCleanupThread(BitmapTileTask task, File lockFile, Context context) {
        this.task = task;
        this.lockFile = lockFile;
        this.context = context;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
        }

        if (this.lockFile.exists()) {
            this.lockFile.delete();
            if (!this.task.cancelled) {
                this.task.onFinished(this.context, false);
            }
        }
    }
}
