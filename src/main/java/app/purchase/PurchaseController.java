/*
 * Connects the results screen to billing. showOffer resolves the sku for a category, stores it,
 * and shows it in a PurchasePopup whose action is a ClickAction in mode 6, which calls buy. buy
 * depends on the sku stored by showOffer, so it must come after it.
 */
package app.purchase;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.aspulstudios.bengali101.R;
import com.aspulstudios.mozhi101.shared.MPAppSession;

import ui.actions.ClickAction;
import ui.base.BaseActivity;
import ui.base.PackCatalog;
import ui.lessons.PurchasePopup;
import ui.util.SkuResolver;

/** Offers the sku that unlocks a category in a PurchasePopup and buys it. */
public final class PurchaseController {
    public final BaseActivity activity;
    public final PurchaseListener listener;
    public final MPAppSession session;
    public final Object imageSource;
    public final PurchasePopup popup;
    public String sku;

    public PurchaseController(BaseActivity activity, ViewGroup root, PurchaseListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.session = MPAppSession.getInstance(activity);
        this.imageSource = session.getCatalog();
        this.popup = new PurchasePopup(activity, root, session.getTracker(), session.getSettings(), this);
    }

    public void showOffer(String category) {
        sku = SkuResolver.resolveSku(activity, category);
        // The categories the sku unlocks are joined with ", " so they can be shown in the offer.
        popup.showPurchaseOffer(sku, TextUtils.join(", ", PackCatalog.categoriesOf(sku)), sku, new ClickAction(6, this));
        popup.show();
    }

    public void buy() {
        PurchaseManager manager = session.getPurchaseManager();
        // Each buy replaces the shared manager's listener, so the most recent caller is the one
        // that receives onPurchasesLoaded.
        manager.listener = listener;
        // On success the popup closes. Otherwise it stays open and shows the not-completed
        // message.
        if (manager.buy(sku)) popup.dismiss();
        else popup.showMessage(activity.getString(R.string.iap_not_completed), sku, sku);
    }
}
