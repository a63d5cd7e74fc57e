/*
 * Generic callback that delivers a loaded result together with an int position.
 */
package bg.abv.andro.emailapp.async;

public interface MessageLoadCompleteListener<T> {
	public void onMessageLoaded(T result, int position);
}
