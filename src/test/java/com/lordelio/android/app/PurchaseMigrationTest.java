/*
 * Runs the purchase migration from the Profile tab end to end. With pro owned in the store map and
 * an account logged in, it taps the migrate row, checks the confirmation text and confirms. It
 * then waits up to 10 s for the result dialog and checks both its success flag and the server's
 * purchase list. Both dialogs are looked up by tag in the Profile fragment's child fragment
 * manager, which is why findProfile returns the fragment rather than its view.
 */
package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.BillingService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import unnamed.BackendTestBase;

/** The purchase-migration dialog moves an owned purchase to the account on the server. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseMigrationTest extends BackendTestBase {

    @After
    public void clearStore() {
        BillingService.OWNED_FOR_TESTS.clear();
    }

    @Test
    public void theMigrationDialogRunsToTheServerAndReportsTheResult() throws Exception {
        // The class extends BackendTestBase, not StandInTest, so it mounts shared storage itself
        // before launch.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        BillingService.OWNED_FOR_TESTS.put(PurchaseLicenceTest.PRO, "token-9");
        assertTrue(login("alice", "alice123").getBooleanExtra("success", false));
        FragmentActivity home = (FragmentActivity) StartApp.launch();
        View profile = PurchaseLicenceTest.openProfile(home);
        Fragment profileFragment = findProfile(home.getSupportFragmentManager());

        StandInTest.tap(profile.findViewById(R.id.purchase_migration_migrate));
        DialogFragment confirm = (DialogFragment) profileFragment.getChildFragmentManager().findFragmentByTag("migration-confirm");
        assertNotNull("the confirmation shows", confirm);
        Dialog dialog = confirm.getDialog();
        // Logged in and owning pro: the dialog offers to move it.
        assertEquals(home.getString(R.string.migration_request_message_guest_purchased),
                ((TextView) dialog.findViewById(R.id.base_dialog_message)).getText().toString());
        StandInTest.tap(dialog.findViewById(R.id.base_dialog_positive));

        DialogFragment complete = null;
        long deadline = System.currentTimeMillis() + 10000;
        // Stops as soon as the dialog appears. On timeout, complete stays null and the next
        // assertion fails with its message.
        while (complete == null && System.currentTimeMillis() < deadline) {
            PurchaseLicenceTest.idle();
            complete = (DialogFragment) profileFragment.getChildFragmentManager().findFragmentByTag("migration-complete");
        }
        assertNotNull("the result shows", complete);
        assertTrue(complete.getArguments().getBoolean("is_success"));
        // The server records the move as the account id, the pro SKU and the token put into the
        // store map, joined by colons.
        assertTrue(server.getPurchases().contains("u1:" + PurchaseLicenceTest.PRO + ":token-9"));
    }

    /**
     * Same depth-first walk as PurchaseLicenceTest.find, but returns the first ProfileMenuFragment
     * whether or not its view exists.
     */
    private static Fragment findProfile(FragmentManager fm) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof com.lordelio.android.app.ui.fragments.ProfileMenuFragment) {
                return f;
            }
            Fragment inner = f.isAdded() ? findProfile(f.getChildFragmentManager()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
