/*
 * Callback through which SettingsSigGetAsync delivers the signature response, typed there as
 * String.
 */
package bg.abv.andro.emailapp.async;

public interface SettingsSigGetAsyncListener<T> {
    void onSigGet(T result);
}
