package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** E-mail log-in, sign-up, password reset, through CacheManager against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest extends BackendTestBase {

    @Test
    public void emailLoginStoresTheSessionAndAccountAndAWrongPasswordGivesTheServersError() throws Exception {
        Intent wrong = login("alice", "nope");
        // The default is true, so an answer without a success extra also fails this check.
        assertFalse(wrong.getBooleanExtra("success", true));
        // The error text is the server's own, passed through unchanged.
        assertEquals("Wrong name or password", wrong.getStringExtra("error_message"));
        assertFalse(UserSettings.getInstance().isLoggedIn());

        Intent ok = login("alice", "alice123");
        assertTrue(ok.getBooleanExtra("success", false));
        // The "data" extra holds the session token, which must match the stored auth hash and map
        // to user u1 on the server.
        String token = ok.getStringExtra("data");
        assertEquals(token, AppSettings.getInstance().getAuthHash());
        assertEquals("u1", server.getStore().session(token).userId);
        assertTrue(UserSettings.getInstance().isLoggedIn());
        // Log-in type 1 is the value this e-mail log-in records.
        assertEquals(1, AppSettings.getInstance().getLoginType());
        assertEquals("alice", AppManager.getInstance().getDataController().getSettings().username);
    }

    @Test
    public void signUpLogsTheNewUserInAndTheAccountWorksAtTheNextLogin() throws Exception {
        // The sign-up body carries the device id, as the log-in does.
        String body = CryptoUtils.buildSignUpBody("dave@example.com", "dave123", "dave", AppSettings.getInstance().getDeviceId());
        CacheManager.getInstance().signUp(body, -1L);
        // A sign-up answers with the log-in command, since it ends logged in.
        Intent reply = await(IntentTaskManager.COMMAND_LOGIN);
        // The server's error message is the assertion text, so a failure shows its reason.
        assertTrue(reply.getStringExtra("error_message"), reply.getBooleanExtra("success", false));
        assertEquals("dave", AppManager.getInstance().getDataController().getSettings().username);
        // The server session behind the stored auth hash belongs to the user whose login name is
        // "dave".
        assertEquals("dave", server.getStore().user(server.getStore().session(AppSettings.getInstance().getAuthHash()).userId).loginName);

        // A fresh log-in with the new credentials proves the account was stored.
        assertTrue(login("dave", "dave123").getBooleanExtra("success", false));
    }

    @Test
    public void passwordResetWithTheMailedTokenSetsAPasswordThatWorks() throws Exception {
        // A screen opens with the device's guest session, which the reset call goes with.
        AppManager.getInstance().getTaskManager().requestFirstOpen(-1);
        // The guest session must exist before the reset request goes out.
        assertTrue(await(TaskManager.COMMAND_GUEST_LOGIN).getBooleanExtra("success", false));
        CacheManager.getInstance().requestPasswordReset("bob@example.com", -1L);
        assertTrue(await(IntentTaskManager.COMMAND_FORM).getBooleanExtra("success", false));
        String token = server.getAccounts().resetToken("bob");

        CacheManager.getInstance().resetPassword(token, "fresh456", -1L);
        assertTrue(await(IntentTaskManager.COMMAND_RESET_PASSWORD).getBooleanExtra("success", false));
        // Null after use shows that the token works only once.
        assertNull(server.getAccounts().resetToken("bob"));

        // The old password no longer works, and the new one does.
        assertFalse(login("bob", "bob123").getBooleanExtra("success", true));
        assertTrue(login("bob", "fresh456").getBooleanExtra("success", false));
    }
}
