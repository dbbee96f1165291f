/*
 * Popup that fills two text views and reports to a FeedbackListener: onHintShown after each show,
 * and updateScoreBar when the window is dismissed. The layout is inflated into BasePopup's
 * parentView. The close button and the whole content area both route taps through a
 * PopupClickListener in mode 0.
 */
package app.feedback;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.aspulstudios.bengali101.R;

import ui.base.BaseActivity;
import ui.common.BasePopup;
import ui.common.PopupClickListener;

/** Shows a number and a message; closing it tells the listener. */
public final class FeedbackDialog extends BasePopup {
    public final FeedbackListener listener;
    public final TextView numView;
    public final TextView messageView;

    public FeedbackDialog(BaseActivity activity, ViewGroup root, FeedbackListener listener) {
        super(activity, root);
        this.listener = listener;
        View content = LayoutInflater.from(activity).inflate(R.layout.layout_feedback_dialog, parentView, false);
        parentView.addView(content);
        numView = content.findViewById(R.id.feedback_num);
        messageView = content.findViewById(R.id.feedback_message);
        content.findViewById(R.id.feedback_close).setOnClickListener(new PopupClickListener(this, 0));
        content.setOnClickListener(new PopupClickListener(this, 0));
        // Every dismissal of the window triggers the score update, not only a tap on the close
        // button.
        window.setOnDismissListener(listener::updateScoreBar);
    }

    public void show(String num, String message) {
        numView.setText(num);
        messageView.setText(message);
        show();
        // This runs after show(), so the listener is called with the popup already up.
        listener.onHintShown();
    }
}
