/*
 * Click handler bound to a popup, in which only mode 0 has an action: it dismisses the popup, so
 * this one class can close any BasePopup.
 */
package ui.common;

import android.view.View;

public final class PopupClickListener implements View.OnClickListener {
    public final BasePopup popup;
    public final int mode;

    public PopupClickListener(BasePopup popup, int mode) {
        this.popup = popup;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        switch (mode) {
            case 0:
                popup.dismiss();
                break;
        }
    }
}
