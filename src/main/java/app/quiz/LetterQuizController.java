/*
 * Drives a four-choice letter quiz shown by a LetterQuizFragment: startQuiz builds a fresh
 * QuizState and loadNextQuestion either assembles the next round or, once the question index
 * passes the last question, fills the results panel. A round is the question plus three decoys
 * drawn from the category after removing look-alike letters and, for numbers, values outside the
 * question's range; the tiles are then filled and a RoundTask is posted on the shared Handler. The
 * results screen scores the run, marks missed and quizzed letters in the review list and logs the
 * score. Restart requests from the results panel or a non-empty purchase list call startQuiz
 * again.
 */
package app.quiz;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.p_2;
import androidx.recyclerview.widget.RecyclerView;

import app.data.LetterItem;
import app.data.LetterRange;
import app.feedback.FeedbackDialog;
import app.feedback.FeedbackListener;
import app.image.LetterImage;
import app.logging.EventLogger;
import app.purchase.PurchaseListener;
import app.review.ReviewAdapter;
import app.round.QuizRound;
import app.round.RoundTask;
import app.screen.QuizScreen;
import app.state.QuizState;
import app.widget.AnswerTileView;
import app.widget.ResultsListener;
import app.widget.ResultsPanel;
import ui.base.BaseActivity;

import com.aspulstudios.bengali101.R;
import com.aspulstudios.mozhi101.shared.MPAppSession;
import com.google.android.gms.internal.measurement.p3_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public final class LetterQuizController implements ResultsListener, FeedbackListener, PurchaseListener {
    /**
     * One Handler per controller, so clearing its queue in loadNextQuestion also drops any round
     * task still pending from an earlier question.
     */
    public final Handler handler = new Handler();
    public final Activity activity;
    public final MPAppSession session;
    public final QuizScreen fragmentView;
    public final String category;
    public final LetterRange letterRange;
    public QuizState quizState;
    public boolean busy;
    /**
     * Reset to an empty set at the start of every question.
     */
    public HashSet askedIds;

    public LetterQuizController(BaseActivity activity, MPAppSession session, QuizScreen fragmentView, String category, LetterRange letterRange) {
        this.activity = activity;
        this.session = session;
        this.fragmentView = fragmentView;
        this.category = category;
        this.letterRange = letterRange;
        this.askedIds = new HashSet();
    }

    public final void loadNextQuestion() {
        QuizRound round = null;
        this.busy = false;
        this.askedIds = new HashSet();
        QuizState state = this.quizState;
        // The index is advanced before the bounds check, so it names the question being built, and
        // a value equal to the question count means the quiz is over.
        state.index++;
        state.roundAnswers = new HashSet<>();
        if (state.index < state.questions.size()) {
            LetterItem question = (LetterItem) state.questions.get(state.index);
            LetterImage questData = new LetterImage(question);
            List<LetterItem> allItems = (List) ((p3_2) state.catalog).l;
            ArrayList options = new ArrayList();
            options.add(question);
            // Decoys are removed from this copy, so the catalog list itself is never shortened.
            List<LetterItem> itemsCopy = new ArrayList<LetterItem>(allItems);


            // The letter number must be a plain integer string, or parseInt throws
            // NumberFormatException; each catalog item's number is parsed the same way below.
            int letterNumber = Integer.parseInt(question.number);


            // Groups of similar letters; letters sharing the question's group are not offered as choices.
            Map<String, List<List<Integer>>> groups = new HashMap<>();
            groups.put("Vowels", Arrays.asList(
                    Arrays.asList(1, 2, 10, 11),
                    Arrays.asList(3, 5),
                    Arrays.asList(4, 6)
            ));
            groups.put("Consonants", Arrays.asList(
                    Arrays.asList(1, 2, 3, 4),
                    Arrays.asList(6, 7, 8, 9),
                    Arrays.asList(11, 12, 13, 14),
                    Arrays.asList(15, 30),
                    Arrays.asList(16, 17, 18, 19),
                    Arrays.asList(21, 22, 23, 24, 32),
                    Arrays.asList(27, 33, 34),
                    Arrays.asList(26, 35)
            ));

            // The group lookup uses the category name returned by p3_2.m; when no entry matches,
            // or the number is in no sublist, group stays null and nothing is filtered. Example:
            // consonant 7 selects {6, 7, 8, 9}, so those four letters, the question itself
            // included, leave the decoy pool.
            String categoryName = p3_2.m(question.category);
            List<List<Integer>> groupList = groups.get(categoryName);
            Set<Integer> group = null;
            if (groupList != null) {
                for (List<Integer> sublist : groupList) {
                    if (sublist.contains(letterNumber)) {
                        group = new HashSet<>(sublist);
                        break;
                    }
                }
            }
            if (group != null) {
                // Walking backwards keeps the indices of not-yet-visited items stable while items
                // are removed.
                for (int j = itemsCopy.size() - 1; j >= 0; j--) {
                    if (group.contains(Integer.parseInt(itemsCopy.get(j).number))) {
                        itemsCopy.remove(j);
                    }
                }
            }


            // Numbers only compete with numbers from the same range.
            int limit = 0;
            int group_size = 0;
            boolean restrictToNumbers = true;
            // Unlike the group lookup, this test compares the raw category string.
            if (question.category.equals("Numbers")) {

                // Each band keeps numbers from limit up to limit + group_size - 1. Example: 25
                // falls in the third band, limit 20 and size 11, so only 20 through 30 stay.
                if (letterNumber >= 1 && letterNumber <= 9) {
                    limit = 1;
                    group_size = 9;
                } else if (letterNumber >= 10 && letterNumber <= 19) {
                    limit = 10;
                    group_size = 10;
                } else if (letterNumber >= 20 && letterNumber <= 30) {
                    limit = 20;
                    group_size = 11;
                } else if (letterNumber >= 31 && letterNumber <= 39) {
                    limit = 31;
                    group_size = 9;
                } else if (letterNumber >= 40 && letterNumber <= 49) {
                    limit = 40;
                    group_size = 10;
                } else if (letterNumber >= 50 && letterNumber <= 60) {
                    limit = 50;
                    group_size = 11;
                } else {
                    // A number outside 1 to 60 gets no range filter.
                    restrictToNumbers = false;
                }

                if (restrictToNumbers) {
                    for (int jj = itemsCopy.size() - 1; jj >= 0; jj--) {
                        int val = Integer.parseInt(itemsCopy.get(jj).number);
                        if (val < limit || val >= limit + group_size) {
                            itemsCopy.remove(jj);
                        }
                    }
                }

            }
            state.prepareChoices(question, itemsCopy);
            // The pool size is read after prepareChoices, so whatever that call does to the list
            // counts toward the three-decoy minimum.
            if (itemsCopy.size() < 3) {
                // The filters left too few decoys, so they are drawn from the whole category.
                itemsCopy = new ArrayList<LetterItem>(allItems);
                state.prepareChoices(question, itemsCopy);
            }

            // Decoys are drawn only when at least three candidates remain even after the fallback.
            if (itemsCopy.size() < 3) {
                options = null;
            } else {
                Random random = new Random();
                // Each picked decoy is removed from the pool, so the three decoys are distinct;
                // the shuffle then moves the question, added first, to a random slot among the
                // four.
                for (int i2 = 0; i2 < 3; i2++) {
                    int nextInt = random.nextInt(itemsCopy.size());
                    options.add(itemsCopy.get(nextInt));
                    itemsCopy.remove(nextInt);
                }
                Collections.shuffle(options);
            }

            ArrayList optionImages = new ArrayList();
            Iterator it2 = options.iterator();
            while (it2.hasNext()) {
                optionImages.add(new LetterImage((LetterItem) it2.next()));
            }

            // The correct slot is found by id after the shuffle. Example: if the question lands
            // third, correctIdx is 2.
            int correctIdx = 0;
            for (int j3 = 0; j3 < options.size(); j3++) {
                if (((LetterItem) options.get(j3)).getId().equals(question.getId())) {
                    correctIdx = j3;
                    break;
                }
            }
            round = new QuizRound(questData, optionImages, correctIdx, state.index);
            state.currentRound = round;
        }
        LetterQuizFragment fragment = (LetterQuizFragment) this.fragmentView;
        androidx.fragment.app.e_2 e2 = fragment.quizViews;
        // The index is cast to float before dividing, so 3 of 10 questions gives 0.3 and not
        // integer zero; on the results pass the index equals the count and the bar reads 1.0.
        float size = (float) state.index / state.questions.size();
        androidx.fragment.app.e_2.n.setProgress(size);
        // No round means every question has been asked, so the quiz views are hidden and the
        // results panel is filled.
        if (round == null) {
            ResultsPanel resultsPanel = fragment.getQuizUi();
            resultsPanel.listener = this;
            ((LinearLayout) e2.k).setVisibility(View.GONE);
            ((GridLayout) e2.l).setVisibility(View.GONE);
            androidx.fragment.app.e_2.n.setVisibility(View.GONE);
            // A run with no mistakes scores 100 directly; otherwise the correct share of quizItems
            // is scaled to 100 and clamped to 0..100. Example: 10 items with 3 mistakes give (10 -
            // 3) / 10 * 100 = 70.
            int score = state.mistakes.size() < 1 ? 100 : Math.max(0, Math.min(100, (int) ((double) (((List) state.quizItems).size() - state.mistakes.size()) / ((List) state.quizItems).size() * 100.0d)));
            // A score of 50 or more counts as a pass for the animation and sound below.
            boolean greaterThanFifty = score > 49;
            List<LetterItem> allItems = (List) ((p3_2) state.catalog).l;
            ArrayList errors = state.getMistakeItems();
            // Mistakes are matched by id, first to their positions within quizItems, while the
            // next loops mark each quizzed letter's position in the full catalog.
            ArrayList errorArtIds = new ArrayList();
            for (LetterItem questError : (ArrayList<LetterItem>) errors) {
                errorArtIds.add(questError.getId());
            }
            ArrayList missedPositions = new ArrayList();
            for (int m = 0; m < ((List) state.quizItems).size(); m++) {
                if (errorArtIds.contains(((LetterItem) ((List) state.quizItems).get(m)).getId())) {
                    missedPositions.add(m);
                }
            }
            HashSet answeredArtIds = new HashSet();
            Iterator it4 = ((List) state.quizItems).iterator();
            while (it4.hasNext()) {
                answeredArtIds.add(((LetterItem) it4.next()).getId());
            }
            ArrayList quizzedPositions = new ArrayList();
            for (int p = 0; p < allItems.size(); p++) {
                if (answeredArtIds.contains(allItems.get(p).getId())) {
                    quizzedPositions.add(p);
                }
            }
            ((TextView) resultsPanel.scoreView).setText("Score: " + score + " out of 100");
            ((TextView) resultsPanel.scoreView).setVisibility(View.VISIBLE);
            androidx.fragment.app.e_2 reviewHolder = (androidx.fragment.app.e_2) resultsPanel.reviewHolder;
            ReviewAdapter adapter = (ReviewAdapter) reviewHolder.l;
            // The adapter receives the whole catalog plus both position lists before it is told to
            // refresh.
            adapter.items = allItems;
            adapter.missedPositions = missedPositions;
            adapter.quizzedPositions = quizzedPositions;
            adapter.a.a();
            ((RecyclerView) reviewHolder.k).setVisibility(View.VISIBLE);
            ((RecyclerView) reviewHolder.k).a0(((RecyclerView) reviewHolder.k).getAdapter().a() - 1);
            ((RecyclerView) reviewHolder.k).post(new androidx.activity.b_2(4, reviewHolder));
            // The purchase view appears only when the catalog holds letters this quiz did not
            // cover, for example 40 letters with 20 quizzed.
            if (allItems.size() > quizzedPositions.size()) {
                ((View) resultsPanel.purchaseView).setVisibility(View.VISIBLE);
            }
            ((View) resultsPanel.doneView).setVisibility(View.VISIBLE);
            // Exactly one of the perfect and mistakes views is shown, chosen by whether any
            // quizzed letter was missed.
            if (missedPositions.isEmpty()) {
                ((View) resultsPanel.perfectView).setVisibility(View.VISIBLE);
                ((View) resultsPanel.mistakesView).setVisibility(View.GONE);
            } else {
                ((View) resultsPanel.mistakesView).setVisibility(View.VISIBLE);
                ((View) resultsPanel.perfectView).setVisibility(View.GONE);
            }
            ((LinearLayout) resultsPanel.actionsLayout).setVisibility(View.VISIBLE);
            if (greaterThanFifty) {
                TextView scoreTextView = (TextView) resultsPanel.scoreView;
                // The score text grows to 1.3 times its size around its centre over 400 ms and,
                // with one reverse repeat, shrinks back to its normal size.
                ScaleAnimation scaleAnim = new ScaleAnimation(1.0f, 1.3f, 1.0f, 1.3f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnim.setDuration(400L);
                scaleAnim.setRepeatMode(Animation.REVERSE);
                scaleAnim.setRepeatCount(1);
                scoreTextView.startAnimation(scaleAnim);
            }
            if (greaterThanFifty) {
                session.getSoundPlayer().play(null, false, null, R.raw.success_high);
            }

            EventLogger eventLogger = (EventLogger) session.getTracker();
            // The results event carries the score as a string parameter.
            eventLogger.logEvent("m_le_qz_re",  com.bumptech.glide.c_2.e("a_le_qz_sc", String.valueOf(score)));

        } else {
            List options = round.options;

            // Tiles are indexed in the order the fragment created them, so tile i shows option i
            // and correctIdx names the matching tile.
            for (int idx = 0; idx < androidx.fragment.app.e_2.o.size(); idx++) {
                AnswerTileView tile = (AnswerTileView) androidx.fragment.app.e_2.o.get(idx);
                tile.setImageResource(((LetterImage) options.get(idx)).imageRes);
            }
            ((LinearLayout) e2.k).setVisibility(View.VISIBLE);
            ((GridLayout) e2.l).setVisibility(View.VISIBLE);
            androidx.fragment.app.e_2.n.setVisibility(View.VISIBLE);

            // Pending callbacks are cleared before the new RoundTask is scheduled 500 ms later, so
            // at most one round task is waiting at a time.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(new RoundTask(this, round, 5), 500L);
        }
    }

    /**
     * The feedback dialog is created on first use and stored on the fragment, so later calls reuse
     * it.
     */
    public final void showFeedback(String num, String message) {
        LetterQuizFragment fragment = (LetterQuizFragment) this.fragmentView;
        if (fragment.feedbackDialog == null) {
            fragment.feedbackDialog = new FeedbackDialog(fragment.k(), fragment.rootView, fragment.quizController);
        }
        fragment.feedbackDialog.show(num, message);
    }

    @Override
    public final void onSessionEnded(String correctHighlight, String pressedHighlight, ArrayList overrideCorrect) {
        ((LinearLayout) ((LetterQuizFragment) this.fragmentView).getQuizUi().actionsLayout).setVisibility(View.GONE);
        startQuiz();
    }

    @Override
    public final void onPurchasesLoaded(List skus) {
        // An empty list changes nothing.
        if (!skus.isEmpty()) {
            ((EventLogger) this.session.getTracker()).logEvent("a_le_qz_pu_su");

            ((LinearLayout) ((LetterQuizFragment) this.fragmentView).getQuizUi().actionsLayout).setVisibility(View.GONE);
            startQuiz();
        }
    }

    @Override
    public final void onHintShown() {
        ResultsPanel resultsPanel = ((LetterQuizFragment) this.fragmentView).getQuizUi();
        ((View) resultsPanel.purchaseView).setVisibility(View.GONE);
    }

    @Override
    public final p_2 getHostFragment() {
        return (LetterQuizFragment) this.fragmentView;
    }

    @Override
    public final void updateScoreBar() {
        ViewGroup rootView = ((LetterQuizFragment) this.fragmentView).rootView;
        View shareView = rootView.findViewById(R.id.share_link_view);
        shareView.setVisibility(View.GONE);

        ResultsPanel resultsPanel = ((LetterQuizFragment) this.fragmentView).getQuizUi();
        ReviewAdapter adapter = (ReviewAdapter) ((androidx.fragment.app.e_2) resultsPanel.reviewHolder).l;
        if (adapter.items.size() > adapter.quizzedPositions.size()) {
            ((View) resultsPanel.purchaseView).setVisibility(View.VISIBLE);
        }
    }

    /**
     * A new QuizState replaces the old one on every call, discarding earlier progress, and
     * loadNextQuestion then moves it to its first question.
     */
    public final void startQuiz() {
        Context context = this.activity.getApplicationContext();

        this.quizState = new QuizState(context, session, category, letterRange);
        loadNextQuestion();
    }
}
