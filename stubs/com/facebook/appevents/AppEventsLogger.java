package com.facebook.appevents;

import android.content.Context;

/**
 * Stand-in for the Facebook SDK's app events, which can't be had here: nothing is reported.
 */
public final class AppEventsLogger {
    /**
     * Reports nothing here, unlike the SDK.
     */
    public static void activateApp(Context context) {
    }
}
