package bg.abv.andro.emailapp.listeners;

/**
 * A callback with no arguments that reports a finished task.
 */
public interface AbvAsyncTaskCompleteListener {
    void onTaskComplete();
}
