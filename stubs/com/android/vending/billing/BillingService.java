/*
 * Stand-in for Google Play In-app Billing (the Play Store's billing service), which is not part of
 * this build. It answers as a store where nothing has been bought: no purchases are owned, a
 * purchase request reports that billing is unavailable, and consuming does nothing. Only test code
 * may fill OWNED_FOR_TESTS (sku -> purchase token) to stand for a store where those were bought.
 */
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class BillingService {
    /** Response codes of In-app Billing v3. */
    public static final int RESULT_OK = 0;
    public static final int RESULT_USER_CANCELED = 1;
    public static final int RESULT_BILLING_UNAVAILABLE = 3;
    public static final int RESULT_ITEM_NOT_OWNED = 8;

    /** Test code only: the skus owned and their purchase tokens; empty in the app. */
    public static final Map<String, String> OWNED_FOR_TESTS = new LinkedHashMap<String, String>();

    public BillingService(Context context) {
    }

    public boolean isBillingSupported() {
        return false;
    }

    /** The skus this user owns: none (unless a test set some). */
    public List<String> getPurchasedSkus() {
        return new ArrayList<String>(OWNED_FOR_TESTS.keySet());
    }

    /** The purchase token of an owned sku, or null. */
    public String getPurchaseToken(String sku) {
        return OWNED_FOR_TESTS.get(sku);
    }

    /** Starts the purchase flow for sku; here it answers at once that billing is unavailable. */
    public int purchase(Activity activity, String sku, int requestCode) {
        return RESULT_BILLING_UNAVAILABLE;
    }

    public int consume(String sku) {
        return RESULT_ITEM_NOT_OWNED;
    }

    public void dispose() {
    }
}
