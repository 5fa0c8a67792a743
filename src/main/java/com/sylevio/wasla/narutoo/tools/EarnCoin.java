/*
 * Wraps two private stores: a SharedPreferences file named "settings" holding the sound switch,
 * and a file in the app's files folder holding one line "level|coins". Reads parse that line into
 * a {level, coins} pair and writes replace the whole line. Any I/O failure while reading or
 * writing is rethrown as an unchecked IllegalStateException, so callers see no checked exceptions.
 */
package com.sylevio.wasla.narutoo.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;

/**
 * The app's stored state: the sound setting, and the progress file "thewords.dat" that holds
 * "level|coins".
 */
public class EarnCoin {
    private static final String PROGRESS_FILE = "thewords.dat";
    private final Context mContext;
    private final SharedPreferences mPrefs;

    public EarnCoin(Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean isSoundEnabled() {
        // Defaults to true, so a fresh install starts with sound on.
        return mPrefs.getBoolean("sound", true);
    }

    public void setStateSound(boolean enabled) {
        // apply() updates the in-memory value at once and writes to disk in the background.
        mPrefs.edit().putBoolean("sound", enabled).apply();
    }

    /**
     * Returns {level, coins}.
     */
    public int[] readProgress() {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(mContext.openFileInput(PROGRESS_FILE)))) {
            // split takes a regular expression, so the pipe must be escaped; "5|30" gives ["5",
            // "30"].
            String[] data = reader.readLine().split("\\|");
            return new int[] {Integer.parseInt(data[0]), Integer.parseInt(data[1])};
        } catch (IOException e) {
            // A missing progress file raises FileNotFoundException, an IOException, so progress
            // must be written before the first read.
            throw new IllegalStateException(e);
        }
    }

    public void writeProgress(int level, int coins) {
        // MODE_PRIVATE without MODE_APPEND replaces the previous content instead of adding to it.
        try (Writer writer = new OutputStreamWriter(mContext.openFileOutput(PROGRESS_FILE, Context.MODE_PRIVATE))) {
            writer.write(level + "|" + coins);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
