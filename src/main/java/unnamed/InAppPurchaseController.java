package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.android.vending.billing.BillingService;

import java.util.HashSet;
import java.util.Set;

/**
 * In-app purchases of a screen (the pro version and auto dark mode) through the store's billing
 * service. The screen registers in onCreate and unregisters in onDestroy; the owned skus are read
 * from the store when registering and on updatePurchases. A sku counts as purchased only when the
 * store reports it as owned.
 */
public class InAppPurchaseController {
    private static final int REQUEST_PURCHASE = 10001;

    private BillingService billing;
    private final Set<String> owned = new HashSet<String>();

    public void register(Activity activity) {
        billing = new BillingService(activity.getApplicationContext());
        updatePurchases(activity);
    }

    public void unregister(Activity activity) {
        if (billing != null) {
            billing.dispose();
            billing = null;
        }
        owned.clear();
    }

    public void updatePurchases(Activity activity) {
        owned.clear();
        if (billing != null) {
            owned.addAll(billing.getPurchasedSkus());
        }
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
