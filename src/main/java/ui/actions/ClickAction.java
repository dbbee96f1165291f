/*
 * Click listener that switches on mode, and each mode expects its own type of target.
 */
package ui.actions;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.e_2;
import androidx.fragment.app.p_2;

import app.purchase.PurchaseController;
import app.quiz.LetterQuizController;
import app.round.RoundTask;
import ui.common.BasePopup;

public final class ClickAction implements View.OnClickListener {
    public final int mode;
    public final Object target;

    public ClickAction(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        // A mode not listed here ignores the click. A target of the wrong type throws
        // ClassCastException.
        switch (mode) {
            case 1: {
                LetterQuizController controller = (LetterQuizController) ((e_2) target).j;
                // The sound task runs at once for the current round, so RoundTask's round check
                // always passes.
                new RoundTask(controller, controller.quizState.currentRound, 5).run();
                break;
            }
            case 3:
                ((Activity) target).onBackPressed();
                break;
            case 4:
                ((BasePopup) target).dismiss();
                break;
            case 5:
                ((p_2) target).k().onBackPressed();
                break;
            case 6:
                ((PurchaseController) target).buy();
                break;
        }
    }
}
