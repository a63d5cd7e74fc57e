package bg.abv.andro.emailapp.other;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Web view client of the message body: a link tapped in a mail opens in an external app, never
 * inside the message view.
 */
public class AbvWebViewClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        try {
            // Any scheme is handed to the system, not only http and https.
            view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            // no app handles this link
            AbvLog.d(getClass().getSimpleName(), "CAUGHT EXCEPTION:\n" + e.getMessage());
        }
        // True even when no app opens the link, so the message view never leaves the mail.
        return true;
    }
}
