package bg.abv.andro.emailapp.listeners;

/**
 * A generic completion callback; the fragments use it raw and cast the Object result.
 */
public interface AbvTaskCompleteListener<T> {
    void onTaskComplete(T result);
}
