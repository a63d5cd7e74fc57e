/*
 * Reads the push-notification settings for this device and returns the whole AsyncResult, not just
 * its body, to an AsyncTaskCompleteListener. The request identifies the device through
 * Session.deviceId and Session.gcmAppToken, alongside the profile's access token. An empty
 * blocking dialog covers the request from onPreExecute to onPostExecute.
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

public class SettingsNotifGetAsync extends AsyncTask<Void, Void, AsyncResult> {


    AsyncTaskCompleteListener<AsyncResult> listener;
    Context context;
    AsyncResult asyncResult;
    private AbvAlertDialog dlg;

    public SettingsNotifGetAsync(Context context, final AsyncTaskCompleteListener<AsyncResult> listener) {
        this.listener = listener;
        this.context = context;
        this.asyncResult = new AsyncResult();
    }

    @Override
    protected void onPreExecute() {

        dlg = new AbvAlertDialog(context, "", true);
        dlg.show();

    }

    @Override
    protected AsyncResult doInBackground(Void... vParams) {

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("device_id", Session.deviceId));
        params.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
        // The os field is always sent as the fixed string "1".
        params.add(new BasicNameValuePair("os", "1"));
        params.add(new BasicNameValuePair("registration_id", Session.gcmAppToken));

        return CustomHttpClient.executeHttpPostForJson(context, "https://api.mailhost.example/mobile/sc/settings/pushnotifications/get", params, asyncResult, Session.defaultProfile.getTokenRefresh());

    }

    @Override
    protected void onPostExecute(AsyncResult result) {

        dlg.dismiss();

        // Any status other than 1000 is passed on, including error statuses. The listener must
        // check the status code itself before using the result.
        if (result.getStatusCode() != 1000) {
            listener.onTaskComplete(result);
        }
    }

}
