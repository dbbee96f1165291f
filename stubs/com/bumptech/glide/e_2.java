// Stand-in for the shrunk ActivityResultContract: turns an activity's result into a value.
package com.bumptech.glide;

import android.content.Intent;

public abstract class e_2 {
    /**
     * Only result parsing exists here; androidx ActivityResultContract also declares an abstract
     * createIntent.
     */
    public abstract Object m(Intent intent, int resultCode);
}
