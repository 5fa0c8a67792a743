/*
 * Holds one compile-time boolean flag, ENABLE_ANALYTICS, fixed to true.
 */
package com.sylevio.wasla.narutoo.data;

public class AppConfig {
    public static final boolean ENABLE_ANALYTICS = true;
}
