/*
 * Reads the HTML body out of the compose WebView. prepareBody runs a script in the page, and the
 * page calls processHTML back through the JavaScript bridge. The trimmed HTML is then stored and
 * reported to the fragment on the UI thread. The send flag given to prepareBody is kept until that
 * callback, so the fragment learns whether to send.
 */
package bg.abv.andro.emailapp.compose;

import android.app.Activity;
import android.os.Build;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import bg.abv.andro.emailapp.fragments.ComposeFragment;

public class ComposeJavaScriptInterface {
    private ComposeFragment composeFragment;
    private String htmlText = null;
    private boolean bSend = false;
    private WebView webView;
    /**
     * Passes the innerHTML of the element with id ABV_EDIT_TEXT to processHTML; ABVHTMLOUT must be
     * the name this object is registered under in the WebView.
     */
    private final String script = "javascript:window.ABVHTMLOUT.processHTML(document.getElementById('ABV_EDIT_TEXT').innerHTML);";

    public ComposeJavaScriptInterface(ComposeFragment sourceFragment, WebView webView) {
        composeFragment = sourceFragment;
        this.webView = webView;

    }

    /**
     * Called on a WebView thread, so the result is posted to the UI thread before it reaches the
     * fragment. A fragment already detached from its activity gets nothing.
     */
    @JavascriptInterface
    public void processHTML(final String html) {
        Activity activity = composeFragment.getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                htmlText = html.trim();
                composeFragment.onBodyPrepared(bSend);
            }
        });
    }

    public String getHtml() {
        return htmlText;
    }

    public void setHtml(String html) {
        htmlText = html;
    }

    public void prepareBody(boolean send) { //Prepare for sending
        this.bSend = send;
        // evaluateJavascript exists from KitKat on; older WebViews run the same script through a
        // javascript: URL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(script, null);
        } else {
            webView.loadUrl(script);
        }
    }

}
