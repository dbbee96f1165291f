/*
 * Inflates the results layout into the given container and wires its buttons to a ResultsListener,
 * which must be set before any button is tapped. The review grid is a RecyclerView with a
 * ReviewAdapter. Both are kept in an e_2 so callers can later fill the adapter and scroll the
 * list, and b_2 in mode 4 reads the list from that holder's k.
 */
package app.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.e_2;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aspulstudios.bengali101.R;
import com.aspulstudios.mozhi101.shared.MPAppSession;

import app.purchase.PurchaseController;
import app.purchase.PurchaseListener;
import app.quiz.LetterQuizFragment;
import app.review.ReviewAdapter;
import app.theme.ThemeStyle;

/** The quiz's results: score, review list, unlock, retry and done. Hidden until the quiz ends. */
public final class ResultsPanel {
    public final Object actionsLayout;
    public final Object scoreView;
    public final Object doneView;
    public final Object perfectView;
    public final Object mistakesView;
    public final Object reviewHolder;
    public final Object purchaseView;
    public final View retryView;
    public ResultsListener listener;
    public PurchaseController purchaseController;

    public ResultsPanel(Context context, MPAppSession session, LinearLayout container, ThemeStyle themeStyle) {
        LinearLayout root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_results_panel, container, false);
        container.addView(root);
        actionsLayout = root;
        scoreView = root.findViewById(R.id.score_text);
        // The score text size is set through the theme style, with 28 as its input.
        themeStyle.setTextSize((TextView) scoreView, 28);
        perfectView = root.findViewById(R.id.perfect_text);
        mistakesView = root.findViewById(R.id.mistakes_text);
        e_2 holder = new e_2(0);
        RecyclerView review = root.findViewById(R.id.review_list);
        // Six tiles per row.
        review.setLayoutManager(new GridLayoutManager(6));
        ReviewAdapter adapter = new ReviewAdapter(context);
        review.setAdapter(adapter);
        // k holds the list and l holds its adapter; other code reads them by these field names.
        holder.k = review;
        holder.l = adapter;
        reviewHolder = holder;
        purchaseView = root.findViewById(R.id.unlock_button);
        ((View) purchaseView).setOnClickListener(v -> {
            LetterQuizFragment fragment = (LetterQuizFragment) listener.getHostFragment();
            // The PurchaseController is created on the first tap and reused afterwards, so later
            // taps show the same popup again.
            if (purchaseController == null) {
                // listener must also implement PurchaseListener, or this cast throws
                // ClassCastException.
                purchaseController = new PurchaseController(fragment.k(), fragment.rootView, (PurchaseListener) listener);
            }
            // Each tap resolves and shows the offer for the fragment's current category.
            purchaseController.showOffer(fragment.category);
        });
        // Done calls onBackPressed on the object returned by the host fragment's k().
        doneView = root.findViewById(R.id.done_button);
        ((View) doneView).setOnClickListener(v -> listener.getHostFragment().k().onBackPressed());
        retryView = root.findViewById(R.id.retry_button);
        // Retry passes null for all three arguments.
        retryView.setOnClickListener(v -> listener.onSessionEnded(null, null, null));
    }
}
