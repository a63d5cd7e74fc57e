/*
 * Fetches the default profile's data with its access token in the background while a dialog with
 * an empty message is shown. Unlike most of these tasks, it hands every result to the listener
 * after the dialog closes, whatever the status code, 1000 included, so callers must check the
 * status themselves.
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

public class EmailRecoveryDataGetAsync extends AsyncTask<Void, Void, AsyncResult> {
    Context context;
    private AsyncTaskCompleteListener<AsyncResult> listener;
    AsyncResult asyncResult;
    private AbvAlertDialog dlg;

    public EmailRecoveryDataGetAsync(Context context, AsyncTaskCompleteListener<AsyncResult> listener) {
        this.context = context;
        this.listener = listener;
        asyncResult = new AsyncResult();
    }

    @Override
    protected AsyncResult doInBackground(Void... params) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        // The task takes no execute arguments; the only form field is the token, read from Session
        // when the background thread runs rather than at construction.
        nameValuePairs.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));

        return CustomHttpClient.executeHttpPostForJson(context, "https://apis.abv.bg/mobile/sc/profile/get/data", nameValuePairs, asyncResult, Session.defaultProfile.getTokenRefresh());
    }

    @Override
    protected void onPreExecute() {
        dlg = new AbvAlertDialog(context, "", true);
        dlg.show();
    }

    @Override
    protected void onPostExecute(AsyncResult result) {
        // The dialog is closed before the listener runs, so the listener can open its own UI.
        dlg.dismiss();
        listener.onTaskComplete(result);
    }
}
