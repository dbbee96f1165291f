/*
 * Adapter for the lessons menu, in which the class of each entry picks the row kind: LetterItem
 * gives a letter image, Bundle a quiz button, and anything else a header showing that entry as a
 * String. Clicking a letter either opens the purchase offer for a locked category or hands the
 * category, the letter's number and the category's numbers to the host, which must also implement
 * LetterSelectionListener. Clicking a quiz entry opens a LetterQuizFragment through the host
 * fragment. Lock state comes from checking purchasedSkus against PackCatalog.
 */
package ui.lessons.list;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aspulstudios.bengali101.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import app.data.LetterItem;
import app.image.LetterImage;
import app.quiz.LetterQuizFragment;
import app.settings.Settings;
import app.theme.ThemeStyle;
import ui.base.BaseActivity;
import ui.base.PackCatalog;
import ui.lessons.LessonsHost;
import ui.lessons.LessonsMenuFragment;
import ui.letters.LetterSelectionListener;

/** Rows of the lessons menu: a category's name, its letters, and its quiz entry. */
public final class LessonsAdapter extends RecyclerView.Adapter {
    public static final int HEADER = 0;
    public static final int LETTER = 1;
    public static final int QUIZ = 2;

    public final BaseActivity activity;
    /**
     * Raw list of LetterItem, Bundle and String entries, whose order is the display order.
     */
    public final ArrayList lessons;
    public final LessonsHost host;
    public final ThemeStyle themeStyle;
    /**
     * Starts empty, so every letter that is not free shows as locked until a set of owned skus is
     * assigned here.
     */
    public Set purchasedSkus = new HashSet();

    public LessonsAdapter(BaseActivity activity, ArrayList lessons, LessonsHost host, Settings settings, ThemeStyle themeStyle) {
        this.activity = activity;
        this.lessons = lessons;
        this.host = host;
        this.themeStyle = themeStyle;
    }

    @Override
    public int a() {
        return lessons.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object item = lessons.get(position);
        // Any entry that is neither a LetterItem nor a Bundle counts as a header, and
        // onBindViewHolder then casts it to String.
        return item instanceof LetterItem ? LETTER : item instanceof Bundle ? QUIZ : HEADER;
    }

    public boolean isLocked(LetterItem item) {
        // A free letter is never locked. Any other letter is unlocked by any owned sku that
        // PackCatalog lists for its category; for example, bengali.alphanum unlocks every category
        // there.
        return !item.free && !PackCatalog.isUnlocked(purchasedSkus, item.category);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == LETTER) {
            ImageView image = new ImageView(activity);
            image.setAdjustViewBounds(true);
            view = image;
        } else if (viewType == QUIZ) {
            Button button = new Button(activity);
            button.setText(R.string.quiz);
            view = button;
        } else {
            TextView header = new TextView(activity);
            header.setGravity(Gravity.CENTER);
            themeStyle.setTextSize(header, 24);
            view = header;
        }
        // Views are built in code with no layout file. onBindViewHolder casts itemView back to the
        // type chosen here, so the view type and the entry's class must agree.
        return new RecyclerView.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = lessons.get(position);
        if (item instanceof LetterItem) {
            LetterItem letter = (LetterItem) item;
            // Lock state is captured when the row is bound and also sets 30% opacity. A change to
            // purchasedSkus therefore shows only after the rows are bound again.
            boolean locked = isLocked(letter);
            ((ImageView) holder.itemView).setImageResource(new LetterImage(letter).imageRes);
            holder.itemView.setAlpha(locked ? 0.3f : 1f);
            // When locked, the host's LessonsMenuFragment shows the offer for the letter's
            // category. When unlocked, the host gets the category, the letter's number and every
            // number in that category, in list order.
            holder.itemView.setOnClickListener(v -> {
                if (locked) {
                    ((LessonsMenuFragment) host.getFragment()).popupHolder.showOffer(letter.category);
                } else {
                    ((LetterSelectionListener) host).onLetterSelected(letter.category, letter.number, numbersOf(letter.category));
                }
            });
        } else if (item instanceof Bundle) {
            // Each click builds a new quiz fragment whose arguments are the same Bundle instance
            // held in lessons.
            holder.itemView.setOnClickListener(v -> {
                LetterQuizFragment quiz = new LetterQuizFragment();
                quiz.setArguments((Bundle) item);
                host.getFragment().k().showFragment(quiz);
            });
        } else {
            ((TextView) holder.itemView).setText((String) item);
        }
    }

    /**
     * Scans the whole list in order and keeps the numbers of the letters in the category, skipping
     * headers and quiz entries. For example, a category with letters 1, 2 and 3 gives [1, 2, 3].
     */
    public ArrayList numbersOf(String category) {
        ArrayList numbers = new ArrayList();
        for (Object item : lessons) {
            if (item instanceof LetterItem && ((LetterItem) item).category.equals(category)) numbers.add(((LetterItem) item).number);
        }
        return numbers;
    }
}
