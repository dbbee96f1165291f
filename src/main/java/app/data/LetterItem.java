/*
 * Value for one catalog letter: its category, its number as text, and whether it is free.
 */
package app.data;

public final class LetterItem {
    public final String category;
    public final String number;
    public final boolean free;

    public LetterItem(String category, String number, boolean free) {
        this.category = category;
        this.number = number;
        this.free = free;
    }

    /** Also the name of the letter's drawable and raw sound. */
    public String getId() {
        // Example: category "Vowels" with number "3" gives "vowels_3".
        return category.toLowerCase() + "_" + number;
    }
}
