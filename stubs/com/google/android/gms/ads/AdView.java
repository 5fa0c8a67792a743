package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for AdMob's banner view: there is no ad network here, so each load reports "no fill"
 * to the listener on the main thread, as a real load ends after the caller has set it.
 */
public class AdView extends View {
    public static final int ERROR_CODE_NO_FILL = 3;
    private AdListener mListener;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Always fails with no fill, unlike AdMob, which fetches an ad.
     */
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null)
                    mListener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }

    public void setAdListener(AdListener listener) {
        mListener = listener;
    }
}
