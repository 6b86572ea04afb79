package unnamed;

/**
 * Rules for the purchases made before accounts existed.
 */
public class PurchaseHelper {

    /**
     * True when the product's purchase should move to the logged-in account: a migration was
     * started and not finished, or the purchase is a legacy one (made without an account).
     */
    public static boolean shouldMigrate(String sku, boolean migrationPending, boolean legacyPurchase) {
        return sku != null && (migrationPending || legacyPurchase);
    }
}
