/*
 * Exercises the purchase popup through the menu's PurchaseController. The tests cover the offer
 * text built from a sku and its categories, purchases that are refused or succeed, bought skus
 * stored in shared preferences, dismissal, the preview grid of pack images, and messages posted to
 * the main thread. Settings are swapped on the application's session before launch. Analytics are
 * checked from log lines under Analytics.TAG. A purchase succeeds only for a sku the test granted
 * on BillingService.
 */
package ui.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;

import com.aspulstudios.mozhi101.shared.MPAppSession;
import com.google.android.gms.internal.measurement.p3_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.image.LetterImage;
import app.purchase.PurchaseController;
import app.settings.Analytics;
import app.settings.Settings;
import ui.base.AppStart;
import ui.grid.LetterImageAdapter;

@RunWith(RobolectricTestRunner.class)
public class PurchasePopupTest {
    /**
     * The session is the Robolectric application itself, so settings assigned to it apply to the
     * next launch.
     */
    MPAppSession session = (MPAppSession) RuntimeEnvironment.getApplication();
    LessonsMenuFragment menu;
    PurchaseController controller;
    PurchasePopup popup;

    void launch() {
        menu = (LessonsMenuFragment) AppStart.current(AppStart.launch());
        controller = menu.popupHolder;
        popup = controller.popup;
    }

    /**
     * Must be called before launch so the popup sees these values; the anonymous overrides capture
     * the two arguments.
     */
    void settings(boolean preview, boolean uiThread) {
        session.settings = new Settings(session) {
            @Override
            public boolean isPackPreviewEnabled() {
                return preview;
            }

            @Override
            public boolean useUiThread() {
                return uiThread;
            }
        };
    }

    boolean logged(String event) {
        return ShadowLog.getLogsForTag(Analytics.TAG).stream().anyMatch(l -> l.msg.equals(event));
    }

    String message() {
        return popup.messageText.getText().toString();
    }

    List<String> grid() {
        List<String> ids = new ArrayList<>();
        // The grid's adapter must be a LetterImageAdapter; the result is the ids of its images, in
        // adapter order.
        for (LetterImage image : ((LetterImageAdapter) popup.gridView.getAdapter()).images) ids.add(image.id);
        return ids;
    }

    static List<String> ids(String category, int from, int to) {
        List<String> ids = new ArrayList<>();
        // Both ends are included, so ids("vowels", 1, 8) gives vowels_1 through vowels_8, eight
        // ids.
        for (int n = from; n <= to; n++) ids.add(category + "_" + n);
        return ids;
    }

    @Test
    public void offerShowsTheSkuAndTheCategoriesItUnlocks() {
        launch();
        // showOffer picks the sku for a category: Numbers gives the numbers pack, while Vowels
        // gives a sku whose text lists both Vowels and Consonants.
        controller.showOffer("Numbers");
        assertTrue(popup.window.isShowing());
        assertEquals("Unlock the Bengali Numbers numbers pack: Numbers.", message());
        assertEquals(View.VISIBLE, popup.buttonContainer.getVisibility());
        // A fresh offer shows the buy button and hides cancel; a refused purchase swaps the two.
        assertEquals(View.GONE, popup.cancelButton.getVisibility());
        controller.showOffer("Vowels");
        assertEquals("Unlock all vowels, consonants, and quizzes: Vowels, Consonants.", message());
        // Calling showPurchaseOffer directly shows that the sentence is chosen per sku, with the
        // category list appended after the colon.
        popup.showPurchaseOffer("bengali.consonants", "Consonants", "bengali.consonants", null);
        assertEquals("Unlock all letters and quizzes: Consonants.", message());
        popup.showPurchaseOffer("bengali.alphanum", "Vowels, Consonants, Numbers", "bengali.alphanum", null);
        assertEquals("Unlock all letters, numbers, and quizzes: Vowels, Consonants, Numbers.", message());
    }

    @Test
    public void ungrantedPurchaseIsRefused() {
        launch();
        controller.showOffer("Consonants");
        // Nothing was granted, so the purchase is refused. The popup stays open with the failure
        // text, and the sku is still logged under Analytics.TAG.
        popup.buttonContainer.performClick();
        assertEquals("The purchase was not completed.", message());
        assertEquals(View.GONE, popup.buttonContainer.getVisibility());
        assertEquals(View.VISIBLE, popup.cancelButton.getVisibility());
        assertTrue(popup.window.isShowing());
        assertTrue(logged("bengali.consonants"));
        // Neither the purchase manager nor shared preferences records the refused sku.
        assertTrue(session.getPurchaseManager().getPurchasedSkus().isEmpty());
        assertEquals("", session.getSharedPreferences(p3_2.p, Context.MODE_PRIVATE).getString("store_key_purchased_skus", ""));
    }

    @Test
    public void grantedPurchaseIsStoredHeardAndCloses() {
        launch();
        session.getPurchaseManager().billing.grant("bengali.numbers");
        session.getPurchaseManager().billing.grant("bengali.consonants");
        controller.showOffer("Numbers");
        popup.buttonContainer.performClick();
        controller.showOffer("Consonants");
        // Each success closes the popup, and the second showOffer reopens it.
        popup.buttonContainer.performClick();
        assertFalse(popup.window.isShowing());
        // Bought skus are appended in purchase order, joined by ';;', the same format the menu
        // test plants as stored skus.
        assertEquals("bengali.numbers;;bengali.consonants",
                session.getSharedPreferences(p3_2.p, Context.MODE_PRIVATE).getString("store_key_purchased_skus", ""));
        // The menu's adapter also learns the sku, which is what unlocks items without a relaunch.
        assertTrue(menu.lessonsAdapter.purchasedSkus.contains("bengali.consonants"));
    }

    @Test
    public void cancelOrTapOutsideDismisses() {
        launch();
        controller.showOffer("Vowels");
        popup.cancelButton.performClick();
        assertFalse(popup.window.isShowing());
        controller.showOffer("Vowels");
        // A click on root, the popup's outer view, dismisses it just as cancel does.
        popup.root.performClick();
        assertFalse(popup.window.isShowing());
    }

    @Test
    public void packGridFollowsTheResolvedType() {
        launch();
        List<String> alphabets = ids("vowels", 1, 8);
        alphabets.addAll(ids("consonants", 1, 8));
        popup.loadPackImages("bengali.alphabets");
        assertEquals(View.VISIBLE, popup.gridView.getVisibility());
        // bengali.alphabets shows the first 8 vowels followed by the first 8 consonants, 16 ids in
        // all, like the single-category packs.
        assertEquals(alphabets, grid());
        LetterImageAdapter adapter = (LetterImageAdapter) popup.gridView.getAdapter();
        popup.loadPackImages("bengali.alphabets");
        // Loading the same sku again keeps the same adapter object.
        assertSame(adapter, popup.gridView.getAdapter());
        popup.loadPackImages("bengali.consonants");
        assertEquals(ids("consonants", 1, 16), grid());
        popup.loadPackImages("bengali.numbers");
        assertEquals(ids("numbers", 1, 16), grid());
        // The bundle's first category is Vowels, whose first sku is bengali.alphabets.
        popup.loadPackImages("bengali.alphanum");
        assertEquals(alphabets, grid());
        // After these loads m_ia_pi_1 is logged; with preview off, the next test expects m_ia_pi_0
        // instead.
        assertTrue(logged("m_ia_pi_1"));
        // A null sku hides the grid.
        popup.loadPackImages(null);
        assertEquals(View.GONE, popup.gridView.getVisibility());
    }

    @Test
    public void previewOffHidesTheGrid() {
        // Preview off and UI thread off, set before launch.
        settings(false, false);
        launch();
        controller.showOffer("Numbers");
        assertEquals(View.GONE, popup.gridView.getVisibility());
        assertTrue(logged("m_ia_pi_0"));
    }

    @Test
    public void uiThreadSettingPostsTheMessage() throws Exception {
        // With useUiThread on, showMessage called from another thread posts its work to the main
        // looper.
        settings(true, true);
        launch();
        controller.showOffer("Numbers");
        Thread worker = new Thread(() -> popup.showMessage("Try later", "bengali.consonants", "bengali.numbers"));
        worker.start();
        worker.join();
        // join has let the worker's call finish, yet the button is still visible because nothing
        // has run on the main thread.
        assertEquals(View.VISIBLE, popup.buttonContainer.getVisibility());
        // Idling runs the posted update: the message, the swapped buttons, the consonants grid
        // from the second argument, and the third argument logged.
        ShadowLooper.idleMainLooper();
        assertEquals("Try later", message());
        assertEquals(View.GONE, popup.buttonContainer.getVisibility());
        assertEquals(View.VISIBLE, popup.cancelButton.getVisibility());
        assertEquals(ids("consonants", 1, 16), grid());
        assertTrue(logged("bengali.numbers"));
    }
}
