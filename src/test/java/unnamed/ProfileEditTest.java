package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.lordelio.android.stub.server.BackendStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Issue 12: profile update and e-mail change of the logged-in user through the app's clients. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends BackendTestBase {
    private DataController data;
    private BackendStore.User alice;

    @Before
    public void loggedIn() throws Exception {
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        data = AppManager.getInstance().getDataController();
        alice = server.getStore().user("u1");
    }

    @Test
    public void theEditedAccountReachesTheServer() throws Exception {
        LoginAccount account = data.getSettings();
        account.displayName = "Alice B";
        account.about = "Posts dogs now.";
        data.saveSettings(account);
        AppManager.getInstance().getApiClient().updateProfile(-1L);
        assertTrue(await(ApiClient.COMMAND_UPDATE_PROFILE).getBooleanExtra("success", false));
        assertEquals("Alice B", alice.fullName);
        assertEquals("Posts dogs now.", alice.about);
    }

    @Test
    public void aMalformedEmailIsRefusedAndAGoodOneIsKept() throws Exception {
        AppManager.getInstance().getTaskManager().changeEmail("alice-at-example", -1L);
        Intent refused = await(TaskManager.COMMAND_CHANGE_EMAIL);
        assertFalse(refused.getBooleanExtra("success", true));
        assertEquals("That e-mail address is not valid", refused.getStringExtra("error_message"));
        assertEquals("alice@example.com", alice.email);

        AppManager.getInstance().getTaskManager().changeEmail("alice@new.example", -1L);
        assertTrue(await(TaskManager.COMMAND_CHANGE_EMAIL).getBooleanExtra("success", false));
        assertEquals("alice@new.example", alice.email);
        assertEquals("alice@new.example", data.getSettings().email);
    }
}
