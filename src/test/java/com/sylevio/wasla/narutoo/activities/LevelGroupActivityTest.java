/*
 * Tests of the group grid. Each starts from a written progress line, starts LevelGroupActivity and
 * idles the main looper so posted work has run before cells are read. They check which cells show
 * a number and open background and which stay locked, the stars per group, that only open cells
 * start TheGame, and that the back button finishes the screen.
 */
package com.sylevio.wasla.narutoo.activities;

import static org.junit.Assert.*;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sylevio.wasla.narutoo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

public class LevelGroupActivityTest extends AppTest {

    private static LevelGroupActivity start(String progress) throws Exception {
        setProgress(progress);
        LevelGroupActivity groups = Robolectric.setupActivity(LevelGroupActivity.class);
        // Runs tasks posted during setup before any cell is inspected.
        ShadowLooper.idleMainLooper();
        return groups;
    }

    private static String number(LevelGroupActivity groups, int position) {
        // Reads the number label of the cell at the given position; a locked cell shows an empty
        // string.
        return ((TextView) groups.mGridview.getChildAt(position).findViewById(R.id.group_number)).getText().toString();
    }

    /**
     * Counts the stars whose background was created from star_colored, ignoring the others.
     */
    private static int coloredStars(LevelGroupActivity groups, int position) {
        ViewGroup stars = groups.mGridview.getChildAt(position).findViewById(R.id.star_root);
        int colored = 0;
        for (int i = 0; i < stars.getChildCount(); i++)
            if (resId(stars.getChildAt(i).getBackground()) == R.drawable.star_colored)
                colored++;
        return colored;
    }

    @Test
    public void firstStartOpensOnlyTheFirstGroup() throws Exception {
        // Level 1 means nothing finished yet: three cells exist and only the first is open and
        // animated.
        LevelGroupActivity groups = start("1|10");
        assertEquals(3, groups.mGridview.getChildCount());
        assertEquals("1", number(groups, 0));
        assertEquals(R.drawable.groupl_count_bg, resId(groups.mGridview.getChildAt(0).findViewById(R.id.group_image).getBackground()));
        assertSame(groups.ZoomPlay, groups.mGridview.getChildAt(0).getAnimation());
        assertEquals("", number(groups, 1));
        assertEquals(R.drawable.groupl_locked_bg, resId(groups.mGridview.getChildAt(1).findViewById(R.id.group_image).getBackground()));
        assertNull(groups.mGridview.getChildAt(1).getAnimation());
        // The banner area is expected hidden once the posted work has run.
        assertEquals(View.GONE, groups.findViewById(R.id.adView).getVisibility());
    }

    @Test
    public void progressOpensGroupsAndGivesStars() throws Exception {
        // Level 15 means 14 finished levels, ten in group one and four in group two; the expected
        // stars are five, two and none.
        LevelGroupActivity groups = start("15|10");
        assertEquals("14", ((TextView) groups.findViewById(R.id.level_count)).getText().toString());
        assertEquals("2", number(groups, 1));
        assertEquals("", number(groups, 2));
        assertEquals(5, coloredStars(groups, 0));
        assertEquals(2, coloredStars(groups, 1));
        assertEquals(0, coloredStars(groups, 2));
    }

    @Test
    public void onlyOpenGroupsStartTheGame() throws Exception {
        LevelGroupActivity groups = start("15|10");
        // A locked cell's click starts nothing.
        groups.mGridview.performItemClick(groups.mGridview.getChildAt(2), 2, 2);
        assertNull(nextStarted());
        groups.mGridview.performItemClick(groups.mGridview.getChildAt(1), 1, 1);
        // An open cell's click starts TheGame.
        assertEquals(TheGame.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void backButtonReturns() throws Exception {
        LevelGroupActivity groups = start("1|10");
        groups.btn_back.performClick();
        assertTrue(groups.isFinishing());
    }
}
