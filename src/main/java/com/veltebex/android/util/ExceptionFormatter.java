package com.veltebex.android.util;

import android.util.Log;

/**
 * Turns a Throwable into the text that the app logs and shows in its error dialogs.
 */
public class ExceptionFormatter {

    /** The throwable's class, message and stack trace, causes included. */
    public static String format(Throwable e) {
        // Gives an empty string for null, and for chains holding an UnknownHostException.
        return Log.getStackTraceString(e);
    }

    /** The same text, for Log calls. */
    public static String toLogString(Throwable e) {
        return format(e);
    }
}
