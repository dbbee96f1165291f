/*
 * Runnable that applies a deferred update to a PurchasePopup. In mode 0 it logs packSku as an
 * event, shows message, hides the button container, shows the cancel button and loads the images
 * for tag. It changes views, so it must run on the thread that owns them.
 */
package ui.lessons;

import android.view.View;

public final class PopupMessageTask implements Runnable {
    public final PurchasePopup popup;
    public final String message;
    public final String tag;
    public final String packSku;
    public final int mode;

    public PopupMessageTask(PurchasePopup popup, String message, String tag, String packSku, int mode) {
        this.popup = popup;
        this.message = message;
        this.tag = tag;
        this.packSku = packSku;
        this.mode = mode;
    }

    @Override
    public void run() {
        switch (mode) {
            case 0:
                popup.analytics.logEvent(packSku);
                popup.messageText.setText(message);
                popup.buttonContainer.setVisibility(View.GONE);
                popup.cancelButton.setVisibility(View.VISIBLE);
                popup.loadPackImages(tag);
                break;
        }
    }
}
