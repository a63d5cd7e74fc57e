/*
 * Fetches the profile's e-mail signature and passes the raw response string to a
 * SettingsSigGetAsyncListener through onSigGet. One authenticated POST runs in the background
 * behind an empty blocking dialog. onPostExecute dismisses the dialog before it checks the status.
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

public class SettingsSigGetAsync extends AsyncTask<Void, Void, AsyncResult> {

    Context context;
    private SettingsSigGetAsyncListener<String> listener;
    private AbvAlertDialog dlg;
    AsyncResult asyncResult;

    public SettingsSigGetAsync(Context context, final SettingsSigGetAsyncListener<String> listener) {
        this.context = context;
        this.listener = listener;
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
        params.add(new BasicNameValuePair("access_token",
                Session.defaultProfile.getTokenAccess()));
        // bodyhtml is always the literal string "false", so the access token is the only field
        // that varies between calls.
        params.add(new BasicNameValuePair("bodyhtml", "false"));

        return CustomHttpClient.executeHttpPostForJson(context,
                "https://api.mailhost.example/mobile/sc/settings/signature/get", params, asyncResult, Session.defaultProfile.getTokenRefresh());
    }

    @Override
    protected void onPostExecute(AsyncResult result) {
        dlg.dismiss();
        // Only a 200 status calls onSigGet. Any other status closes the dialog and nothing else
        // happens.
        if (result.getStatusCode() == 200) {
            listener.onSigGet(result.getResult());
        }
    }
}
