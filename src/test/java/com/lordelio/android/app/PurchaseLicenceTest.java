/*
 * Checks that pro and the auto dark mode purchase stay locked unless the store owns them. Tests
 * launch the app with StartApp.launch and read purchase state from the home screen's isPurchased.
 * Owned purchases come from the static BillingService.OWNED_FOR_TESTS map, which is filled before
 * launch and emptied after each test. openProfile, which PurchaseMigrationTest also uses, taps the
 * fifth tab and then idles until a ProfileMenuFragment anywhere in the fragment tree has a view.
 */
package com.lordelio.android.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.android.vending.billing.BillingService;
import com.lordelio.android.app.ui.BaseNavActivity;
import com.lordelio.android.app.ui.SettingActivity;
import com.lordelio.android.app.ui.fragments.ProfileMenuFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import unnamed.AppSettings;
import unnamed.PackageChecker;

/** The pro licence check and the in-app purchases stay in force over the stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseLicenceTest extends StandInTest {
    static final String PRO = "com.lordelio.android.x.pro";
    static final String AUTO_DARK = "com.lordelio.android.x.auto_dark_mode";

    /**
     * The map is static and outlives a test, so an entry left here would make a later test's
     * launch see pro as owned.
     */
    @After
    public void clearPurchases() {
        BillingService.OWNED_FOR_TESTS.clear();
    }

    @Test
    public void theLicenceCheckRefusesAMissingOrForeignKeyPackage() throws Exception {
        StartApp.launch();
        AppSettings settings = AppSettings.getInstance();
        // Not installed: refused whatever the keys.
        assertFalse(PackageChecker.verifySignature(PRO, "00", "00"));
        // The app's own keys are refused too, so the refusal comes from the missing package and
        // not from the keys.
        assertFalse(PackageChecker.verifySignature(PRO, settings.getKeyA(), settings.getKeyB()));

        // Installed, but signed with another certificate than the keys name: refused.
        PackageInfo info = new PackageInfo();
        info.packageName = PRO;
        info.signatures = new Signature[] {new Signature(new byte[] {1, 2, 3, 4})};
        // Installing through the shadow package manager makes the package visible to
        // PackageChecker, so the refusals below no longer rest on its absence.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        assertFalse(PackageChecker.verifySignature(PRO,
                "0000000000000000000000000000000000000000",
                "0000000000000000000000000000000000000000000000000000000000000000"));
        assertFalse(PackageChecker.verifySignature(PRO, null, null));

        // The settings screen keeps its auto dark mode rows hidden.
        Activity settingsScreen = Robolectric.buildActivity(SettingActivity.class).setup().get();
        idle();
        assertNull(settingsScreen.findViewById(303));
        assertNull(settingsScreen.findViewById(301));
        // Without this check, the two null lookups above would also pass on a screen that built no
        // rows at all.
        assertNotNull(settingsScreen.findViewById(1)); // the settings rows are built
    }

    @Test
    public void buyingProIsRefusedAsUnpaidAndStaysLocked() throws Exception {
        BaseNavActivity home = (BaseNavActivity) StartApp.launch();
        View profile = openProfile(home);

        // Neither pro nor unlocked: the row offers the unlock; the billing stand-in refuses it.
        tap(profile.findViewById(R.id.row_auto_dark_mode_unlock));
        assertFalse(home.isPurchased(PRO));
        assertFalse(home.isPurchased(AUTO_DARK));
        // The row must still be shown after the tap, so the refused purchase left the unlock offer
        // in place.
        assertTrue(profile.findViewById(R.id.row_auto_dark_mode_unlock).isShown());
        assertFalse(AppSettings.getInstance().isProUser());
    }

    @Test
    public void aStoreThatOwnsProUnlocksIt() throws Exception {
        // Put in the map before launch so the entry is already there when the app starts.
        BillingService.OWNED_FOR_TESTS.put(PRO, "token-1");
        BaseNavActivity home = (BaseNavActivity) StartApp.launch();
        assertTrue(home.isPurchased(PRO));
        assertFalse(home.isPurchased(AUTO_DARK));
    }

    /**
     * Index 4 is the fifth tab of the strip, the one profileView then waits for.
     */
    static View openProfile(Activity home) throws InterruptedException {
        openTab(home, 4);
        return profileView(home);
    }

    /** The Profile tab's view, once made (bounded). */
    static View profileView(Activity home) throws InterruptedException {
        // This is a 10 s wall-clock bound. Each idle also advances the main looper's clock by 100
        // ms, so every pass gives posted work and background threads a chance before the next
        // search.
        long deadline = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < deadline) {
            idle();
            View view = find(((FragmentActivity) home).getSupportFragmentManager().getFragments());
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("the profile tab did not show");
    }

    /**
     * Searches depth first: each fragment of this manager in order, then its children. A
     * ProfileMenuFragment whose view is not made yet is passed over, so the caller keeps waiting.
     */
    private static View find(java.util.List<Fragment> fragments) {
        for (Fragment f : fragments) {
            if (f instanceof ProfileMenuFragment && f.getView() != null) {
                return f.getView();
            }
            View inner = f.isAdded() ? find(f.getChildFragmentManager().getFragments()) : null;
            if (inner != null) {
                return inner;
            }
        }
        return null;
    }
}
