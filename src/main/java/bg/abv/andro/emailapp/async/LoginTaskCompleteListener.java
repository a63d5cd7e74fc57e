/*
 * Callback that LoginAsync invokes on the UI thread with the login result, except when its status
 * code is 1000.
 */
package bg.abv.andro.emailapp.async;

public interface LoginTaskCompleteListener<T> {
	public void onLoginComplete(T result);
}
