package bg.abv.andro.emailapp.other;

import android.content.Context;

/**
 * Default uncaught exception handler: logs the crash, then hands it to the handler that was the
 * default before any AbvExceptionHandler was installed, so the crash is not swallowed. Installing
 * a new one over an older one keeps that first handler, so handlers never chain to each other.
 */
public class AbvExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Thread.UncaughtExceptionHandler previousHandler;

    /**
     * The context may be null (services pass null); it is not needed to log.
     */
    public AbvExceptionHandler(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Copying the older handler's target keeps the chain one step deep. Delegating to another
        // AbvExceptionHandler would log each crash once per installed handler.
        if (current instanceof AbvExceptionHandler) {
            previousHandler = ((AbvExceptionHandler) current).previousHandler;
        } else {
            previousHandler = current;
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        AbvLog.e(Constants.APP_ID_TAG, "Uncaught exception in thread " + thread.getName(), ex);
        // With no earlier default the crash is only logged.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, ex);
        }
    }
}
