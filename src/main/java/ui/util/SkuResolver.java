/*
 * Picks the sku offered for a category, which is the first one PackCatalog lists, such as
 * bengali.alphabets for Vowels.
 */
package ui.util;

import android.app.Activity;

import ui.base.PackCatalog;

public final class SkuResolver {
    /** The first sku listed for the category. */
    public static String resolveSku(Activity activity, String category) {
        return PackCatalog.packLetters.get(category).get(0);
    }
}
