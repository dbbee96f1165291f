/*
 * Static lookup tables tie lesson categories to the purchase skus that unlock them, and give each
 * sku a display name and a type label. All three tables are filled once in the static initializer.
 * categoriesOf inverts the category-to-sku table, and isUnlocked checks a collection of owned skus
 * against one category. Both read packLetters, so a sku or category added there takes effect in
 * both.
 */
package ui.base;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class PackCatalog {
    /** Category -> the skus that unlock it. */
    public static final LinkedHashMap<String, List<String>> packLetters = new LinkedHashMap<>();
    public static final LinkedHashMap<String, String> packNames = new LinkedHashMap<>();
    public static final LinkedHashMap<String, String> packTypes = new LinkedHashMap<>();

    static {
        // One sku may unlock several categories: bengali.alphanum is listed under all three, and
        // bengali.alphabets under both Vowels and Consonants. The insertion order of this
        // LinkedHashMap is the order that categoriesOf reports.
        packLetters.put("Vowels", Arrays.asList("bengali.alphabets", "bengali.alphanum"));
        packLetters.put("Consonants", Arrays.asList("bengali.consonants", "bengali.alphabets", "bengali.alphanum"));
        packLetters.put("Numbers", Arrays.asList("bengali.numbers", "bengali.alphanum"));
        packNames.put("bengali.alphabets", "Bengali Alphabet");
        packNames.put("bengali.consonants", "Bengali Consonants");
        packNames.put("bengali.numbers", "Bengali Numbers");
        packNames.put("bengali.alphanum", "Bengali Complete");
        packTypes.put("bengali.alphabets", "letters pack");
        packTypes.put("bengali.consonants", "letters pack");
        packTypes.put("bengali.numbers", "numbers pack");
        packTypes.put("bengali.alphanum", "bundle");
    }

    /** The categories that the sku unlocks, in catalog order. */
    public static List<String> categoriesOf(String sku) {
        List<String> categories = new ArrayList<>();
        // For example, "bengali.alphabets" gives [Vowels, Consonants], while an unknown sku gives
        // an empty list.
        for (Map.Entry<String, List<String>> e : packLetters.entrySet()) {
            if (e.getValue().contains(sku)) categories.add(e.getKey());
        }
        return categories;
    }

    /**
     * Returns true as soon as any sku that unlocks the category is in skus. The category must be a
     * key of packLetters, because get returns null for any other and the loop then throws
     * NullPointerException.
     */
    public static boolean isUnlocked(Collection skus, String category) {
        for (String sku : packLetters.get(category)) {
            if (skus.contains(sku)) return true;
        }
        return false;
    }
}
