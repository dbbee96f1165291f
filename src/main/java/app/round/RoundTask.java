/*
 * Runs an action for one round on a LetterQuizController, chosen by mode: 5 plays the question's
 * sound and 6 loads the next question.
 */
package app.round;

import android.content.Context;

import app.quiz.LetterQuizController;

public final class RoundTask implements Runnable {
    public final LetterQuizController controller;
    public final QuizRound round;
    public final int mode;

    public RoundTask(LetterQuizController controller, QuizRound round, int mode) {
        this.controller = controller;
        this.round = round;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 5: {
                // The question's sound, the raw resource named by its id, while the round is current.
                if (controller.quizState.currentRound != round) return;
                Context context = controller.activity;
                // getIdentifier returns 0 when no raw resource has that name.
                int sound = context.getResources().getIdentifier(round.question.id, "raw", context.getPackageName());
                controller.session.getSoundPlayer().play(null, false, null, sound);
                break;
            }
            // Mode 6 does not check whether the round is still current.
            case 6:
                controller.loadNextQuestion();
                break;
        }
    }
}
