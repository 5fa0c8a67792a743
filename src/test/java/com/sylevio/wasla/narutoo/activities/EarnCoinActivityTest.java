/*
 * Seeds level 5 with 30 coins and checks the coin label, the chooser holding the store address,
 * and the stored and shown counts after one tap.
 */
package com.sylevio.wasla.narutoo.activities;

import static org.junit.Assert.*;

import android.content.Intent;
import android.widget.TextView;

import com.sylevio.wasla.narutoo.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class EarnCoinActivityTest extends AppTest {

    @Test
    public void sharingTheAppAddsTenCoinsAndKeepsTheLevel() throws Exception {
        setProgress("5|30");
        EarnCoinActivity earn = Robolectric.setupActivity(EarnCoinActivity.class);
        TextView coins = earn.findViewById(R.id.coin_count);
        assertEquals(earn.getString(R.string.coins, 30), coins.getText().toString());
        earn.findViewById(R.id.share_app).performClick();
        // The tap starts a chooser; the send intent travels inside it as EXTRA_INTENT.
        Intent chooser = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(STORE, share.getStringExtra(Intent.EXTRA_TEXT));
        // 30 + 10 = 40 while the level stays 5.
        assertEquals("5|40", progress());
        assertEquals(earn.getString(R.string.coins, 40), coins.getText().toString());
    }
}
