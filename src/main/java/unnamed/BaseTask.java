/*
 * Base for background tasks. Subclasses supply a state code and an optional action. The base keeps
 * a command number and a callback id read from an incoming Intent, and copies that id into each
 * result Intent it creates.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

public abstract class BaseTask {
    private int command;
    private long callbackId;

    public int getCommand() {
        return command;
    }

    public void setCommand(int command) {
        this.command = command;
    }

    /**
     * A null intent leaves callbackId at its default of 0. An intent without the "callback_key"
     * extra gives -1.
     */
    public void readCallbackId(Intent intent) {
        if (intent != null) {
            callbackId = intent.getLongExtra("callback_key", -1);
        }
    }

    public long getCallbackId() {
        return callbackId;
    }

    public void onStart(Context context){}

    /**
     *
     * @return the action, or null if the task does not have an action
     */
    public abstract String getAction();

    public  Intent createIntent(){
        Intent broadcast = new Intent();
        broadcast.putExtra("callback_key", getCallbackId());
        return broadcast;
    }

    /**
     * These three checks read the subclass's getState codes 0, 2 and 3; any other code makes all
     * three false.
     */
    public boolean isReady(){
        return getState() == 0;
    }

    public boolean isFinished(){
        return getState() == 2;
    }

    public boolean isCanceled(){ return getState() == 3; }

    abstract int getState();
}
