/*
 * Lets page JavaScript call two @JavascriptInterface methods, both of which pass their string to
 * LostPasswordFragment.loadLogin. The constructor's fragment must be that type, or each call
 * throws ClassCastException. WebView runs these calls off the UI thread.
 */
package bg.abv.andro.emailapp.other;

import android.webkit.JavascriptInterface;

import androidx.fragment.app.DialogFragment;

import bg.abv.andro.emailapp.fragments.LostPasswordFragment;

public class LostPassWebInterface {
    DialogFragment mLostPassFragment;

    public LostPassWebInterface(DialogFragment lostPassFragment) {
        mLostPassFragment = lostPassFragment;
    }

    @JavascriptInterface
    public void onChangePass(String pass) {
        ((LostPasswordFragment) mLostPassFragment).loadLogin(pass);
    }

    @JavascriptInterface
    public void onContactSupport(String contactSupport) {
        ((LostPasswordFragment) mLostPassFragment).loadLogin(contactSupport);
    }
}
