/*
 * Shows the lesson catalog as a grid, opens the drawing screen for a chosen letter, and keeps the
 * adapter's set of purchased SKUs in step with PurchaseManager. y loads the catalog, settings,
 * theme and purchase manager into fields and logs whether all stored purchases are still present.
 * z builds the views from those fields, so y must run first. C clears and D sets this fragment as
 * the purchase manager's listener, and onBackPressed relies on the popup controller that z
 * creates.
 */
package ui.lessons;

import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.p_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspulstudios.bengali101.R;
import com.aspulstudios.mozhi101.draw.DrawActivity;
import com.aspulstudios.mozhi101.shared.MPAppSession;
import com.google.android.gms.internal.measurement.p3_2;

import app.purchase.PurchaseController;
import app.purchase.PurchaseListener;
import app.purchase.PurchaseManager;
import app.settings.Settings;
import app.theme.ScaledStyle;
import app.theme.ThemeStyle;
import ui.actions.ClickAction;
import ui.common.BaseFragment;
import ui.lessons.list.GridSpacingDecoration;
import ui.lessons.list.LessonsAdapter;
import ui.letters.LetterSelectionListener;
import ui.util.ViewStyler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class LessonsMenuFragment extends BaseFragment implements LessonsHost, LetterSelectionListener, PurchaseListener {

    public LessonsAdapter lessonsAdapter;

    public ArrayList lessons;
    public ThemeStyle themeHelper;
    public PurchaseController popupHolder;
    public Settings userSettings;
    public p3_2 catalog;
    public PurchaseManager purchaseManager;

    @Override
    public final void C() {
        // Clearing the listener stops onPurchasesLoaded calls to this fragment until D sets it
        // again.
        purchaseManager.listener = null;
        L = true;
    }

    @Override
    public final void D() {
        purchaseManager.listener = this;
        super.D();
    }

    @Override
    public boolean onBackPressed() {
        // Returns false after closing a visible purchase popup and true when none is showing;
        // popupHolder is set only in z.
        PopupWindow window = popupHolder.popup.window;
        if (window.isShowing()) {
            window.dismiss();
            return false;
        }
        return true;
    }

    @Override
    public void onLetterSelected(String pack, String letter, ArrayList pages) {
        // Refreshes the adapter's purchased set from PurchaseManager before opening the drawing
        // screen.
        lessonsAdapter.purchasedSkus = purchaseManager.getPurchasedSkus();
        lessonsAdapter.a.a();
        openDrawing(pack, letter);
    }

    public final void openDrawing(String pack, String letter) {
        // Playback from the shared sound player is stopped before the drawing screen is launched,
        // and the pack and letter travel as the category and letter extras.
        MPAppSession.getInstance(k()).getSoundPlayer().stop();
        Intent intent = new Intent(k(), DrawActivity.class);
        intent.putExtra("category", pack);
        intent.putExtra("letter", letter);
        U(intent);
    }

    @Override
    public void onPurchasesLoaded(List skus) {
        lessonsAdapter.purchasedSkus = purchaseManager.getPurchasedSkus();
        lessonsAdapter.a.a();
    }

    @Override
    public p_2 getFragment() {
        return this;
    }

    @Override
    public final void y(Bundle savedInstanceState) {
        initScreen(savedInstanceState, "lessons_menu");

        MPAppSession instance = MPAppSession.getInstance(k());
        catalog = instance.getCatalog();
        purchaseManager = instance.getPurchaseManager();
        userSettings = instance.getSettings();
        themeHelper = ScaledStyle.createScaler(k());
        lessons = catalog.u(m());

        // Stored SKUs are kept in shared preferences as one string joined by ;;. A null or empty
        // value gives an empty set, which containsAll always accepts, so iap2_skus_1 is logged.
        // With stored a;;b and purchases {a}, iap2_skus_0 is logged.
        String productIDs = instance.getPurchaseManager().context.getSharedPreferences(p3_2.p, Context.MODE_PRIVATE).getString("store_key_purchased_skus", "");
        HashSet<String> set = new HashSet<>();
        if (productIDs != null && !productIDs.isEmpty())
            set = new HashSet<>(Arrays.asList(productIDs.split(";;")));

        if (purchaseManager.getPurchasedSkus().containsAll(set))
            analytics.logEvent("iap2_skus_1");
        else
            analytics.logEvent("iap2_skus_0");
    }

    @Override
    public final View z(LayoutInflater inflater, ViewGroup container) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_lessons_menu, container, false);
        themeHelper.setWoodBackground(rootView);

        int columns;
        // Fixed mode always uses 5 columns; otherwise the count comes from numColumns in the
        // gridview style, which also defaults to 5, and the TypedArray must be recycled after
        // reading.
        if (this.userSettings.useFixedColumns())
            columns = 5;
        else {
            TypedArray a = m().obtainStyledAttributes(R.style.gridview, new int[]{android.R.attr.numColumns});
            columns = a.getInt(0, 5);
            a.recycle();
        }

        lessonsAdapter = new LessonsAdapter(k(), lessons, this, userSettings, themeHelper);
        // Seeded here because onPurchasesLoaded and onLetterSelected refresh the set only on later
        // events.
        lessonsAdapter.purchasedSkus = purchaseManager.getPurchasedSkus();
        RecyclerView recyclerView = rootView.findViewById(R.id.lessons_recycler_view);
        GridLayoutManager layoutManager = new GridLayoutManager(columns);
        layoutManager.J = new LessonsSpanSizeLookup(this, columns);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(lessonsAdapter);
        recyclerView.h(new GridSpacingDecoration(m()));

        LinearLayout back_button = rootView.findViewById(R.id.back_button_view);
        ViewStyler.applyPressEffect(back_button);
        back_button.setOnClickListener(new ClickAction(5, this));

        // Created last, after the root view is inflated, since the controller receives rootView;
        // onBackPressed reads its popup.
        popupHolder = new PurchaseController(k(), rootView, this);
        return rootView;
    }
}
