/*
 * Static logging front end: each public method picks an android.util.Log priority and hands its
 * arguments to out, which does nothing unless isDebug is set. log, d and debug log at DEBUG;
 * logAll and print at VERBOSE; logEvent and info at INFO.
 */
package debug.log.util.core;

import android.util.Log;

/** The app's log: each call logs its first argument as the tag and the rest as the message, when isDebug. */
public class Logger {
    public static boolean isDebug = false;

    private static void out(int priority, Object... args) {
        // Nothing is logged when there are no arguments. The first argument becomes the tag and
        // the rest are joined with single spaces, so ("Net", "code", 3) logs tag "Net" with
        // message "code 3", and a lone tag logs an empty message.
        if (!isDebug || args == null || args.length == 0) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < args.length; i++) {
            sb.append(i > 1 ? " " : "").append(args[i]);
        }
        Log.println(priority, String.valueOf(args[0]), sb.toString());
    }

    public static void log(Object... args) {
        out(Log.DEBUG, args);
    }

    public static void d(Object... args) {
        out(Log.DEBUG, args);
    }

    public static void debug(Object... args) {
        out(Log.DEBUG, args);
    }

    public static void logAll(Object... args) {
        out(Log.VERBOSE, args);
    }

    public static void print(Object... args) {
        out(Log.VERBOSE, args);
    }

    public static void logEvent(Object... args) {
        out(Log.INFO, args);
    }

    public static void info(Object... args) {
        out(Log.INFO, args);
    }

    public static void warn(Object... args) {
        out(Log.WARN, args);
    }

    public static void error(Object... args) {
        out(Log.ERROR, args);
    }
}
