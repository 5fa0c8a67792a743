/*
 * Base class for the activity tests: Robolectric with native graphics, a media info provider set
 * before each test, and helpers that write and read the progress file directly, take the next
 * activity start, and tell which resource a drawable came from. Robolectric gives each test a new
 * application and files folder, so progress written in one test does not reach another.
 */
package com.sylevio.wasla.narutoo.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * Each test is a fresh install whose host knows the raw sounds.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTest {
    /**
     * The address EarnCoinActivity builds from the app's package name.
     */
    static final String STORE = "http://play.google.com/store/apps/details?id=com.sylevio.wasla.narutoo";

    @Before
    public void hostKnowsTheSounds() {
        // Runs before each test so any MediaPlayer the screens create finds a 60-second source
        // instead of an unknown one.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static void setProgress(String data) throws IOException {
        // Writes the same file EarnCoin reads, in its "level|coins" form, without going through
        // EarnCoin.
        Files.writeString(new File(app().getFilesDir(), "thewords.dat").toPath(), data);
    }

    static String progress() throws IOException {
        // Returns the raw text, so tests compare the exact "level|coins" line.
        return Files.readString(new File(app().getFilesDir(), "thewords.dat").toPath());
    }

    static Intent nextStarted() {
        // Each call removes the oldest start not yet taken; null when none is left.
        return shadowOf(app()).getNextStartedActivity();
    }

    static int resId(Drawable drawable) {
        // Compares by resource id, since two drawables from one resource are not equal objects.
        return shadowOf(drawable).getCreatedFromResId();
    }
}
