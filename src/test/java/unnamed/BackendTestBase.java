package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.lordelio.android.stub.server.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** The backend stand-in, the app's core pointed at it, and its API callbacks collected. */
public abstract class BackendTestBase {
    protected BackendServer server;
    protected Context app;
    protected final List<Intent> callbacks = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        server = new BackendServer(0).start();
        CacheKeys.setBaseUrl(server.getBaseUrl());
        app = RuntimeEnvironment.getApplication();
        forgetCachedPosts(app);
        AppSettings.getInstance().init(app); // the app's singletons outlive a test: its settings on this test's files
        AppSettings.getInstance().clearAccount();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                callbacks.add(intent);
            }
        }, new IntentFilter(ApiTask.API_CALLBACK));
    }

    @After
    public void stopBackend() throws Exception {
        com.lordelio.android.app.StartApp.closeScreens();
        server.stop();
        forgetLocalReceivers();
    }

    /** Drops the local receivers of the test's screens, which stay resumed, so the next test starts as a new process does. */
    public static void forgetLocalReceivers() throws Exception {
        Field instance = LocalBroadcastManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * The app's singletons on this test's application, without the posts and lists that earlier tests cached,
     * in its database and in AppManager's lists kept for the life of the process: the stand-in is new each test
     * and reuses post ids.
     */
    public static void forgetCachedPosts(Context app) throws ReflectiveOperationException {
        AppManager.getInstance().init(app);
        DbQueries.truncateGags(DataController.getInstance().getDatabase());
        Field lists = AppManager.class.getDeclaredField("postListCaches");
        lists.setAccessible(true);
        ((java.util.Map<?, ?>) lists.get(AppManager.getInstance())).clear();
    }

    /** The next API callback with this command (bounded wait, idling the main looper). */
    protected Intent await(int command) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            for (int i = 0; i < callbacks.size(); i++) {
                if (callbacks.get(i).getIntExtra("command", 0) == command) {
                    return callbacks.remove(i);
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no API callback " + command + " within 10 s");
    }

    /** E-mail log-in as the log-in screen does it; returns the command-100 answer. */
    protected Intent login(String name, String password) throws InterruptedException {
        sendLogin(name, password);
        return await(IntentTaskManager.COMMAND_LOGIN);
    }

    /** Sends the e-mail log-in as the log-in screen does; the answer comes as a command-100 callback. */
    public static void sendLogin(String name, String password) {
        String data = CryptoUtils.buildEmailLoginData(name, password, AppSettings.getInstance().getClientKey());
        CacheManager.getInstance().login(data, AppSettings.getInstance().getDeviceId(), -1L);
    }
}
