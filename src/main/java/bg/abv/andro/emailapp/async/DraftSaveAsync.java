/*
 * Saves a composed plain-text message as a draft. The caller's parameter list gets the access
 * token and is posted in the background while a "please wait" dialog is shown. On status 200 the
 * listener's onSaveToDraft receives the raw response string. Other codes except 1000 show a toast
 * with the status message, and 1000 gives no output at all.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.listeners.ComposeMsgListener;
import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DraftSaveAsync extends AsyncTask<ArrayList<NameValuePair>, Void, AsyncResult> {
    private ComposeMsgListener<String> listener;
    AsyncResult asyncResult;
    private AbvAlertDialog dlg;
    Context context;

    public DraftSaveAsync(Context context, ComposeMsgListener<String> listener) {
        this.context = context;
        this.listener = listener;
        asyncResult = new AsyncResult();
    }

    @Override
    protected void onPreExecute() {
        dlg = new AbvAlertDialog(context, context.getResources().getString(R.string.please_wait), true);
        dlg.show();
    }

    @Override
    protected void onPostExecute(AsyncResult result) {
        // The dialog is dismissed before any branch, so it closes alike on success, on error and
        // in the silent 1000 case.
        dlg.dismiss();
        if (result.getStatusCode() == 200)
            listener.onSaveToDraft(result.getResult());
        else if (result.getStatusCode() != 1000)
            Toast.makeText(context, result.getStatusMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected AsyncResult doInBackground(ArrayList<NameValuePair>... params) {
        // Appends access_token after the caller's own fields, which changes the list the caller
        // passed.
        params[0].add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
        return CustomHttpClient.executeHttpPostForJson(context, "https://apis.abv.bg/mobile/sc/message/send/save/to/draft/plain", params[0], asyncResult, Session.defaultProfile.getTokenRefresh());
    }
}
