// Stand-in for the nudges SDK's logger (not served by any registry here): writes to the Android log.
package io.evdezo.core.logger;

import android.util.Log;

public final class HSLLogger {
    private static final String TAG = "HSL";

    private HSLLogger() {}

    public static void d(String message) {
        Log.d(TAG, message);
    }

    public static void d(String message, LogGroup group) {
        Log.d(TAG + "-" + group.name(), message);
    }

    public static void i(String message) {
        Log.i(TAG, message);
    }

    public static void e(String message) {
        Log.e(TAG, message);
    }

    public static void printStackTrace(Throwable t) {
        Log.e(TAG, "", t);
    }

    public static void printStackTraceMin(Throwable t, String message) {
        Log.e(TAG, message + ": " + t);
    }
}
