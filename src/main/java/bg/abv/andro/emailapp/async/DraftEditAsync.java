/*
 * Loads a draft for editing: the access token is added to the caller's parameter list, which is
 * then posted in the background behind a "please wait" dialog. Every response except status 1000
 * reaches the listener's onMessageLoaded with the fixed type 60, error statuses included.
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

public class DraftEditAsync extends AsyncTask<ArrayList<NameValuePair>, Void, AsyncResult> {
    private MessageLoadCompleteListener<AsyncResult> listener;
    AsyncResult asyncResult;
    private AbvAlertDialog dlg;
    Context context;

    public DraftEditAsync(Context context, MessageLoadCompleteListener<AsyncResult> listener) {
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
        // The dialog is dismissed before the status check, so it closes even when the result is
        // dropped.
        dlg.dismiss();
        if (result.getStatusCode() != 1000)
            listener.onMessageLoaded(result, 60);
    }

    @Override
    protected AsyncResult doInBackground(ArrayList<NameValuePair>... params) {
        // The caller's list is changed in place. Running again with the same list would send
        // access_token twice.
        params[0].add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));

        return CustomHttpClient.executeHttpPostForJson(context, "https://apis.abv.bg/mobile/sc/message/get/draft/edit", params[0], asyncResult, Session.defaultProfile.getTokenRefresh());
    }
}
