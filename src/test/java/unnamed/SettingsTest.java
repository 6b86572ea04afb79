/*
 * Robolectric tests that drive the settings screens by clicking rows found by view id, then check
 * what each click changed: the AppSettings singleton, the activity's UI state, the row's checkbox,
 * or the record kept by the backend server from the base class. Tests that reach the server first
 * log in as alice (server user u1) and block on await for the command's result before asserting.
 * Work posted to the main looper only runs when idle drains it, so every click is followed by a
 * drain, and results from other threads are polled with a 10 s deadline.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.CheckBox;

import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import com.facebook.Session;
import com.lordelio.android.app.R;
import com.lordelio.android.app.ui.FromToTimePickerActivity;
import com.lordelio.android.app.ui.SettingActivity;
import com.lordelio.android.app.ui.activity.setting.NotificationSettingsActivity;
import com.lordelio.android.app.ui.activity.setting.SocialSettingsActivity;
import com.lordelio.android.app.ui.fragments.dialogs.TimePickerDialogFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The settings screens' rows change the stored values and what they govern. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends BackendTestBase {

    /**
     * Runs every task queued on the main looper; posted UI updates and callbacks do not run until
     * this is called.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * rowId is a view id on the screen; a row that is not there gives null and this throws
     * NullPointerException.
     */
    private static void click(Activity a, int rowId) {
        a.findViewById(rowId).performClick();
        idle();
    }

    /**
     * Reads the checkbox with id setting_checkbox inside the row, so it only works on rows that
     * hold one.
     */
    private static boolean checked(Activity a, int rowId) {
        return ((CheckBox) a.findViewById(rowId).findViewById(R.id.setting_checkbox)).isChecked();
    }

    @Test
    public void nightModeRowStoresTheChoiceAndSwitchesTheTheme() throws Exception {
        // AppSettings is a process-wide singleton, so the light theme is set first and the test
        // does not depend on an earlier test's choice.
        AppSettings.getInstance().setDarkTheme(false);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        // The == on getClass() requires exactly Theme, not a subclass, while the check after the
        // click accepts DarkListTheme or any subclass of it.
        assertTrue(a.getUiState().listTheme.getClass() == Theme.class);

        click(a, 1);
        assertTrue(AppSettings.getInstance().isDarkTheme());
        assertTrue(a.getUiState().listTheme instanceof DarkListTheme);
    }

    @Test
    public void autoDarkRowsStayLockedAndThePickersWindowIsSaved() throws Exception {
        AppSettings settings = AppSettings.getInstance();
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        // Not paid and no verified licence: the auto dark rows are not offered.
        assertNull(a.findViewById(301));
        assertNull(a.findViewById(302));
        // Row 1 is still there, so the two nulls above come from the rows being withheld and not
        // from a screen that failed to build.
        assertNotNull(a.findViewById(1));

        // The picker as the window row opens it, times picked in its dialogs.
        Intent open = new Intent(a, FromToTimePickerActivity.class)
                .putExtra("title", a.getString(R.string.pref_autodark_time))
                .putExtra("init_from", settings.getDarkModeFrom())
                .putExtra("init_to", settings.getDarkModeTo());
        // The window row is absent, so the picker is started with the same extras the row would
        // send.
        FromToTimePickerActivity picker = Robolectric.buildActivity(FromToTimePickerActivity.class, open).setup().get();
        // The click shows the dialog fragment tagged from_time; onTimeSet is called on it directly
        // with 22:30, bypassing the time widget.
        click(picker, R.id.time_picker_from);
        ((TimePickerDialogFragment) picker.getSupportFragmentManager().findFragmentByTag("from_time")).onTimeSet(null, 22, 30);
        click(picker, R.id.time_picker_to);
        ((TimePickerDialogFragment) picker.getSupportFragmentManager().findFragmentByTag("to_time")).onTimeSet(null, 6, 15);
        idle();
        // With both times set, the picker has finished with RESULT_OK, and its result intent
        // carries the chosen window.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();

        Fragment settingsFragment = a.getSupportFragmentManager().findFragmentById(R.id.main_content);
        // The result is handed to the settings fragment by calling onActivityResult on it directly
        // with the picker's intent.
        settingsFragment.onActivityResult(1874, Activity.RESULT_OK, result);
        // Times are stored as minutes after midnight: 22:30 is 1350 and 6:15 is 375, a window that
        // crosses midnight.
        assertEquals(22 * 60 + 30, settings.getDarkModeFrom());
        assertEquals(6 * 60 + 15, settings.getDarkModeTo());
    }

    @Test
    public void pushTypesLoadFromTheServerAndAToggleIsSavedThere() throws Exception {
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        NotificationSettingsActivity a = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        // The rows appear only after the push settings command has answered, so the test waits for
        // it first.
        await(ApiClient.COMMAND_PUSH_SETTINGS);
        idle();
        // Row 1 is the local reminder; the server's three types follow, all on.
        for (int id = 2; id <= 4; id++) {
            assertNotNull("push row " + id, a.findViewById(id));
            assertTrue(checked(a, id));
        }
        // No row 5, so exactly three server types were listed.
        assertNull(a.findViewById(5));

        // Row 3 is the second server type; the click switches it off and sends the whole set back,
        // and await blocks until that save answers.
        click(a, 3);
        assertTrue(await(ApiClient.COMMAND_PUSH_SETTINGS).getBooleanExtra("success", false));
        Map<String, Integer> onServer = server.getSettings().pushSettingsOf("u1");
        // Counts the types stored as 0, for example {1, 0, 1} gives 1, which proves only the
        // clicked type changed.
        int off = 0;
        for (int v : onServer.values()) {
            off += v == 0 ? 1 : 0;
        }
        assertEquals(1, off);
        assertFalse(checked(a, 3));
    }

    @Test
    public void linkingAndUnlinkingFacebookChangesTheServersRecord() throws Exception {
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        SocialSettingsActivity a = Robolectric.buildActivity(SocialSettingsActivity.class).setup().get();
        idle();
        assertFalse(checked(a, 1));

        // Two form commands follow: the link itself, then the reload of the account data.
        click(a, 1); // the stand-in SDK signs in, the token goes to the server
        assertTrue(await(IntentTaskManager.COMMAND_FORM).getBooleanExtra("success", false));
        assertTrue(await(IntentTaskManager.COMMAND_FORM).getBooleanExtra("success", false)); // the reload
        assertTrue(server.getStore().user("u1").fbUserId.startsWith("fb-"));
        // The checkbox is updated from the reload's result, so it is polled rather than read once.
        awaitChecked(a, 1, true);

        click(a, 1);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(IntentTaskManager.COMMAND_FORM).getBooleanExtra("success", false));
        assertTrue(await(IntentTaskManager.COMMAND_FORM).getBooleanExtra("success", false)); // the reload
        // After unlinking the server keeps an empty string, not null.
        assertEquals("", server.getStore().user("u1").fbUserId);
        awaitChecked(a, 1, false);
    }

    /** The stand-in SDK's session and token are static: none is carried into another test. */
    @After
    public void closeFacebookSession() {
        // Clearing the token before dropping the active session leaves no cached token for a
        // session made in a later test.
        if (Session.getActiveSession() != null) {
            Session.getActiveSession().closeAndClearTokenInformation();
            Session.setActiveSession(null);
        }
    }

    /**
     * Polls for up to 10000 ms, draining the main looper and sleeping 10 ms between reads; the
     * final assert reports the mismatch when the deadline passes.
     */
    private static void awaitChecked(Activity a, int rowId, boolean expected) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (checked(a, rowId) != expected && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(10);
        }
        assertEquals(expected, checked(a, rowId));
    }

    @Test
    public void clearingTheCacheEmptiesTheImageCache() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        // Three bytes are written where the image cache keeps picture p1, creating its folders, so
        // the clear has a file to delete.
        File cached = ImageCacheManager.getInstance().getImageFile("p1", 0, 0);
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[] {1, 2, 3});
        }
        assertTrue(cached.exists());

        // A comments user is saved so that the clear can also be seen in the comments database.
        CommentDatabase comments = CommentDatabase.getInstance();
        comments.init(app);
        com.evmevo.android.comments.model.api.ApiUser commenter = new com.evmevo.android.comments.model.api.ApiUser();
        commenter.userId = "cu1";
        comments.saveUser(commenter);
        assertNotNull(comments.getUser("cu1"));

        click(a, 103);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // The image file is deleted by the time the confirmed click and a drain have run.
        assertFalse(cached.exists());

        // The stored comments go through the comments library's ClearCacheService.
        Intent started;
        // Takes started services off the queue one by one, skipping others, until
        // ClearCacheService or null.
        do {
            started = shadowOf((android.app.Application) app).getNextStartedService();
        } while (started != null && !started.getComponent().getClassName().equals(com.evmevo.android.comments.service.ClearCacheService.class.getName()));
        assertNotNull("the comments' ClearCacheService was not started", started);
        // Robolectric only records started services, so the test builds this one and delivers the
        // start itself, with flags 0 and start id 1.
        Robolectric.buildService(com.evmevo.android.comments.service.ClearCacheService.class, started).create().startCommand(0, 1);
        long deadline = System.currentTimeMillis() + 10000; // the service's worker thread
        while (comments.getUser("cu1") != null && System.currentTimeMillis() < deadline) {
            idle();
            Thread.sleep(10);
        }
        assertNull(comments.getUser("cu1"));
    }

    @Test
    public void adultContentRowSavesTheSafeModeOnTheServer() throws Exception {
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        // Safe mode starts at 1 on the server, which shows as the adult content row unchecked.
        assertEquals(1, server.getStore().user("u1").safeMode);
        SettingActivity a = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        assertFalse(checked(a, 2));

        click(a, 2);
        // The save answers as a login command, which is what the test waits for.
        assertTrue(await(IntentTaskManager.COMMAND_LOGIN).getBooleanExtra("success", false));
        assertEquals(0, server.getStore().user("u1").safeMode);
        assertFalse(AppManager.getInstance().getDataController().getSettings().socialHidden);
        idle();
        // The row is checked now that safe mode is 0: the checkbox is the inverse of the stored
        // flag.
        assertTrue(checked(a, 2));
    }
}
