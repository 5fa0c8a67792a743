/*
 * Static helpers for the sharing screens: a connectivity check, saving a view's picture into the
 * cache file that ImageProvider serves, and a plain alert with one OK button.
 */
package com.sylevio.wasla.narutoo.tools;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class Commons {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null info, which counts as not connected.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Saves the view's drawing cache as a PNG that ImageProvider serves; null when it can't be
     * written.
     */
    public static Uri getScoreUri(Context context, View view) {
        // The same cache file is overwritten on each call, so the provider only ever serves the
        // latest picture.
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), ImageProvider.SCORE_FILE))) {
            // PNG is lossless, so the quality value 100 has no effect.
            view.getDrawingCache().compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            return null;
        }
        // The returned Uri is the same fixed address on every successful call.
        return ImageProvider.SCORE_URI;
    }

    public static void showNetAlert(Context context, String title, String msg) {
        // A null listener on OK means the button only dismisses the dialog.
        new AlertDialog.Builder(context).setTitle(title).setMessage(msg)
                .setPositiveButton(android.R.string.ok, null).show();
    }
}
