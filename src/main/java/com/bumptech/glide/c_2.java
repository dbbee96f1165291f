/*
 * Builds an immutable one-entry map from a key and a value.
 */
package com.bumptech.glide;

import java.util.Collections;
import java.util.Map;

public final class c_2 {
    public static Map e(String key, String value) {
        return Collections.singletonMap(key, value);
    }
}
