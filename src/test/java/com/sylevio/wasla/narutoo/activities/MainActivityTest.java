/*
 * Tests of the main menu: a fresh start seeds progress "1|10" and plays music, the speaker switch
 * is stored and survives a restart and also silences click sounds, menu items open their screens
 * or store addresses, and both restart and back ask through a dialog first. The helpers start the
 * activity through its lifecycle and tap a button of the latest dialog, asserting that it closed.
 */
package com.sylevio.wasla.narutoo.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.sylevio.wasla.narutoo.R;
import com.sylevio.wasla.narutoo.data.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class MainActivityTest extends AppTest {

    private static MainActivity start() {
        return Robolectric.setupActivity(MainActivity.class);
    }

    private static void answer(int button) {
        // Whichever dialog was shown last, from any activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void opensWithMenuMusicAndSeededProgress() throws Exception {
        MainActivity main = start();
        assertEquals(View.VISIBLE, main.linBtn.getVisibility());
        assertTrue(main.move_to_top.hasStarted());
        assertTrue(main.mMediaPlayer.isPlaying());
        // A fresh install's main screen writes the starting line to the progress file.
        assertEquals("1|10", progress());
    }

    @Test
    public void speakerTurnsSoundOffForMusicClicksAndRestarts() {
        MainActivity main = start();
        main.Sound.performClick();
        assertEquals(R.drawable.mute, resId(main.Sound.getDrawable()));
        assertFalse(main.mMediaPlayer.isPlaying());
        main.linearEarn.performClick();
        // While muted, a menu tap does not play the short click.
        assertFalse(shadowOf(main.sounds).wasResourcePlayed(R.raw.shortclick));

        // The second start in the same test reads the sound setting stored by the first, so it
        // opens muted.
        MainActivity again = start();
        assertEquals(R.drawable.mute, resId(again.Sound.getDrawable()));
        assertFalse(again.mMediaPlayer.isPlaying());
        again.Sound.performClick();
        assertEquals(R.drawable.sound, resId(again.Sound.getDrawable()));
        assertTrue(again.mMediaPlayer.isPlaying());
        again.linearEarn.performClick();
        assertTrue(shadowOf(again.sounds).wasResourcePlayed(R.raw.shortclick));
    }

    @Test
    public void playOpensLevelGroupsAndIsTracked() {
        start().linearPlay.performClick();
        assertEquals(LevelGroupActivity.class.getName(), nextStarted().getComponent().getClassName());
        // The message joins category, action and label with " / ", as ThisApplication.trackEvent
        // formats it.
        assertEquals("Main Activities / linearPlay / linearPlay Clicked",
                ShadowLog.getLogsForTag(Constant.LOG_TAG).get(0).msg);
    }

    @Test
    public void resetYesWritesPointGiveAndNoKeepsProgress() throws Exception {
        MainActivity main = start();
        // Written after start so the restart dialog acts on 7|30 rather than the seeded line.
        setProgress("7|30");
        main.linearRestart.performClick();
        // dialogBtn2 leaves the progress as it was.
        answer(R.id.dialogBtn2);
        assertEquals("7|30", progress());
        main.linearRestart.performClick();
        answer(R.id.dialogBtn);
        // dialogBtn replaces the progress with the text of the point_give string.
        assertEquals(main.getString(R.string.point_give), progress());
    }

    @Test
    public void earnCoinsOpensItsScreen() {
        start().linearEarn.performClick();
        assertEquals(EarnCoinActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void storeLinksOpenTheStore() {
        MainActivity main = start();
        main.linearMore.performClick();
        main.mRate.performClick();
        main.mApp.performClick();
        // Starts are taken in the order of the clicks: more apps, rate, then the app's own page.
        for (String address : new String[] {main.getString(R.string.play_more_apps), STORE, STORE}) {
            Intent view = nextStarted();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(address, view.getDataString());
        }
    }

    @Test
    public void backAsksBeforeClosing() {
        MainActivity main = start();
        main.onBackPressed();
        answer(R.id.dialogBtn2);
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // Only dialogBtn closes the screen; dialogBtn2 above leaves it running.
        answer(R.id.dialogBtn);
        assertTrue(main.isFinishing());
    }

    @Test
    public void optionsMenuInflates() {
        // The menu is given a RoboMenu and must report that it should be shown.
        assertTrue(start().onCreateOptionsMenu(new RoboMenu()));
    }
}
