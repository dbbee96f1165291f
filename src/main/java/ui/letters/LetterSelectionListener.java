/*
 * Callback for a chosen letter, given its pack, the letter and the list of pages to move through.
 */
package ui.letters;

import java.util.ArrayList;

public interface LetterSelectionListener {
    void onLetterSelected(String pack, String letter, ArrayList pages);
}
