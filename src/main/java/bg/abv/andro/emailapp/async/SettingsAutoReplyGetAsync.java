/*
 * Fetches the default profile's auto-reply settings with one authenticated POST and passes the raw
 * response string to an AsyncTaskCompleteListener. A blocking dialog with an empty message is
 * shown before the background step and dismissed after it, so the user waits for the whole
 * request.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;

import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SettingsAutoReplyGetAsync extends AsyncTask<Void, Void, AsyncResult> {

    private AbvAlertDialog dlg;
    private Context context;
    private AsyncTaskCompleteListener<String> listener;
    AsyncResult asyncResult;

    public SettingsAutoReplyGetAsync(Context context, final AsyncTaskCompleteListener<String> listner) {
        this.context = context;
        this.listener = listner;
        asyncResult = new AsyncResult();
    }

    @Override
    protected void onPreExecute() {
        dlg = new AbvAlertDialog(context, "", true);
        dlg.show();

    }

    /**
     * Only the access token goes into the form. The refresh token is passed to CustomHttpClient
     * separately, together with the shared asyncResult.
     */
    @Override
    protected AsyncResult doInBackground(Void... vParams) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("access_token",
                Session.defaultProfile.getTokenAccess()));

        return CustomHttpClient.executeHttpPostForJson(context,
                "https://api.mailhost.example/mobile/sc/settings/autoreply/get", params, asyncResult, Session.defaultProfile.getTokenRefresh());
    }

    @Override
    protected void onPostExecute(AsyncResult result) {
        dlg.dismiss();
        // Only a 200 status reaches the listener. On any other status the dialog closes and the
        // caller is told nothing.
        if (result.getStatusCode() == 200) {
            listener.onTaskComplete(result.getResult());
        }
    }
}
