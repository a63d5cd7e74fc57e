/*
 * Lets banner web content open new windows by giving each one a fresh WebView that never loads
 * pages itself but passes http and https links to an outside app through an ACTION_VIEW intent.
 */
package bg.abv.andro.emailapp.other;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BannerWebChromeClient extends WebChromeClient {
    /**
     * Opens new window requests from banners in a separate web-view
     * that hands http(s) links over to an external viewer
     */
    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog,
                                  boolean isUserGesture, Message resultMsg) {
        WebView newWebView = new WebView(view.getContext());

        newWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    if (url != null &&
                            (url.startsWith("http://") ||
                                    url.startsWith("https://"))) {
                        view.getContext().startActivity(
                                new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                } catch (Exception e) {
                    AbvLog.d(getClass().getSimpleName(), "CAUGHT EXCEPTION:\n" + e.getMessage());
                }
                // Returning true for every URL stops the new WebView from loading any of them;
                // other schemes are dropped without action, and a failed activity start is logged.
                return true;
            }
        });
        ((WebView.WebViewTransport) resultMsg.obj).setWebView(newWebView);
        // The new WebView is handed back through the transport in resultMsg, and sending the
        // message completes the window creation; returning true reports that a window was made.
        resultMsg.sendToTarget();
        return true;
    }
}
