package com.lorradex.util;

import android.util.Log;

/**
 * Reports errors that are caught and recovered from.
 */
public final class ErrorReporter {
    private static final String TAG = "lorradex";

    private ErrorReporter() {
    }

    public static void report(Throwable e) {
        Log.w(TAG, "error reported", e);
    }
}
