/*
 * Analytics subclass that writes events to the log and also serves as a click listener whose
 * behaviour depends on mode. Mode 3 grades a tapped answer tile in the letter quiz, and any other
 * mode ignores clicks.
 */
package app.logging;

import android.util.Log;
import android.view.View;

import androidx.fragment.app.e_2;

import java.util.Map;

import app.quiz.LetterQuizController;
import app.round.QuizRound;
import app.round.RoundTask;
import app.settings.Analytics;
import app.state.QuizState;
import app.widget.AnswerTileView;

public final class EventLogger extends Analytics implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public EventLogger(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    public void logEvent(String event, Map params) {
        // The map is printed through its toString, so null params appear as "null".
        Log.i(TAG, event + " " + params);
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 3: {
                // An answer tile was tapped; target is the quiz views.
                LetterQuizController controller = (LetterQuizController) ((e_2) target).j;
                // busy is set by a correct answer and blocks all further taps while it stays set.
                if (controller.busy) return;
                AnswerTileView tile = (AnswerTileView) view;
                QuizState state = controller.quizState;
                QuizRound round = state.currentRound;
                if (tile.index == round.correctIdx) {
                    tile.mark(true);
                    controller.busy = true;
                    // After 600 ms, a RoundTask in mode 6 asks the controller to load the next
                    // question.
                    controller.handler.postDelayed(new RoundTask(controller, round, 6), 600L);
                } else {
                    tile.mark(false);
                    // A wrong tap records the question id in a set, so repeated misses count once,
                    // and records the tapped tile index; the round stays open for another try.
                    state.mistakes.add(round.question.id);
                    state.roundAnswers.add(tile.index);
                }
                break;
            }
        }
    }
}
