/*
 * Picks letter images from a p3_2 catalog by category, stopping once a count is reached.
 */
package app.data;

import android.content.Context;

import com.google.android.gms.internal.measurement.p3_2;

import java.util.ArrayList;
import java.util.List;

import app.image.LetterImage;
import ui.base.PackCatalog;

public final class LetterImageSet {
    public final Object catalog;
    public Object packId;

    public LetterImageSet(Context context, Object catalog, String sku) {
        this.catalog = catalog;
        List<String> categories = PackCatalog.categoriesOf(sku);
        // packId is the first category the sku unlocks, or null when it unlocks none.
        packId = categories.isEmpty() ? null : categories.get(0);
    }

    public List<LetterImage> getImages(int n, String category) {
        List<LetterImage> images = new ArrayList<>();
        // The catalog's list order decides which letters are kept.
        for (Object o : ((p3_2) catalog).l) {
            LetterItem item = (LetterItem) o;
            // Scanning continues after n items are collected, but nothing more is added, and an n
            // of zero or less gives an empty list.
            if (images.size() < n && item.category.equals(category)) images.add(new LetterImage(item));
        }
        return images;
    }
}
