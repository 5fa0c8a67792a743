package com.sylevio.wasla.narutoo.data;

import android.app.Application;
import android.util.Log;

/**
 * The app's Application, reached by every screen through getInstance(). Click events are logged
 * under Constant.LOG_TAG while analytics is on; no analytics service is reached.
 */
public class ThisApplication extends Application {
    private static ThisApplication mInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance gives null until this has run.
        mInstance = this;
    }

    public static synchronized ThisApplication getInstance() {
        return mInstance;
    }

    public void trackEvent(String category, String action, String label) {
        // Logs e.g. "Main Activities / linearPlay / linearPlay Clicked".
        if (AppConfig.ENABLE_ANALYTICS)
            Log.i(Constant.LOG_TAG, category + " / " + action + " / " + label);
    }
}
