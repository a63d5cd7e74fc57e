/*
 * Loads the default profile's general settings with one authenticated POST and hands the raw
 * response string to an AsyncTaskCompleteListener. A "please wait" dialog is shown in onPreExecute
 * and dismissed in onPostExecute, so the user is blocked for the whole request.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SettingsGetAsync extends AsyncTask<Void, Void, AsyncResult> {

    private AbvAlertDialog dlg;
    private Context context;
    private AsyncTaskCompleteListener<String> listener;

    private AsyncResult asyncResult;

    public SettingsGetAsync(Context context, final AsyncTaskCompleteListener<String> listener) {
        this.context = context;
        this.listener = listener;
        this.asyncResult = new AsyncResult();
    }

    @Override
    protected void onPreExecute() {
        dlg = new AbvAlertDialog(context, context.getResources()
                .getString(R.string.please_wait), true);
        dlg.show();
    }

    @Override
    protected AsyncResult doInBackground(Void... vParams) {
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("access_token",
                Session.defaultProfile.getTokenAccess()));

        // The access token and refresh token both come from Session.defaultProfile. It must
        // therefore be set before execute, because it is dereferenced on the background thread.
        return CustomHttpClient.executeHttpPostForJson(context,
                "https://api.mailhost.example/mobile/sc/settings/get", params, asyncResult, Session.defaultProfile.getTokenRefresh());
    }

    @Override
    protected void onPostExecute(AsyncResult result) {
        dlg.dismiss();
        // Non-200 responses are dropped without a toast or a callback.
        if (result.getStatusCode() == 200) {
            listener.onTaskComplete(result.getResult());
        }
    }
}
