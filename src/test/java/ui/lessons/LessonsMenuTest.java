/*
 * Checks the lessons menu as launched through AppStart: the grid of headers, letters and quiz
 * entries, which items are locked, and what tapping an item opens (drawing screen, purchase popup
 * or quiz). Each test launches anew and reads state through helpers that map adapter positions to
 * views with AppStart.itemAt. Any change in how RecyclerView groups items into rows therefore
 * shifts every positional assertion. A lock is read from item alpha, and analytics from log lines
 * under Analytics.TAG.
 */
package ui.lessons;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspulstudios.bengali101.R;
import com.aspulstudios.mozhi101.draw.DrawActivity;
import com.aspulstudios.mozhi101.shared.MPAppSession;
import com.google.android.gms.internal.measurement.p3_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import app.quiz.LetterQuizFragment;
import app.settings.Analytics;
import app.settings.Settings;
import ui.base.AppStart;
import ui.base.BaseActivity;

@RunWith(RobolectricTestRunner.class)
public class LessonsMenuTest {
    // Positions in the menu: Vowels header 0, letters 1..11, quiz 12; Consonants 13, 14..48, 49; Numbers 50, 51..110, 111.
    BaseActivity activity;
    LessonsMenuFragment menu;
    RecyclerView list;

    /**
     * Settings overrides must be assigned to the session before this call; the fixed-columns test
     * depends on the menu reading them while it is built.
     */
    void launch() {
        activity = AppStart.launch();
        menu = (LessonsMenuFragment) AppStart.current(activity);
        // The list is looked up in the fragment's view, which exists only because launch has
        // already run the looper.
        list = menu.getView().findViewById(R.id.lessons_recycler_view);
    }

    View item(int position) {
        return AppStart.itemAt(list, position);
    }

    /**
     * Counts the item's siblings in its row, so a header alone in its row gives 1.
     */
    int rowSize(int position) {
        return ((ViewGroup) item(position).getParent()).getChildCount();
    }

    /**
     * A locked item is drawn with alpha below 1; the exact value is never checked.
     */
    boolean locked(int position) {
        return item(position).getAlpha() < 1f;
    }

    /**
     * True if any line logged under Analytics.TAG has exactly this text. Logs pile up across
     * launches in one test unless ShadowLog.reset is called.
     */
    boolean logged(String event) {
        return ShadowLog.getLogsForTag(Analytics.TAG).stream().anyMatch(l -> l.msg.equals(event));
    }

    @Test
    public void showsCategoriesInGridColumnsWithFreeLettersOpen() {
        launch();
        assertEquals("Vowels", ((TextView) item(0)).getText().toString());
        assertEquals("Consonants", ((TextView) item(13)).getText().toString());
        assertEquals("Numbers", ((TextView) item(50)).getText().toString());
        // The 112 positions are 3 headers, 3 quiz entries, 11 vowels, 35 consonants and 60
        // numbers.
        assertEquals(112, list.getAdapter().a());
        // Header row, then 11 vowels in rows of numColumns (4), then the quiz entry alone.
        assertEquals(1, rowSize(0));
        assertEquals(4, rowSize(1));
        // Position 11 is the last vowel: 11 vowels fill rows of 4, 4 and 3, so it shares its row
        // with 9 and 10.
        assertEquals(3, rowSize(11));
        assertEquals(1, rowSize(12));
        assertNotNull(((ImageView) item(1)).getDrawable());
        // Vowels are open up to position 6, consonants up to 23 (the tenth, counting from 14) and
        // numbers up to 60 (the tenth, counting from 51); the next position in each category is
        // locked.
        assertFalse(locked(6));
        assertTrue(locked(7));
        assertFalse(locked(23));
        assertTrue(locked(24));
        assertFalse(locked(60));
        assertTrue(locked(61));
    }

    @Test
    public void fixedColumnsSettingGivesFive() {
        // The override replaces the session's settings before launch, so the grid is built with
        // useFixedColumns() true and gets 5 columns instead of the default 4.
        MPAppSession session = (MPAppSession) RuntimeEnvironment.getApplication();
        session.settings = new Settings(session) {
            @Override
            public boolean useFixedColumns() {
                return true;
            }
        };
        launch();
        assertEquals(5, rowSize(1));
    }

    @Test
    public void openLetterStopsSoundAndOpensDrawing() {
        launch();
        MPAppSession session = MPAppSession.getInstance(activity);
        // A sound is started first so the test can show that the click stops it: afterwards the
        // player field is null.
        session.getSoundPlayer().play(null, false, null, R.raw.success_high);
        item(3).performClick();
        assertNull(session.getSoundPlayer().player);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(DrawActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Vowels", intent.getStringExtra("category"));
        // The letter extra is the letter's number as a string. Position 3 is the third vowel, so
        // the drawing screen loads vowels_3.
        assertEquals("3", intent.getStringExtra("letter"));
        // The captured intent is replayed into a real DrawActivity to check which drawable it
        // picks from the extras.
        DrawActivity draw = Robolectric.buildActivity(DrawActivity.class, intent).setup().get();
        assertEquals(R.drawable.vowels_3, shadowOf(draw.letterView.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void lockedLetterOffersPurchaseAndBackDismissesIt() {
        launch();
        // Position 24 is the first locked consonant, and its offer names the bengali.consonants
        // sku.
        item(24).performClick();
        assertTrue(menu.popupHolder.popup.window.isShowing());
        assertEquals("bengali.consonants", menu.popupHolder.sku);
        // The first back press only closes the popup; the second one reaches the activity and
        // finishes it.
        activity.onBackPressed();
        assertFalse(menu.popupHolder.popup.window.isShowing());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void purchaseWhileResumedOpensTheCategoryOnly() {
        launch();
        // BillingService refuses any sku that was not granted, so this grant is what lets the
        // purchase succeed.
        MPAppSession.getInstance(activity).getPurchaseManager().billing.grant("bengali.numbers");
        item(61).performClick();
        menu.popupHolder.popup.buttonContainer.performClick();
        // Idling runs the work posted after the purchase before the lock state is read.
        ShadowLooper.idleMainLooper();
        // The first locked number and the last one (110) both open, so the whole Numbers category
        // is unlocked.
        assertFalse(locked(61));
        assertFalse(locked(110));
        // A bought sku of another category leaves these locked.
        assertTrue(locked(7));
        assertTrue(locked(24));
    }

    @Test
    public void comparesStoredSkusWithTheStore() {
        launch();
        // With nothing stored and nothing owned, the launch logs iap2_skus_1.
        assertTrue(logged("iap2_skus_1"));
        RuntimeEnvironment.getApplication().getSharedPreferences(p3_2.p, Context.MODE_PRIVATE).edit()
                .putString("store_key_purchased_skus", "bengali.numbers;;bengali.alphabets").commit();
        // The reset drops the first launch's logs, so logged() only sees the second launch.
        ShadowLog.reset();
        launch();
        assertTrue(logged("iap2_skus_0"));
    }

    @Test
    public void quizEntryOpensTheQuizWithItsArguments() {
        launch();
        item(49).performClick();
        ShadowLooper.idleMainLooper();
        LetterQuizFragment quiz = (LetterQuizFragment) AppStart.current(activity);
        assertEquals("Consonants", quiz.category);
        // Position 49 is the Consonants quiz entry, and its arguments carry a letter range of 1 to
        // 10.
        assertEquals(1, quiz.letterRange.start);
        assertEquals(10, quiz.letterRange.end);
        // Back pops the quiz, and once the looper has run the menu is the current fragment again.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(AppStart.current(activity) instanceof LessonsMenuFragment);
    }
}
