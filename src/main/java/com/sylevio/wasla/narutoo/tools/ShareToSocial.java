/*
 * Builds an ACTION_SEND intent aimed at one app's package; an image Uri travels as a stream extra
 * with a read grant, and a caption as text. shareByIntent chooses the MIME type by whether an
 * image exists, while shareOnFacebook sends the image alone from the given activity. If the target
 * app is not installed, a short toast replaces the share.
 */
package com.sylevio.wasla.narutoo.tools;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.sylevio.wasla.narutoo.R;

/**
 * Hands the score image, and a caption, to one social app's share screen.
 */
public class ShareToSocial {
    public static final String FACEBOOK_PKG = "com.facebook.katana";
    private Context mContext;

    public ShareToSocial(Context context) {
        mContext = context;
    }

    /**
     * Sends as textType when there is no image.
     */
    public void shareByIntent(Uri uri, String pkg, String imageType, String text, String textType) {
        // With no image, e.g. when Commons could not write the picture, textType is used so the
        // target treats it as a plain text share.
        share(mContext, uri, pkg, uri != null ? imageType : textType, text);
    }

    /**
     * Facebook's app takes the image alone.
     */
    public void shareOnFacebook(Activity activity, Uri uri) {
        // Passing null text means no EXTRA_TEXT is added.
        share(activity, uri, FACEBOOK_PKG, ShowSharePopup.MIME_TYPE_IMAGE, null);
    }

    private void share(Context context, Uri uri, String pkg, String type, String text) {
        // setPackage sends straight to that app, so no chooser appears.
        Intent intent = new Intent(Intent.ACTION_SEND).setPackage(pkg).setType(type);
        if (uri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // The grant lets the receiving app open the Uri through ImageProvider without holding
            // any permission of its own.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (text != null)
            intent.putExtra(Intent.EXTRA_TEXT, text);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, R.string.not_installed, Toast.LENGTH_SHORT).show();
        }
    }
}
