package bg.abv.andro.emailapp.async;

/**
 * Receives the result of an async task on the UI thread.
 */
public interface AsyncTaskCompleteListener<T> {
    void onTaskComplete(T result);
}
