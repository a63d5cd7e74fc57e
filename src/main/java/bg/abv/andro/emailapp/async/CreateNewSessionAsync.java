/*
 * Exchanges a refresh token for a new session by posting an OAuth token request on a background
 * thread. A modal dialog is shown from onPreExecute until onPostExecute. The first execute
 * argument is the refresh token, and the device id is read from the shared Session state. The
 * result goes to the listener only when its status code is not 1000.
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

public class CreateNewSessionAsync extends AsyncTask<String, Void, AsyncResult> {
    private Context context;
    private AsyncTaskCompleteListener<AsyncResult> listener;
    private AsyncResult asyncResult;
    private AbvAlertDialog dlg;

    public CreateNewSessionAsync(Context context, AsyncTaskCompleteListener<AsyncResult> listener) {
        this.context = context;
        this.listener = listener;
        asyncResult = new AsyncResult();
    }

    @Override
    protected AsyncResult doInBackground(String... refreshToken) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
        nameValuePairs.add(new BasicNameValuePair("grant_type", "nativeclient_recreated_mailbox"));
        // Only the first execute argument is read, and execute must get at least one string or
        // this line throws ArrayIndexOutOfBoundsException.
        nameValuePairs.add(new BasicNameValuePair("refresh_token", refreshToken[0]));
        nameValuePairs.add(new BasicNameValuePair("device_id", Session.deviceId));
        nameValuePairs.add(new BasicNameValuePair("app_id", "YOUR_APP_ID"));

        // The last argument is null here, while the mailbox requests pass the profile's refresh
        // token; in this request the token travels in the form body instead.
        return CustomHttpClient.executeHttpPostForJson(context, "https://passport.abv.bg/sc/oauth/token", nameValuePairs, asyncResult, null);
    }

    @Override
    protected void onPreExecute() {
        dlg = new AbvAlertDialog(context, "", true);
        dlg.show();
    }

    @Override
    protected void onPostExecute(AsyncResult result) {
        // The dialog is dismissed on every outcome, before the status check, so a filtered-out
        // result still closes it.
        dlg.dismiss();
        if (result.getStatusCode() != 1000)
            listener.onTaskComplete(result);
    }
}
