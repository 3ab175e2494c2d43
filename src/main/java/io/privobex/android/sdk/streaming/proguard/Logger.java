/*
 * Gates error, trace and debug calls behind a static switch shared by all callers. Each method
 * returns at once when the switch is off. With a throwable, logError also returns for
 * UnknownHostException and otherwise renders the stack trace to a string.
 */
package io.privobex.android.sdk.streaming.proguard;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;

public class Logger {
    public static boolean enabled = true;

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void logError(String msg, Throwable throwable) {
        if (!enabled) {
            return;
        }

        if (throwable != null) {
            // UnknownHostException is not logged
            if (throwable instanceof UnknownHostException) {
                return;
            }
            // The stack trace is rendered into memory through a PrintWriter over a StringWriter.
            StringWriter writer = new StringWriter();
            PrintWriter printWriter = new PrintWriter(writer);
            throwable.printStackTrace(printWriter);
            String stack = writer.toString();
            if (msg == null || msg.equals("")) {
            } else {
            }
        }
    }

    public static void logError(Throwable throwable) {
        if (!enabled) {
            return;
        }
        // The single-argument form forwards a null message.
        logError(null, throwable);
    }

    public static void trace(String msg) {
        if (!enabled) {
            return;
        }
    }

    public static void debug(String msg) {
        if (!enabled) {
            return;
        }
    }
}
