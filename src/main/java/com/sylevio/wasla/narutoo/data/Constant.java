/*
 * Declares one public string constant, LOG_TAG, for shared use.
 */
package com.sylevio.wasla.narutoo.data;

public class Constant {
    public static final String LOG_TAG = "RECIPE_LOG";
}
