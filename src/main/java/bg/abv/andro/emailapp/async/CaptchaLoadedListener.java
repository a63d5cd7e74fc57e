package bg.abv.andro.emailapp.async;

/**
 * Interface for access the result of AsyncTask from outside
 */
public interface CaptchaLoadedListener<T> {
	/**
	 * Called on the UI thread with the loaded result, which may be null.
	 */
	public void onCaptchaLoaded(T result);
}
