/*
 * Resolves a letter's drawable resource by looking up its id as a static field of R.drawable
 * through reflection.
 */
package app.image;

import com.aspulstudios.bengali101.R;

import app.data.LetterItem;

public final class LetterImage {
    public final String number;
    public final String category;
    public final String id;
    public final int imageRes;

    public LetterImage(String number, String category) {
        this.number = number;
        this.category = category;
        // The id is built exactly as LetterItem builds it: the lowercased category, an underscore,
        // then the number.
        this.id = new LetterItem(category, number, false).getId();
        int res;
        try {
            res = R.drawable.class.getField(id).getInt(null);
        } catch (ReflectiveOperationException e) {
            // When no drawable has that name, imageRes is left at 0 instead of an exception being
            // thrown.
            res = 0;
        }
        this.imageRes = res;
    }

    public LetterImage(LetterItem item) {
        this(item.number, item.category);
    }
}
