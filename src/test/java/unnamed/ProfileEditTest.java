/*
 * Checks profile changes made as a logged-in user in two ways. Some go straight through the API
 * and task clients: display name, about text and e-mail. Others go through EditProfileActivity:
 * gender, birthday, avatar and password. The screen tests open the edit screen by type, click
 * views and pick items in the latest dialog. They then await the matching command's reply before
 * reading the server's user record. Setup logs in and keeps the app's DataController and the
 * server's record of user u1. Every screen opened through open is closed again after each test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.lordelio.android.app.R;
import com.lordelio.android.app.ui.ChooseAvatarActivity;
import com.lordelio.android.app.ui.EditProfileActivity;
import com.lordelio.android.app.ui.fragments.dialogs.DatePickerDialogFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import com.lordelio.android.stub.server.BackendStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Profile update and e-mail change of the logged-in user through the app's clients. */
@RunWith(RobolectricTestRunner.class)
public class ProfileEditTest extends BackendTestBase {
    private DataController data;
    private BackendStore.User alice;

    @Before
    public void loggedIn() throws Exception {
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        data = AppManager.getInstance().getDataController();
        // The server's own record of the logged-in user, read directly to see what reached the
        // server.
        alice = server.getStore().user("u1");
    }

    @Test
    public void theEditedAccountReachesTheServer() throws Exception {
        LoginAccount account = data.getSettings();
        account.displayName = "Alice B";
        account.about = "Posts dogs now.";
        // updateProfile takes no account, so the edit is first saved to the app's settings.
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
        // A malformed address fails with this message, and the server keeps the old address.
        assertEquals("That e-mail address is not valid", refused.getStringExtra("error_message"));
        assertEquals("alice@example.com", alice.email);

        AppManager.getInstance().getTaskManager().changeEmail("alice@new.example", -1L);
        assertTrue(await(TaskManager.COMMAND_CHANGE_EMAIL).getBooleanExtra("success", false));
        assertEquals("alice@new.example", alice.email);
        // A successful change also updates the account held in the app's settings.
        assertEquals("alice@new.example", data.getSettings().email);
    }

    /** Closed after each test, as the user leaves them: a screen left open still answers the bus. */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @After
    public void closeScreens() {
        for (ActivityController<?> screen : screens) {
            // Each screen is paused, stopped and destroyed in that order, as leaving it would.
            screen.pause().stop().destroy();
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The edit screen as ActivityRestarter.openAccountSettings and the profile rows open it. */
    private EditProfileActivity open(int type) {
        Intent intent = new Intent(app, EditProfileActivity.class).putExtra(EditProfileActivity.KEY_TYPE, type);
        ActivityController<EditProfileActivity> screen = Robolectric.buildActivity(EditProfileActivity.class, intent).setup();
        // Kept so that closeScreens can destroy it after the test.
        screens.add(screen);
        EditProfileActivity a = screen.get();
        idle();
        return a;
    }

    private static void save(Activity a) {
        // The action bar's post button saves the screen; idling then runs the work it posted.
        a.findViewById(R.id.ab_post).performClick();
        idle();
    }

    private static AlertDialog latestDialog() {
        // Returns the dialog shown last, cast to AlertDialog. Callers use it right after a click
        // that opens one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void genderAndBirthdayPickedOnTheEditScreenAreSavedAndShownOnReopening() throws Exception {
        EditProfileActivity a = open(EditProfileActivity.TYPE_NORMAL);
        a.findViewById(R.id.editGenderTop).performClick();
        idle();
        shadowOf(latestDialog()).clickOnItem(2); // female
        idle();
        a.findViewById(R.id.editBirthdayTop).performClick();
        idle();
        // The date picker is a child fragment of the fragment in vg_content, so the search walks
        // that fragment's child manager and keeps the last match.
        DatePickerDialogFragment picker = null;
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().findFragmentById(R.id.vg_content)
                .getChildFragmentManager().getFragments()) {
            if (f instanceof DatePickerDialogFragment) {
                picker = (DatePickerDialogFragment) f;
            }
        }
        picker.onDateSet(null, 1990, 4, 7); // 7 May 1990, months from 0 as DatePicker gives them
        idle();
        save(a);
        // Saving sends the profile. The server stores gender as "F" and the birthday as a
        // date-time at midnight, so month 4 arrives as "05".
        assertTrue(await(ApiClient.COMMAND_UPDATE_PROFILE).getBooleanExtra("success", false));
        assertEquals("F", alice.gender);
        assertEquals("1990-05-07 00:00:00", alice.birthday);

        // A second screen shows the saved values, with the birthday written day first as
        // "07/05/1990".
        EditProfileActivity again = open(EditProfileActivity.TYPE_NORMAL);
        assertEquals(again.getString(R.string.gender_female), ((TextView) again.findViewById(R.id.editGenderTop)).getText().toString());
        assertEquals("07/05/1990", ((TextView) again.findViewById(R.id.editBirthdayTop)).getText().toString());
    }

    @Test
    public void anAvatarIsSetFromAPictureThenARandomOneThenRemoved() throws Exception {
        EditProfileActivity a = open(EditProfileActivity.TYPE_NORMAL);
        a.findViewById(R.id.editAvatar).performClick();
        idle();
        shadowOf(latestDialog()).clickOnItem(0); // from the gallery
        idle();
        // Choosing the gallery starts ChooseAvatarActivity for a result instead of uploading at
        // once.
        Intent choose = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(ChooseAvatarActivity.class.getName(), choose.getComponent().getClassName());
        // An 8 by 8 PNG is written to the cache directory so the result carries the path of a
        // readable image.
        File picture = new File(app.getCacheDir(), "avatar-test.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivering the result with that path starts the upload, which replies under the avatar
        // command.
        shadowOf(a).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("path", picture.getPath()));
        assertTrue(await(ApiClient.COMMAND_AVATAR).getBooleanExtra("success", false));
        String uploaded = alice.avatar;
        // The server record now holds a name other than "avatar.png".
        assertNotEquals("avatar.png", uploaded);
        assertNotNull(uploaded);

        a.findViewById(R.id.editAvatar).performClick();
        idle();
        // A random avatar needs no further step; the server gets a name different from the
        // uploaded one.
        shadowOf(latestDialog()).clickOnItem(1); // a random one
        assertTrue(await(ApiClient.COMMAND_AVATAR).getBooleanExtra("success", false));
        assertNotEquals(uploaded, alice.avatar);
        assertNotNull(alice.avatar);

        a.findViewById(R.id.editAvatar).performClick();
        idle();
        shadowOf(latestDialog()).clickOnItem(3); // remove, confirmed
        idle();
        // Removal asks for confirmation, and only the positive button sends it. After that the
        // server clears the avatar to null.
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(ApiClient.COMMAND_AVATAR).getBooleanExtra("success", false));
        assertNull(alice.avatar);
    }

    @Test
    public void aPasswordMismatchIsRefusedAndTheNewPasswordWorksAtTheNextLogIn() throws Exception {
        EditProfileActivity a = open(EditProfileActivity.TYPE_CHANGE_PASSWORD);
        // The three password fields are looked up by raw resource ids.
        EditText current = (EditText) a.findViewById(0x7f0a014f);
        EditText next = (EditText) a.findViewById(0x7f0a0150);
        EditText confirm = (EditText) a.findViewById(0x7f0a0151);
        current.setText("alice123");
        next.setText("n3w-secret");
        confirm.setText("n3w-secrex");
        save(a);
        assertEquals("alice123", alice.password); // refused on the screen, nothing sent

        confirm.setText("n3w-secret");
        save(a);
        assertTrue(await(TaskManager.COMMAND_CHANGE_PASSWORD).getBooleanExtra("success", false));
        // After success, the new-password field is emptied on the screen.
        assertEquals("", next.getText().toString());
        // Logging in again checks the change on the server: the old password now fails and the new
        // one succeeds.
        assertFalse(login("alice", "alice123").getBooleanExtra("success", true));
        assertTrue(login("alice", "n3w-secret").getBooleanExtra("success", false));
    }
}
