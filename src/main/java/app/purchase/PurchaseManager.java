/*
 * Wraps a BillingService and saves the owned skus to private shared preferences after each
 * successful purchase.
 */
package app.purchase;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.internal.measurement.p3_2;

import java.util.ArrayList;
import java.util.Set;

import billing.BillingService;

public final class PurchaseManager {
    public PurchaseListener listener;
    public final Context context;
    /**
     * There is one BillingService per manager, and MPAppSession keeps a single manager.
     */
    public final BillingService billing = new BillingService();

    public PurchaseManager(Context context) {
        this.context = context;
    }

    public Set getPurchasedSkus() {
        return billing.getOwnedSkus();
    }

    /** Stores the owned skus and tells the listener when the sku was paid for; returns whether it was. */
    public boolean buy(String sku) {
        if (!billing.purchase(sku)) return false;
        Set owned = getPurchasedSkus();
        // The owned skus are joined with ";;" and stored under store_key_purchased_skus in the
        // p3_2.p preferences file; apply writes them asynchronously.
        context.getSharedPreferences(p3_2.p, Context.MODE_PRIVATE).edit()
                .putString("store_key_purchased_skus", TextUtils.join(";;", owned)).apply();
        // The listener receives a new ArrayList copied from the owned set.
        if (listener != null) listener.onPurchasesLoaded(new ArrayList(owned));
        return true;
    }
}
