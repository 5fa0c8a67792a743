package com.facebook;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK, which can't be had here: setting it up does nothing.
 */
public final class FacebookSdk {
    /**
     * Does nothing here, unlike the SDK, which sets itself up.
     */
    public static void sdkInitialize(Context context) {
    }
}
