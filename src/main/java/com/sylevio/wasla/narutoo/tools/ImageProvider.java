/*
 * Content provider that exposes a single file, the score PNG in the cache folder, for reading
 * only: openFile ignores the Uri and mode it is given, getType always answers image/png, and
 * query, insert, delete and update change nothing. Commons writes the file and returns SCORE_URI,
 * which ShareToSocial hands to the receiving app with a read grant.
 */
package com.sylevio.wasla.narutoo.tools;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Lets the app that a share goes to read the score image from the cache folder.
 */
public class ImageProvider extends ContentProvider {
    public static final String SCORE_FILE = "score.png";
    /**
     * Android routes this Uri by its authority part to the provider registered under that
     * authority.
     */
    public static final Uri SCORE_URI = Uri.parse("content://com.sylevio.wasla.narutoo.images/" + SCORE_FILE);

    @Override
    public boolean onCreate() {
        // Returning true reports that the provider started; it holds no state to set up.
        return true;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // If the image has not been written yet, ParcelFileDescriptor.open throws
        // FileNotFoundException to the reading app.
        return ParcelFileDescriptor.open(new File(getContext().getCacheDir(), SCORE_FILE),
                ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        return "image/png";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
