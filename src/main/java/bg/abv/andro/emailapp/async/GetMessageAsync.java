/*
 * Loads one message by posting the caller's parameter list plus the access token, a read flag and
 * the type id given at construction. showLoader decides both whether onPreExecute creates the
 * dialog and whether onPostExecute dismisses it. Every result except status 1000 reaches
 * onMessageLoaded along with that same type id, so one listener can tell its requests apart.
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

public class GetMessageAsync extends AsyncTask<ArrayList<NameValuePair>, Void, AsyncResult> {
    private MessageLoadCompleteListener<AsyncResult> listener;
    AsyncResult asyncResult;
    private AbvAlertDialog dlg;
    Context context;
    /**
     * The only constructor overwrites these defaults, so 60 and true never take effect on their
     * own.
     */
    private int typeId = 60;
    private boolean showLoader = true;

    public GetMessageAsync(Context context, MessageLoadCompleteListener<AsyncResult> listener, int typeId, boolean showLoader) {
        this.context = context;
        this.listener = listener;
        this.typeId = typeId;
        this.showLoader = showLoader;
        asyncResult = new AsyncResult();
    }

    @Override
    protected void onPreExecute() {
        if (showLoader) {
            dlg = new AbvAlertDialog(context, "", true);
            dlg.show();
        }
    }

    @Override
    protected void onPostExecute(AsyncResult result) {
        // The same flag guards the dismiss, because dlg stays null when no loader was created.
        if (showLoader) {
            dlg.dismiss();
        }
        if (result.getStatusCode() != 1000)
            listener.onMessageLoaded(result, typeId);
    }

    @Override
    protected AsyncResult doInBackground(ArrayList<NameValuePair>... params) {
        params[0].add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
        // read is sent as true on every call; no option changes it.
        params[0].add(new BasicNameValuePair("read", "true"));
        // This is the same typeId that onPostExecute hands back to the listener.
        params[0].add(new BasicNameValuePair("typeid", Integer.toString(typeId)));

        return CustomHttpClient.executeHttpPostForJson(context, "https://apis.abv.bg/mobile/sc/message/get", params[0], asyncResult, Session.defaultProfile.getTokenRefresh());
    }
}
