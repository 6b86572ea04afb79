package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.BillingService;
import com.lordelio.android.app.otto.purchase.PurchaseMigrationFinishedEvent;

import java.util.HashSet;
import java.util.Set;

/**
 * In-app purchases of a screen (the pro version and auto dark mode) through the store's billing
 * service. The screen registers in onCreate and unregisters in onDestroy; the owned skus are read
 * from the store when registering and on updatePurchases. A sku counts as purchased only when the
 * store reports it as owned. updatePurchases also moves an owned purchase to the logged-in
 * account (GooglePurchaseMigrationTask); its result, or a failure when nothing is owned, arrives
 * on the "purchase_migration" bus as PurchaseMigrationFinishedEvent.
 */
public class InAppPurchaseController {
    private static final int REQUEST_PURCHASE = 10001;

    private BillingService billing;
    private final Set<String> owned = new HashSet<String>();

    public void register(Activity activity) {
        billing = new BillingService(activity.getApplicationContext());
        readPurchases();
    }

    public void unregister(Activity activity) {
        if (billing != null) {
            billing.dispose();
            billing = null;
        }
        owned.clear();
    }

    private void readPurchases() {
        owned.clear();
        if (billing != null) {
            owned.addAll(billing.getPurchasedSkus());
        }
    }

    /** Reads the owned skus again and migrates the first one to the account. */
    public void updatePurchases(Activity activity) {
        readPurchases();
        for (String sku : owned) {
            String token = billing.getPurchaseToken(sku);
            if (token != null) {
                QueueManager.getInstance().enqueue(new GooglePurchaseMigrationTask(activity.getPackageName(), sku, token));
                return;
            }
        }
        Intent result = new Intent();
        result.putExtra("command", 2000);
        result.putExtra("success", false);
        EventBus.post("purchase_migration", new PurchaseMigrationFinishedEvent(result));
    }

    /** @return the store's response code, BillingService.RESULT_OK when the purchase flow started */
    public int purchase(Activity activity, String sku) {
        if (billing == null) {
            return BillingService.RESULT_BILLING_UNAVAILABLE;
        }
        return billing.purchase(activity, sku, REQUEST_PURCHASE);
    }

    public void consume(Activity activity, String sku) {
        if (billing != null && billing.consume(sku) == BillingService.RESULT_OK) {
            owned.remove(sku);
        }
    }

    public boolean isPurchased(Activity activity, String sku) {
        return owned.contains(sku);
    }

    /** A finished purchase flow: the owned skus are read again. */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_PURCHASE) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && billing != null) {
            owned.clear();
            owned.addAll(billing.getPurchasedSkus());
        }
        return true;
    }
}
