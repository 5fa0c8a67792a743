/*
 * Tests of the game screen: the helper writes a progress line, starts TheGame, types an answer and
 * taps check. They cover a right word moving to the next level with coins kept, a wrong or empty
 * word keeping the level and showing the wrong toast, the tenth level setting the group flag so
 * the grid then shows its popup, and a level past the data showing the all-done text.
 */
package com.sylevio.wasla.narutoo.activities;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.widget.TextView;

import com.sylevio.wasla.narutoo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class TheGameTest extends AppTest {

    private static TheGame play(String progress, String answer) throws Exception {
        setProgress(progress);
        TheGame game = Robolectric.setupActivity(TheGame.class);
        game.answer.setText(answer);
        game.findViewById(R.id.game_check).performClick();
        return game;
    }

    @Test
    public void rightWordAdvancesAndKeepsCoins() throws Exception {
        // The expected word is the one that LevelData.xml holds for level 3.
        TheGame game = play("3|25", "شمس");
        assertEquals("4|25", progress());
        assertTrue(game.isFinishing());
        // 3 % 10 is not zero, so no group was finished.
        assertFalse(TheGame.isGroupLevelFinished);
    }

    @Test
    public void wrongOrEmptyAnswerKeepsTheLevel() throws Exception {
        for (String answer : new String[] {"باب", ""}) {
            TheGame game = play("3|25", answer);
            assertEquals("3|25", progress());
            assertFalse(game.isFinishing());
            assertEquals(game.getString(R.string.wrong), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void tenthLevelFinishesTheGroupAndTheGridShowsThePopup() throws Exception {
        play("10|25", "بيت");
        // 10 becomes 11 with the 25 coins kept, and 10 % 10 == 0 sets the flag.
        assertEquals("11|25", progress());
        assertTrue(TheGame.isGroupLevelFinished);
        Robolectric.setupActivity(LevelGroupActivity.class);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // The popup the grid shows reads "10" in tv_earning.
        assertEquals("10", ((TextView) popup.findViewById(R.id.tv_earning)).getText().toString());
    }

    @Test
    public void pastTheLastLevelAllIsDone() throws Exception {
        // Level 31 gives group (31-1)/10 = 3, which lies past the parsed groups, so the all-done
        // text shows and the answer is never checked.
        TheGame game = play("31|10", "");
        assertEquals(game.getString(R.string.all_done), ((TextView) game.findViewById(R.id.game_letters)).getText().toString());
    }
}
