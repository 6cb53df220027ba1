package cz.beldedor.cardexpiration.stats;

import android.text.TextUtils;
import android.util.Log;

/**
 * Logging util providing loggers, each writing to logcat under its own tag.
 */
public class Logs {

    /** Logger tagged "debug". */
    public static final TaggedLogger debugLogger = new TaggedLogger("debug");

    /** Logger tagged "tracking". */
    public static final TaggedLogger trackingLogger = new TaggedLogger("tracking");

    /** Logger tagged "application". */
    public static final TaggedLogger applicationLogger = new TaggedLogger("application");

    /** Logger tagged "bus". */
    public static final TaggedLogger busLogger = new TaggedLogger("bus");

    /** Logger for logging messages inside utility classes. */
    public static final TaggedLogger utilLogger = new TaggedLogger("util");

    /** Logger for logging messages of the database DAOs. */
    public static final TaggedLogger dbLogger = new TaggedLogger("db-dao");

    /** Logger for logging messages about reminders. */
    public static final TaggedLogger reminderLogger = new TaggedLogger("reminder");

    /**
     * Logs non-empty messages under a fixed tag, optionally prefixed and followed by a stack trace.
     */
    public static class TaggedLogger {

        private String tag = "";

        public TaggedLogger(String tag) {
            this.tag = tag;
        }

        public void debug(String msg) {
            debug(null, msg, null);
        }

        /**
         * The tag parameter is a message prefix, not the logcat tag; empty or null messages are
         * dropped silently.
         */
        public void debug(String tag, String msg, Throwable tr) {
            if (!TextUtils.isEmpty(msg)) {
                Log.d(this.tag, formatMessage(tag, msg, tr));
            }
        }

        public void info(String msg) {
            info(null, msg, null);
        }

        public void info(String tag, String msg, Throwable tr) {
            if (!TextUtils.isEmpty(msg)) {
                Log.i(this.tag, formatMessage(tag, msg, tr));
            }
        }

        public void warn(String msg) {
            warn(null, msg, null);
        }

        public void warn(String msg, Throwable tr) {
            warn(null, msg, tr);
        }

        public void warn(String tag, String msg, Throwable tr) {
            if (!TextUtils.isEmpty(msg)) {
                Log.w(this.tag, formatMessage(tag, msg, tr));
            }
        }

        public void error(String msg, Throwable tr) {
            error(null, msg, tr);
        }

        public void error(String tag, String msg, Throwable tr) {
            if (!TextUtils.isEmpty(msg)) {
                Log.e(this.tag, formatMessage(tag, msg, tr));
            }
        }

        public void wtf(String tag, String msg, Throwable tr) {
            if (!TextUtils.isEmpty(msg)) {
                Log.wtf(this.tag, formatMessage(tag, msg, tr));
            }
        }

        /**
         * Produces "tag: message" plus a newline and the stack trace when tr is given.
         */
        private String formatMessage(String tag, String message, Throwable tr) {
            String full = "";
            if (!TextUtils.isEmpty(tag)) {
                full += tag + ": ";
            }
            full += message;
            if (tr != null) {
                full += "\n" + Log.getStackTraceString(tr);
            }
            return full;
        }
    }


}
