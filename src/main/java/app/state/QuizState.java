/*
 * Builds one quiz for a category from the catalog, then tracks progress through it. The
 * constructor filters the category's letters, keeping them in catalog order as quizItems and in a
 * shuffled copy as questions. Callers advance index and set currentRound, and answer handling
 * fills mistakes, which getMistakeItems maps back to letters in catalog order.
 */
package app.state;

import android.content.Context;

import com.aspulstudios.mozhi101.shared.MPAppSession;
import com.google.android.gms.internal.measurement.p3_2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import app.data.LetterItem;
import app.data.LetterRange;
import app.round.QuizRound;
import ui.base.PackCatalog;

/** One run of a quiz: the letters asked, in shuffled order, and the ids of those missed. */
public final class QuizState {
    public final Object catalog;
    public final Object quizItems;
    public final List questions;
    /**
     * Starts at -1, before any question has been taken.
     */
    public int index = -1;
    /**
     * Tile indices tried in the current round. The field is not final, so it can be replaced each
     * round.
     */
    public HashSet<Integer> roundAnswers = new HashSet<>();
    public final HashSet<String> mistakes = new HashSet<>();
    public QuizRound currentRound;

    public QuizState(Context context, MPAppSession session, String category, LetterRange range) {
        p3_2 catalog = new p3_2(context, category);
        this.catalog = catalog;
        // A bought category is quizzed whole, otherwise only the letters in the range.
        boolean bought = PackCatalog.isUnlocked(session.getPurchaseManager().getPurchasedSkus(), category);
        ArrayList items = new ArrayList();
        for (Object o : catalog.l) {
            // Letter numbers are parsed as long. With range 1..5, a category that has not been
            // bought gives letters 1 to 5.
            if (bought || range.contains(Long.parseLong(((LetterItem) o).number))) items.add(o);
        }
        this.quizItems = items;
        // This is a copy, so shuffling leaves quizItems in catalog order.
        this.questions = new ArrayList(items);
        Collections.shuffle(questions);
    }

    public void prepareChoices(LetterItem question, List<LetterItem> candidates) {
        // Candidates are compared by id, so the question is removed even when it is a different
        // object. The list is changed in place.
        candidates.removeIf(item -> item.getId().equals(question.getId()));
    }

    public ArrayList getMistakeItems() {
        ArrayList items = new ArrayList();
        for (Object o : (List) quizItems) {
            if (mistakes.contains(((LetterItem) o).getId())) items.add(o);
        }
        return items;
    }
}
