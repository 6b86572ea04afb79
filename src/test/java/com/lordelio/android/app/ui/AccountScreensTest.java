/*
 * Drives the log-in and password-reset screens under Robolectric against the backend server that
 * BackendTestBase supplies. Each test taps a real view, waits through await for the reply that
 * IntentTaskManager broadcasts for the command, and then checks both the app's state
 * (UserSettings, the screen finishing) and the server's store. The reset test first needs the
 * guest session of a first start, takes the token straight from the server's accounts, and checks
 * that the manifest routes the link to ResetPasswordActivity. awaitFinishing gives each screen up
 * to 10 s of main-looper time to close after a success.
 */
package com.lordelio.android.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.lordelio.android.app.R;
import com.lordelio.android.stub.server.BackendServer;
import com.lordelio.android.stub.server.BackendStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import unnamed.AppManager;
import unnamed.AppSettings;
import unnamed.BackendTestBase;
import unnamed.CacheManager;
import unnamed.IntentTaskManager;
import unnamed.TaskManager;
import unnamed.UserSettings;

/** Log-in and sign-up through the screens: social log-in, the log-in form's checks, the reset link. */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest extends BackendTestBase {

    private SocialLoginActivity openLogin() {
        // setup() takes the screen through create, start and resume, so its buttons exist and can
        // be clicked.
        return Robolectric.buildActivity(SocialLoginActivity.class, new Intent(app, SocialLoginActivity.class)).setup().get();
    }

    private BackendStore.User sessionUser() {
        BackendStore store = server.getStore();
        // Looks up the session held under the auth hash that AppSettings kept after log-in, then
        // that session's user. The checks therefore see the account the server bound to the
        // session, not what the app believes.
        return store.user(store.session(AppSettings.getInstance().getAuthHash()).userId);
    }

    /** Idles the main looper until the screen finishes (bounded). */
    private static void awaitFinishing(android.app.Activity activity) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            // idleFor moves the main looper's clock on by 50 ms, which runs posted and delayed
            // tasks; the short sleep gives background threads time to post their results.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // The message names the screen class, so a timeout shows which screen stayed open.
        assertTrue(activity.getClass().getSimpleName() + " did not finish", activity.isFinishing());
    }

    @Test
    public void facebookButtonLogsInWithTheSdkToken() throws Exception {
        SocialLoginActivity login = openLogin();
        login.findViewById(R.id.btn_fb_login).performClick();

        Intent reply = await(IntentTaskManager.COMMAND_LOGIN);
        // The reply's error_message is the assertion message, so a failed log-in shows the
        // server's reason.
        assertTrue(reply.getStringExtra("error_message"), reply.getBooleanExtra("success", false));
        assertTrue(UserSettings.getInstance().isLoggedIn());
        assertTrue(sessionUser().email.endsWith("@facebook.example"));
        awaitFinishing(login);
    }

    @Test
    public void googleButtonLogsInWithTheChosenAccount() throws Exception {
        SocialLoginActivity login = openLogin();
        login.findViewById(R.id.btn_gplus_login).performClick();

        Intent reply = await(IntentTaskManager.COMMAND_LOGIN);
        assertTrue(reply.getStringExtra("error_message"), reply.getBooleanExtra("success", false));
        assertTrue(UserSettings.getInstance().isLoggedIn());
        assertEquals("user@example.com", sessionUser().email);
        awaitFinishing(login);
    }

    @Test
    public void anEmptyFieldShowsItsMessageAndSendsNothing() throws Exception {
        SocialLoginActivity login = openLogin();
        ((EditText) login.findViewById(R.id.edt_username)).setText("alice");
        // Only the user name is filled and the password stays empty, so the form's own check must
        // reject it before any request is made.
        login.findViewById(R.id.btn_login).performClick();
        // Idling lets the toast be shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(login.getString(R.string.invalid_username_password), ShadowToast.getTextOfLatestToast());
        assertFalse(UserSettings.getInstance().isLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theResetLinkOpensTheResetScreenWhereANewPasswordIsSet() throws Exception {
        // The device has the guest session of its first start, which the reset call goes with.
        AppManager.getInstance().getTaskManager().requestFirstOpen(-1);
        // requestFirstOpen(-1) starts the guest log-in, and await blocks until its reply comes
        // back.
        assertTrue(await(TaskManager.COMMAND_GUEST_LOGIN).getBooleanExtra("success", false));
        CacheManager.getInstance().requestPasswordReset("bob@example.com", -1L);
        Intent asked = await(IntentTaskManager.COMMAND_FORM);
        assertTrue(asked.getStringExtra("error_message"), asked.getBooleanExtra("success", false));
        // The token travels after '#' in the link; it is read from the server's accounts for
        // "bob", so no mail is involved.
        String link = "lordelio://reset-password#token=" + server.getAccounts().resetToken("bob");

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // setPackage limits resolution to this app's own intent filters.
        view.setPackage(app.getPackageName());
        assertNotNull("no screen takes the reset link", app.getPackageManager().resolveActivity(view, 0));
        assertEquals(ResetPasswordActivity.class.getName(),
                app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        // Making the intent explicit lets Robolectric build the screen from it, while the data
        // keeps the token.
        view.setClassName(app, ResetPasswordActivity.class.getName());
        ActivityController<ResetPasswordActivity> c = Robolectric.buildActivity(ResetPasswordActivity.class, view).setup();
        ResetPasswordActivity reset = c.get();
        assertFalse(reset.isFinishing());

        ((EditText) reset.findViewById(R.id.edt_password)).setText("fresh789");
        ((EditText) reset.findViewById(R.id.edt_confirm_password)).setText("fresh789");
        reset.findViewById(R.id.btn_submit).performClick();
        Intent done = await(IntentTaskManager.COMMAND_RESET_PASSWORD);
        assertTrue(done.getStringExtra("error_message"), done.getBooleanExtra("success", false));
        awaitFinishing(reset);
        // On success the reset screen starts SocialLoginActivity as it closes.
        assertEquals(SocialLoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        // The default of true makes a reply with no success extra fail here, just as a wrong
        // password does.
        assertFalse(login("bob", "bob123").getBooleanExtra("success", true));
        assertTrue(login("bob", "fresh789").getBooleanExtra("success", false));
    }

    @Test
    public void aResetLinkWithoutATokenClosesTheResetScreen() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("lordelio://reset-password#token="));
        view.setClassName(app, ResetPasswordActivity.class.getName());
        // With an empty token the screen finishes during setup() itself.
        assertTrue(Robolectric.buildActivity(ResetPasswordActivity.class, view).setup().get().isFinishing());
    }
}
