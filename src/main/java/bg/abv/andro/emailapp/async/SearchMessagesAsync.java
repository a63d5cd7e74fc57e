/*
 * Searches the default profile's messages on the server in the background and hands the raw result
 * string to an inbox list listener. An optional blocking "please wait" dialog opens in
 * onPreExecute and closes in onPostExecute. Between those, doInBackground builds form fields from
 * Session.defaultProfile and the execute arguments and posts them through CustomHttpClient. The
 * refresh flag given to the constructor is passed back to the listener unchanged, along with the
 * loaded messages.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.listeners.InboxListFragmentListener;
import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchMessagesAsync extends AsyncTask<String, Void, AsyncResult> {

    Context context;
    AsyncResult asyncResult;
    AbvAlertDialog dlg;
    /**
     * showLoader decides whether dlg is ever created. refresh is only forwarded to the listener.
     */
    boolean showLoader, refresh;
    private InboxListFragmentListener<String> listener;

    public SearchMessagesAsync(Context context, InboxListFragmentListener<String> listner, boolean showLoader, boolean refresh) {
        this.context = context;
        this.listener = listner;
        this.showLoader = showLoader;
        this.refresh = refresh;
        this.asyncResult = new AsyncResult();
    }

    @Override
    protected void onPreExecute() {

        if (showLoader) {
            dlg = new AbvAlertDialog(context, context.getString(R.string.please_wait), true);
            dlg.show();
        }
    }

    /**
     * Expects execute(query, offset, limit). params[0], [1] and [2] are sent as they are, so
     * passing fewer than three strings throws ArrayIndexOutOfBoundsException.
     */
    @Override
    protected AsyncResult doInBackground(String... params) {

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
        nameValuePairs.add(new BasicNameValuePair("query", params[0]));
        nameValuePairs.add(new BasicNameValuePair("offset", params[1]));
        nameValuePairs.add(new BasicNameValuePair("limit", params[2]));

        return CustomHttpClient.executeHttpPostForJson(context, "https://api.mailhost.example/mobile/sc/messages/get/list/search", nameValuePairs, asyncResult, Session.defaultProfile.getTokenRefresh());

    }

    @Override
    protected void onPostExecute(AsyncResult asyncResult) {

        // dlg is created only when showLoader was true, so this check keeps a null dialog from
        // being dismissed.
        if (showLoader) {
            dlg.dismiss();
        }

        // A 200 status delivers the result to the listener. Any other status except 1000 shows the
        // server's status message as a short toast. Status 1000 ends silently, with no callback
        // and no toast.
        if (asyncResult.getStatusCode() == 200) {
            listener.onMessagesLoaded(asyncResult.getResult(), refresh);
        } else if (asyncResult.getStatusCode() != 1000) {
            Toast.makeText(context, asyncResult.getStatusMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
