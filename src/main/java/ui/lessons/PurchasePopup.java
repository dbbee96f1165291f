/*
 * Builds a purchase popup inside the parent view given to BasePopup, with a message, a buy button,
 * a cancel link and an optional grid of letter previews for a pack. The constructor shows it in a
 * loading state. showPurchaseOffer switches to an offer with the buy button, and showMessage
 * switches to a plain message with the cancel link. Both end in loadPackImages, which fills the
 * preview grid from PackCatalog and LetterImageSet and rebuilds it only when the tag differs from
 * the last one shown.
 */
package ui.lessons;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aspulstudios.bengali101.R;
import com.bumptech.glide.d_2;

import app.data.LetterImageSet;
import app.image.LetterImage;
import app.purchase.PurchaseController;
import app.settings.Analytics;
import app.settings.Settings;
import ui.actions.ClickAction;
import ui.base.BaseActivity;
import ui.base.PackCatalog;
import ui.common.BasePopup;
import ui.common.PopupClickListener;
import ui.grid.LetterImageAdapter;
import ui.util.SkuResolver;
import ui.util.ViewStyler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class PurchasePopup extends BasePopup {

    public final Activity activity;
    public final Analytics analytics;
    /**
     * Read once from settings.isPackPreviewEnabled; when false, the preview grid stays hidden and
     * adds nothing to the popup height.
     */
    public final boolean hasIap;
    public final Settings settings;
    public final PurchaseController packageData;
    public View root;
    public GridView gridView;
    public TextView messageText;
    public View buttonContainer;
    public TextView cancelButton;
    /**
     * Tag of the preview grid currently shown, used to skip rebuilding it; it is set only when
     * previews are enabled.
     */
    public String lastSku;

    public PurchasePopup(BaseActivity activity, ViewGroup container, Analytics analytics, Settings settings, PurchaseController packageData) {
        super(activity, container);
        this.activity = activity;
        this.analytics = analytics;
        this.hasIap = settings.isPackPreviewEnabled();
        this.settings = settings;
        this.packageData = packageData;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        root = inflater.inflate(R.layout.layout_iap_popup, null);
        gridView = root.findViewById(R.id.pack_image_grid_view);
        int screen_width = d_2.B(activity);
        int length = 0;
        if (hasIap) {
            // The grid is a square two fifths of the screen width, with a fifth of that as its
            // bottom margin; a width of 1080 gives 432 and 86.
            length = (screen_width * 2) / 5;
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(length, length);
            params.setMargins(0, 0, 0, length / 5);
            gridView.setLayoutParams(params);
        } else
            gridView.setVisibility(View.GONE);
        messageText = root.findViewById(R.id.message_text);
        messageText.setText(activity.getResources().getString(R.string.loading));
        buttonContainer = root.findViewById(R.id.purchase_button_container);
        // INVISIBLE rather than GONE keeps the button area's space while the loading text shows;
        // the cancel link below is removed from the layout entirely.
        buttonContainer.setVisibility(View.INVISIBLE);
        cancelButton = root.findViewById(R.id.cancel_purchase);
        cancelButton.setVisibility(View.GONE);
        cancelButton.setOnClickListener(new ClickAction(4, this));
        View popup_container = root.findViewById(R.id.popup_container);
        // The container is nine tenths of the screen width wide, and its height is half of
        // d_2.u(activity) plus the grid side, so with previews off length is 0 and the popup is
        // shorter.
        popup_container.setLayoutParams(new FrameLayout.LayoutParams((screen_width * 9) / 10, d_2.u(activity) / 2 + length));
        cancelButton.setPaintFlags(cancelButton.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        ViewStyler.applyButtonBackground(activity, popup_container);
        ViewStyler.applyButtonBackground(activity, root.findViewById(R.id.purchase_button));
        messageText.setTypeface(Typeface.create("serif", Typeface.NORMAL));
        ((TextView) root.findViewById(R.id.buy_text))
                .setTypeface(ViewStyler.loadFont(activity, "fonts/SpectralSC-Bold.ttf"));
        ViewStyler.applyLinkFont(activity, cancelButton);
        // The inflated root is attached to the parent here, so each construction adds another view
        // to it.
        parentView.addView(root);
        root.setOnClickListener(new PopupClickListener(this, 0));
    }

    public final void showPurchaseOffer(String sku, String categoryList, String packSku, View.OnClickListener onClickListener) {
        String message = null;
        // Three bundle SKUs get a fixed description of their contents in iap_purchase_message_3;
        // any other SKU leaves message null and falls through to the generic text below.
        if ("bengali.alphanum".equals(sku))
            message = context.getResources().getString(R.string.iap_purchase_message_3, "all letters, " + "numbers, and quizzes", categoryList);
        else if ("bengali.consonants".equals(sku))
            message = context.getResources().getString(R.string.iap_purchase_message_3, "all letters and quizzes", categoryList);
        else if ("bengali.alphabets".equals(sku))
            message = context.getResources().getString(R.string.iap_purchase_message_3, "all vowels, " + "consonants, " + "and quizzes", categoryList);
        if (TextUtils.isEmpty(message)) {
            // The pack name and type are looked up by SKU in PackCatalog's maps and formatted with
            // the category list.
            String packName = PackCatalog.packNames.get(sku);
            String type = PackCatalog.packTypes.get(sku);
            message = context.getResources().getString(R.string.iap_purchase_message, packName, type, categoryList);
        }
        messageText.setText(message);
        // Each call gives the buy button the caller's listener, replacing any earlier one, and the
        // grid follows packSku rather than sku.
        buttonContainer.setOnClickListener(onClickListener);
        buttonContainer.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        loadPackImages(packSku);
    }

    public final void showMessage(String message, String tag, String packSku) {
        // With useUiThread set, all arguments are handed to a PopupMessageTask run on the UI
        // thread, and nothing is changed here directly.
        if (settings.useUiThread()) {
            activity.runOnUiThread(new PopupMessageTask(this, message, tag, packSku, 0));
        } else {
            // The packSku argument is logged as the analytics event name, while tag selects the
            // preview grid.
            analytics.logEvent(packSku);
            messageText.setText(message);
            buttonContainer.setVisibility(View.GONE);
            cancelButton.setVisibility(View.VISIBLE);
            loadPackImages(tag);
        }
    }

    public final void loadPackImages(String tag) {
        // With no tag, the grid is hidden and nothing is logged; with previews disabled, it is
        // hidden and m_ia_pi_0 is logged instead.
        if (tag == null)
            gridView.setVisibility(View.GONE);
        else if (!hasIap) {
            gridView.setVisibility(View.GONE);
            analytics.logEvent("m_ia_pi_0");
        } else {
            gridView.setVisibility(View.VISIBLE);
            analytics.logEvent("m_ia_pi_1");
            // Rebuilding only on a new tag keeps the existing adapter when the same pack is shown
            // again.
            if (lastSku == null || !lastSku.equals(tag)) {

                Activity packageActivity = packageData.activity;
                LetterImageSet letterImage =
                        new LetterImageSet(packageActivity.getApplicationContext(), packageData.imageSource, tag);
                // The pack id is resolved to a type, and every pack whose letter list in
                // PackCatalog.packLetters contains that type is collected.
                String type = SkuResolver.resolveSku(packageActivity, (String) letterImage.packId);

                ArrayList<String> packs = new ArrayList<>();
                for (Map.Entry<String, List<String>> e : PackCatalog.packLetters.entrySet()) {
                    if (e.getValue().contains(type)) packs.add(e.getKey());
                }
                // When several packs match, the current pack is moved to the front so it gets the
                // larger share of the grid below; for example, matches [x, p, y] for pack p become
                // [p, x, y].
                if (packs.size() > 1 && packs.contains((String) letterImage.packId)) {
                    packs.remove((String) letterImage.packId);
                    packs.add(0, (String) letterImage.packId);
                }
                int nPacks = packs.size();

                List<LetterImage> letterImages = null;
                boolean isSpecialCase = "bengali.alphanum".equals(type) ||
                        "bengali.alphabets".equals(type) || "bengali.consonants".equals(type);
                // The three bundle types skip the pack split: alphabets shows eight vowel and
                // eight consonant images, and consonants shows sixteen consonants. Alphanum has no
                // entry, so letterImages stays null and it uses the split as well.
                if (isSpecialCase) {
                    Map<String, ArrayList<LetterImage>> LETTER_IMAGES = new HashMap<>();
                    LETTER_IMAGES.put("bengali.alphabets", new ArrayList<>(Arrays.asList(
                            new LetterImage("1", "Vowels"), new LetterImage("2", "Vowels"),
                            new LetterImage("3", "Vowels"), new LetterImage("4", "Vowels"),
                            new LetterImage("5", "Vowels"), new LetterImage("6", "Vowels"),
                            new LetterImage("7", "Vowels"), new LetterImage("8", "Vowels"),
                            new LetterImage("1", "Consonants"), new LetterImage("2", "Consonants"),
                            new LetterImage("3", "Consonants"), new LetterImage("4", "Consonants"),
                            new LetterImage("5", "Consonants"), new LetterImage("6", "Consonants"),
                            new LetterImage("7", "Consonants"), new LetterImage("8", "Consonants")
                    )));
                    LETTER_IMAGES.put("bengali.consonants", new ArrayList<>(Arrays.asList(
                            new LetterImage("1", "Consonants"), new LetterImage("2", "Consonants"),
                            new LetterImage("3", "Consonants"), new LetterImage("4", "Consonants"),
                            new LetterImage("5", "Consonants"), new LetterImage("6", "Consonants"),
                            new LetterImage("7", "Consonants"), new LetterImage("8", "Consonants"),
                            new LetterImage("9", "Consonants"), new LetterImage("10", "Consonants"),
                            new LetterImage("11", "Consonants"), new LetterImage("12", "Consonants"),
                            new LetterImage("13", "Consonants"), new LetterImage("14", "Consonants"),
                            new LetterImage("15", "Consonants"), new LetterImage("16", "Consonants")
                    )));

                    letterImages = LETTER_IMAGES.get(type);
                    if (letterImages == null || letterImages.size() <= 0)
                        letterImages = new HashMap<String, ArrayList<LetterImage>>().get(letterImage.packId);
                }
                if (letterImages == null || letterImages.isEmpty()) {
                    // Split the grid between the matching packs.
                    letterImages = new ArrayList<>();
                    // The requests add up to sixteen images: one pack gives 16, two give 8 each,
                    // three give 8 from the first and 4 from each of the others, and four give 4
                    // each. With zero or more than four packs, the adapter gets an empty list.
                    switch (nPacks) {
                        case 3:
                            letterImages.addAll(letterImage.getImages(8, packs.get(0)));
                            letterImages.addAll(letterImage.getImages(4, packs.get(1)));
                            letterImages.addAll(letterImage.getImages(4, packs.get(2)));
                            break;
                        case 4:
                            letterImages.addAll(letterImage.getImages(4, packs.get(0)));
                            letterImages.addAll(letterImage.getImages(4, packs.get(1)));
                            letterImages.addAll(letterImage.getImages(4, packs.get(2)));
                            letterImages.addAll(letterImage.getImages(4, packs.get(3)));
                            break;
                        case 2:
                            letterImages.addAll(letterImage.getImages(8, packs.get(0)));
                            letterImages.addAll(letterImage.getImages(8, packs.get(1)));
                            break;
                        case 1:
                            letterImages.addAll(letterImage.getImages(16, packs.get(0)));
                            break;
                    }
                }
                gridView.setAdapter(new LetterImageAdapter(context, letterImages));
                // Recorded after the adapter is set, so a later call with the same tag returns
                // without rebuilding.
                lastSku = tag;
            }
        }
    }
}
