/*
 * Robolectric tests that drive the letter quiz from the real lessons menu. They click a quiz
 * entry, then press answer tiles and advance the main looper's clock to reach timed steps.
 * Together they pin down the round layout and delayed sound, how answers are marked and counted,
 * the quiz length of six, the results screen and retry, unlocking from the results, the feedback
 * dialog, and how decoy options are chosen. Helpers read the fragment's controller, its quizState
 * and current round, and the session's sound player.
 */
package app.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.e_2;
import androidx.recyclerview.widget.RecyclerView;

import com.aspulstudios.bengali101.R;
import com.aspulstudios.mozhi101.shared.MPAppSession;
import com.google.android.gms.internal.measurement.p3_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.data.LetterItem;
import app.image.LetterImage;
import app.round.QuizRound;
import app.settings.Analytics;
import app.state.QuizState;
import app.widget.AnswerTileView;
import app.widget.ResultsPanel;
import ui.base.AppStart;
import ui.base.BaseActivity;
import ui.lessons.LessonsMenuFragment;

@RunWith(RobolectricTestRunner.class)
public class LetterQuizTest {
    /**
     * Adapter positions of quiz entries in the lessons list, passed to AppStart.itemAt.
     */
    static final int VOWELS_QUIZ = 12;
    static final int NUMBERS_QUIZ = 111;

    BaseActivity activity;
    MPAppSession session;
    LetterQuizFragment quiz;
    LetterQuizController controller;

    void openQuiz(int position) {
        // Each call launches again and reassigns activity, session, quiz and controller, so one
        // test can open a second quiz, as the decoy test does.
        activity = AppStart.launch();
        session = MPAppSession.getInstance(activity);
        LessonsMenuFragment menu = (LessonsMenuFragment) AppStart.current(activity);
        AppStart.itemAt(menu.getView().findViewById(R.id.lessons_recycler_view), position).performClick();
        // Running the main looper lets the fragment change started by the click finish before the
        // current fragment is read.
        ShadowLooper.idleMainLooper();
        quiz = (LetterQuizFragment) AppStart.current(activity);
        controller = quiz.quizController;
    }

    static void wait(int ms) {
        // Moves the paused main looper's clock forward, running every delayed message that falls
        // due within ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    AnswerTileView tile(int index) {
        return (AnswerTileView) e_2.o.get(index);
    }

    QuizRound round() {
        return controller.quizState.currentRound;
    }

    void answerRight() {
        tile(round().correctIdx).performClick();
        // 1000 ms covers the pause before the next question, as the answer-counting test shows.
        wait(1000);
    }

    int wrongIndex() {
        // Always picks a tile other than the correct one, assuming four tiles: correctIdx 3 gives
        // 0, and correctIdx 1 gives 2.
        return (round().correctIdx + 1) % 4;
    }

    int playingRes() {
        return shadowOf(session.getSoundPlayer().player).getSourceResId();
    }

    int rawOf(String id) {
        // Raw resource id for a letter id, so playingRes can be compared with the sound expected
        // for the question.
        return activity.getResources().getIdentifier(id, "raw", activity.getPackageName());
    }

    ResultsPanel results() {
        return quiz.getQuizUi();
    }

    int reviewColour(int position) {
        RecyclerView review = (RecyclerView) ((e_2) results().reviewHolder).k;
        // Each review row is coloured by a plain ColorDrawable background, whose colour gives that
        // row's result.
        return ((ColorDrawable) AppStart.itemAt(review, position).getBackground()).getColor();
    }

    boolean logged(String event) {
        // Reads Robolectric's captured log for the Analytics tag and compares whole messages.
        return ShadowLog.getLogsForTag(Analytics.TAG).stream().anyMatch(l -> l.msg.equals(event));
    }

    @Test
    public void roundShowsFourTilesThenPlaysTheQuestion() {
        openQuiz(VOWELS_QUIZ);
        QuizRound round = round();
        Set<String> shown = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            LetterImage option = (LetterImage) round.options.get(i);
            // Collecting the ids in a set catches repeats: four tiles must show four different
            // letters.
            shown.add(option.id);
            assertEquals(option.imageRes, shadowOf(tile(i).getDrawable()).getCreatedFromResId());
        }
        assertEquals(4, shown.size());
        assertEquals(round.question.id, ((LetterImage) round.options.get(round.correctIdx)).id);
        assertEquals(0f, e_2.n.progress, 0f);
        // No sound has started by 400 ms and the question is playing by 500 ms, so playback starts
        // between the two.
        wait(400);
        assertNull(session.getSoundPlayer().player);
        wait(100);
        assertEquals(rawOf(round.question.id), playingRes());
        Object first = session.getSoundPlayer().player;
        ((View) quiz.quizViews.k).performClick();
        assertNotSame(first, session.getSoundPlayer().player);
        assertEquals(rawOf(round.question.id), playingRes());
    }

    @Test
    public void wrongAnswersCountOnceAndRightAnswerMovesOn() {
        openQuiz(VOWELS_QUIZ);
        // Clicking the same wrong tile twice marks it once and adds one mistake, not two.
        tile(wrongIndex()).performClick();
        tile(wrongIndex()).performClick();
        assertEquals(AnswerTileView.WRONG, tile(wrongIndex()).mark);
        assertEquals(1, controller.quizState.mistakes.size());
        tile(round().correctIdx).performClick();
        assertEquals(AnswerTileView.RIGHT, tile(round().correctIdx).mark);
        int other = (round().correctIdx + 2) % 4;
        // After the right answer, the other tiles ignore clicks, and the index stays 0 until the
        // 1000 ms pause ends.
        tile(other).performClick();
        assertEquals(AnswerTileView.UNMARKED, tile(other).mark);
        assertEquals(0, controller.quizState.index);
        wait(1000);
        assertEquals(1, controller.quizState.index);
        // Progress of 1/6 after one question means the quiz has six questions.
        assertEquals(1f / 6, e_2.n.progress, 0.001f);
        for (int i = 0; i < 4; i++) assertEquals(AnswerTileView.UNMARKED, tile(i).mark);
    }

    @Test
    public void resultsShowScoreReviewAndRetry() {
        openQuiz(VOWELS_QUIZ);
        String missed = round().question.id;
        tile(wrongIndex()).performClick();
        // After one miss and six right answers, five of the six questions were answered right at
        // the first try: 5/6 is 83.3, shown as 83.
        for (int i = 0; i < 6; i++) answerRight();
        ResultsPanel results = results();
        assertEquals(View.VISIBLE, ((View) results.actionsLayout).getVisibility());
        assertEquals("Score: 83 out of 100", ((TextView) results.scoreView).getText().toString());
        assertEquals(View.VISIBLE, ((View) results.mistakesView).getVisibility());
        assertEquals(View.GONE, ((View) results.perfectView).getVisibility());
        assertEquals(View.VISIBLE, ((View) results.purchaseView).getVisibility());
        // Review order follows letter number, so "vowels_3" sits at position 2. Whichever of
        // position 0 or 1 was not missed was quizzed and answered right. Position 6, the seventh
        // vowel, was not in the quiz and stays transparent.
        int missedPosition = Integer.parseInt(missed.substring("vowels_".length())) - 1;
        int quizzedPosition = missedPosition == 0 ? 1 : 0;
        assertEquals(activity.getColor(R.color.tile_wrong), reviewColour(missedPosition));
        assertEquals(activity.getColor(R.color.tile_right), reviewColour(quizzedPosition));
        assertEquals(Color.TRANSPARENT, reviewColour(6));
        // A score of 83 plays success_high, and the score is included in the logged results event.
        assertEquals(R.raw.success_high, playingRes());
        assertTrue(logged("m_le_qz_re {a_le_qz_sc=83}"));
        // Retry hides the results and resets index and mistakes for a fresh run.
        results.retryView.performClick();
        assertEquals(View.GONE, ((View) results.actionsLayout).getVisibility());
        assertEquals(0, controller.quizState.index);
        assertTrue(controller.quizState.mistakes.isEmpty());
    }

    @Test
    public void perfectQuizThenDoneReturnsToTheMenu() {
        openQuiz(VOWELS_QUIZ);
        for (int i = 0; i < 6; i++) answerRight();
        assertEquals("Score: 100 out of 100", ((TextView) results().scoreView).getText().toString());
        assertEquals(View.VISIBLE, ((View) results().perfectView).getVisibility());
        ((View) results().doneView).performClick();
        // Done returns to the menu through a fragment change, so the looper must run before the
        // check.
        ShadowLooper.idleMainLooper();
        assertTrue(AppStart.current(activity) instanceof LessonsMenuFragment);
    }

    @Test
    public void unlockFromResultsRestartsWithTheWholeCategory() {
        openQuiz(VOWELS_QUIZ);
        for (int i = 0; i < 6; i++) answerRight();
        ((View) results().purchaseView).performClick();
        assertTrue(results().purchaseController.popup.window.isShowing());
        // The offered sku is bengali.alphabets, the first one PackCatalog lists for Vowels.
        assertEquals("bengali.alphabets", results().purchaseController.sku);
        // The test billing grants the sku before the popup's button container is clicked, so the
        // purchase succeeds.
        session.getPurchaseManager().billing.grant("bengali.alphabets");
        results().purchaseController.popup.buttonContainer.performClick();
        assertFalse(results().purchaseController.popup.window.isShowing());
        assertEquals(View.GONE, ((View) results().actionsLayout).getVisibility());
        // After unlocking, the quiz restarts from index 0 with all 11 vowels instead of six, and
        // the purchase event is logged.
        assertEquals(11, controller.quizState.questions.size());
        assertEquals(0, controller.quizState.index);
        assertTrue(logged("a_le_qz_pu_su"));
    }

    @Test
    public void feedbackHidesUnlockUntilClosed() {
        openQuiz(VOWELS_QUIZ);
        for (int i = 0; i < 6; i++) answerRight();
        // Opening feedback hides the unlock button while the dialog shows its number and message.
        controller.showFeedback("3", "Keep going");
        assertTrue(quiz.feedbackDialog.window.isShowing());
        assertEquals("3", quiz.feedbackDialog.numView.getText().toString());
        assertEquals("Keep going", quiz.feedbackDialog.messageView.getText().toString());
        assertEquals(View.GONE, ((View) results().purchaseView).getVisibility());
        // share_link_view is made visible first, so the check below proves that closing the dialog
        // hides it.
        quiz.rootView.findViewById(R.id.share_link_view).setVisibility(View.VISIBLE);
        quiz.feedbackDialog.window.getContentView().findViewById(R.id.feedback_close).performClick();
        assertFalse(quiz.feedbackDialog.window.isShowing());
        assertEquals(View.VISIBLE, ((View) results().purchaseView).getVisibility());
        assertEquals(View.GONE, quiz.rootView.findViewById(R.id.share_link_view).getVisibility());
    }

    Set<Integer> decoysFor(int number) {
        QuizState state = controller.quizState;
        // Takes the letter with this number from the catalog list, counting from 1.
        LetterItem question = (LetterItem) ((p3_2) state.catalog).l.get(number - 1);
        Set<Integer> seen = new HashSet<>();
        // Forty runs give every allowed decoy many chances to appear; the question's own number is
        // then removed from the result.
        for (int run = 0; run < 40; run++) {
            state.questions.clear();
            state.questions.add(question);
            // Index -1 makes loadNextQuestion advance to 0, the only question, so each run deals a
            // new set of options for the same letter.
            state.index = -1;
            controller.loadNextQuestion();
            for (Object o : round().options) seen.add(Integer.parseInt(((LetterImage) o).number));
        }
        seen.remove(number);
        return seen;
    }

    @Test
    public void decoysLeaveOutLookalikesAndOtherNumberBands() {
        openQuiz(VOWELS_QUIZ);
        Set<Integer> vowels = decoysFor(1);
        // Vowel 1 never gets 2, 10 or 11 as a decoy, while vowel 7 can get 1.
        assertFalse(vowels.contains(2) || vowels.contains(10) || vowels.contains(11));
        assertTrue(decoysFor(7).contains(1));
        List vowelsOneToFour = ((p3_2) controller.quizState.catalog).l;
        // Cutting the catalog to its first four vowels leaves only 2, 3 and 4 as candidates, and
        // all three then appear, 2 included. So the exclusion gives way when too few letters
        // remain to fill three decoys.
        vowelsOneToFour.subList(4, vowelsOneToFour.size()).clear();
        assertEquals(Set.of(2, 3, 4), decoysFor(1));
        openQuiz(NUMBERS_QUIZ);
        // In the numbers quiz, decoys for 25 stay within 20 to 30 and decoys for 5 within 1 to 9.
        for (int n : decoysFor(25)) assertTrue(n >= 20 && n <= 30);
        for (int n : decoysFor(5)) assertTrue(n >= 1 && n <= 9);
    }
}
