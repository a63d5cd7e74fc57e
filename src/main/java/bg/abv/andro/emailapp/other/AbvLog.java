package bg.abv.andro.emailapp.other;

import android.util.Log;

/**
 * Application log: a thin wrapper of android.util.Log. Calls without a tag log under
 * Constants.APP_ID_TAG; messages may be null (e.g. an exception's message).
 */
public class AbvLog {

    private static final String TAG = Constants.APP_ID_TAG;

    public static void d(String msg) {
        // String.valueOf turns a null message into "null"; Log rejects a null message without a
        // Throwable.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Log appends the stack trace to the message.
     */
    public static void d(String msg, Throwable tr) {
        Log.d(TAG, msg, tr);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String msg, Throwable tr) {
        Log.e(TAG, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /**
     * Failures worth reporting (crashes, failed HTTP connections): logged as errors with the stack
     * trace.
     */
    public static void f(Throwable tr) {
        // Concatenating tr uses its toString: class name and message.
        Log.e(TAG, "FATAL: " + tr, tr);
    }
}
