package unnamed;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

/**
 * Account calls that are not tied to a screen's data: the guest session, and the e-mail and
 * password changes. Results come back as API_CALLBACK broadcasts under the commands below.
 */
public class TaskManager {
    public static final int COMMAND_GUEST_LOGIN = 101;
    public static final int COMMAND_GROUP_LIST = 113;
    public static final int COMMAND_CHANGE_EMAIL = 122;
    public static final int COMMAND_CHANGE_PASSWORD = 700;

    /**
     * Queues the task with its command and the caller's callback key (-1 for none).
     */
    static void submit(BaseTask task, int command, long callbackKey) {
        Intent intent = new Intent();
        intent.putExtra("callback_key", callbackKey);
        task.setCommand(command);
        task.readCallbackId(intent);
        QueueManager.getInstance().enqueue(task);
    }

    /**
     * The app's first open on this device: it starts with a guest session, unless it holds one.
     */
    public void requestFirstOpen(long delayInSec) {
        if (!UserSettings.getInstance().hasSession()) {
            requestGuestLogin(AppSettings.getInstance().getDeviceId(), delayInSec);
        }
    }

    /**
     * Asks for a guest session for the device, after delayInSec seconds (now for 0 or less).
     */
    public void requestGuestLogin(String deviceId, long delayInSec) {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("deviceId", deviceId == null ? "" : deviceId);
        final AccountTask task = new AccountTask("/v2/guest-login", fields, null, false);
        if (delayInSec <= 0) {
            submit(task, COMMAND_GUEST_LOGIN, -1L);
            return;
        }
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                submit(task, COMMAND_GUEST_LOGIN, -1L);
            }
        }, delayInSec * 1000L);
    }

    public void changeEmail(String email, long callbackKey) {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("email", email);
        submit(new AccountTask("/v2/user-change-email", fields, null, true), COMMAND_CHANGE_EMAIL, callbackKey);
    }

    /**
     * The confirmation goes along, and the server checks it too.
     */
    public void changePassword(String password, String newPassword, String confirmPassword) {
        HashMap<String, String> fields = new HashMap<String, String>();
        fields.put("password", password);
        fields.put("newPassword", newPassword);
        fields.put("confirmPassword", confirmPassword);
        submit(new AccountTask("/v2/user-change-password", fields, null, true), COMMAND_CHANGE_PASSWORD, -1L);
    }

    /**
     * The groups (sections) of the Explore tab, stored by GroupListTask; answered with command 113.
     */
    public void loadExploreSections(long callbackKey) {
        submit(new GroupListTask(), COMMAND_GROUP_LIST, callbackKey);
    }
}
