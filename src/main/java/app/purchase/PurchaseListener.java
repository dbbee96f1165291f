/*
 * Receives the full list of owned skus after a successful purchase.
 */
package app.purchase;

import java.util.List;

public interface PurchaseListener {
    void onPurchasesLoaded(List skus);
}
