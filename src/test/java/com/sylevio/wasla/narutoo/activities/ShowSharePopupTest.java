/*
 * Tests of the share popup that the group grid shows after a finished group. The tap helper writes
 * progress 11|10, sets TheGame's static flag as a finished tenth level would, starts the grid and
 * taps one popup button. The tests check that Twitter, Instagram and WhatsApp each get the image
 * and the fixed caption ending with the app name, that Facebook gets only an image whose pixels
 * match the popup's content, that close starts nothing, and that with no network an alert shows
 * instead.
 */
package com.sylevio.wasla.narutoo.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.sylevio.wasla.narutoo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;

public class ShowSharePopupTest extends AppTest {

    /** Taps a button of the popup that follows a finished group, and returns the popup. */
    private static Dialog tap(int button) throws Exception {
        // Level 11 means the tenth level, the last of group one, was just finished.
        setProgress("11|10");
        // Set directly instead of playing through level ten.
        TheGame.isGroupLevelFinished = true;
        Robolectric.setupActivity(LevelGroupActivity.class);
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(button).performClick();
        // Every button, close included, must dismiss the popup.
        assertFalse(popup.isShowing());
        return popup;
    }

    private static Intent sent(String pkg) {
        Intent send = nextStarted();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(pkg, send.getPackage());
        assertEquals("image/*", send.getType());
        return send;
    }

    private static int[] pixels(Bitmap bitmap) {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Fills a row-major array with a stride of the bitmap's width so two bitmaps can be
        // compared pixel by pixel.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return pixels;
    }

    @Test
    public void appsGetTheImageAndCaption() throws Exception {
        int[] buttons = {R.id.btnTwitter, R.id.btnInsta, R.id.btnWhatsapp};
        String[] apps = {"com.twitter.android", "com.instagram.android", "com.whatsapp"};
        for (int i = 0; i < buttons.length; i++) {
            tap(buttons[i]);
            Intent send = sent(apps[i]);
            assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
            // The caption is a fixed phrase followed by the app name from resources.
            assertEquals("جمعت في " + app().getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void facebookGetsTheImageOfThePopupAlone() throws Exception {
        Dialog popup = tap(R.id.btnFB);
        Intent send = sent("com.facebook.katana");
        assertNull(send.getStringExtra(Intent.EXTRA_TEXT));
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Opening through the content resolver goes through ImageProvider.openFile and the cached
        // PNG.
        try (InputStream in = app().getContentResolver().openInputStream(image)) {
            Bitmap shared = BitmapFactory.decodeStream(in);
            // The parent of tv_earning is the content whose picture was saved; redrawn at the same
            // size, it must match the shared image exactly.
            View content = (View) popup.findViewById(R.id.tv_earning).getParent();
            Bitmap popupPicture = Bitmap.createBitmap(content.getWidth(), content.getHeight(), Bitmap.Config.ARGB_8888);
            content.draw(new Canvas(popupPicture));
            assertArrayEquals(pixels(popupPicture), pixels(shared));
        }
    }

    @Test
    public void closeClosesWithoutSharing() throws Exception {
        tap(R.id.btnClose);
        assertNull(nextStarted());
    }

    @Test
    public void withoutNetworkAnAlertShows() throws Exception {
        // With no active network, Commons.isNetworkAvailable returns false.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tap(R.id.btnTwitter);
        // No share is started; the alert shows the alert_net_msg text.
        assertNull(nextStarted());
        assertEquals(app().getString(R.string.alert_net_msg),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
