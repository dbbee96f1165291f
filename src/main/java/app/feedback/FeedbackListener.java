/*
 * Callbacks from FeedbackDialog, made after a message is shown and when the dialog is dismissed.
 */
package app.feedback;

public interface FeedbackListener {
    void onHintShown();

    void updateScoreBar();
}
