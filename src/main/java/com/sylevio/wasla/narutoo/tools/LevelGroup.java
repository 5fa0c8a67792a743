package com.sylevio.wasla.narutoo.tools;

import java.util.ArrayList;

/**
 * One group's levels in order: each level's shuffled letters and its word, at the same index.
 */
public class LevelGroup {
    /**
     * Filled in step with words by the handler, so one index gives a level's letters and its word.
     */
    public final ArrayList<String> letters = new ArrayList<>();
    public final ArrayList<String> words = new ArrayList<>();
}
