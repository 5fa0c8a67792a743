/*
 * Declares an empty public class with no fields or methods.
 */
package com.sylevio.wasla.narutoo.analytics;

public class AnalyticsTrackers {
}
