// Stand-in for androidx's ActivityResult (shrunk name): the result intent and code.
package androidx.activity.result;

import android.content.Intent;

public final class b_2 {
    /**
     * androidx ActivityResult exposes these through getData() and getResultCode() instead of
     * public fields.
     */
    public final Intent intent;
    public final int resultCode;

    public b_2(Intent intent, int resultCode) {
        this.intent = intent;
        this.resultCode = resultCode;
    }
}
