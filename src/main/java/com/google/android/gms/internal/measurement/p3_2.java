/*
 * Builds the letter catalog from three parallel resource arrays that are indexed together:
 * category names, letter counts and free counts. Letters are numbered from 1 within each category.
 * u turns the list into a menu list in which each category's name is followed by its letters and
 * then by a quiz Bundle.
 */
package com.google.android.gms.internal.measurement;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import com.aspulstudios.bengali101.R;

import java.util.ArrayList;
import java.util.List;

import app.data.LetterItem;

/** The letters catalog, read from res/values/arrays.xml: the first free_letters of a category are free. */
public final class p3_2 {
    /**
     * Name of the shared preferences file that PurchaseManager writes owned skus to.
     */
    public static final String p = "purchase_store";

    public final List l = new ArrayList();

    public p3_2(Context context, String category) {
        Resources resources = context.getResources();
        String[] categories = resources.getStringArray(R.array.letter_categories);
        int[] counts = resources.getIntArray(R.array.letter_counts);
        int[] free = resources.getIntArray(R.array.free_letters);
        for (int i = 0; i < categories.length; i++) {
            // A non-null category keeps only that category; null keeps them all.
            if (category != null && !category.equals(categories[i])) continue;
            for (int n = 1; n <= counts[i]; n++) {
                // Example: a count of 5 with a free count of 2 gives numbers 1 to 5, of which 1
                // and 2 are free.
                l.add(new LetterItem(categories[i], String.valueOf(n), n <= free[i]));
            }
        }
    }

    /** Per category: its name, its letters, then its quiz entry holding the quiz's arguments. */
    public ArrayList u(Context context) {
        ArrayList lessons = new ArrayList();
        Bundle quiz = null;
        for (Object o : l) {
            LetterItem item = (LetterItem) o;
            // A change of category closes the previous quiz Bundle and starts a new one. This
            // relies on items being grouped by category, as the constructor builds them.
            if (quiz == null || !item.category.equals(quiz.getString("category"))) {
                if (quiz != null) lessons.add(quiz);
                lessons.add(item.category);
                quiz = new Bundle();
                quiz.putString("category", item.category);
                quiz.putLong("start_letter", 1);
            }
            lessons.add(item);
            // end_letter ends up as the last free number. A category with no free letter gets no
            // end_letter.
            if (item.free) quiz.putLong("end_letter", Long.parseLong(item.number));
        }
        // Adds the final category's quiz, which the loop itself never closes.
        if (quiz != null) lessons.add(quiz);
        return lessons;
    }

    public static String m(String value) {
        // Maps null to an empty string and returns any other value unchanged.
        return value == null ? "" : value;
    }
}
