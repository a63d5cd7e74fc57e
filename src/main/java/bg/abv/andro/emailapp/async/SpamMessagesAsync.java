/*
 * Marks or unmarks messages as spam on the server and hands the raw response string to an
 * AsyncTaskCompleteListener. It shows no dialog at all, so the UI stays usable while the POST
 * runs.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SpamMessagesAsync extends AsyncTask<String, Void, AsyncResult> {

    Context context;
    AsyncResult asyncResult;
    private AsyncTaskCompleteListener<String> listener;

    public SpamMessagesAsync(Context context, AsyncTaskCompleteListener<String> listner) {
        this.context = context;
        this.listener = listner;
        this.asyncResult = new AsyncResult();
    }

    /**
     * Expects execute(msgids, spam). Both strings are forwarded verbatim, so their format is up to
     * the caller and the server. Fewer than two arguments throws ArrayIndexOutOfBoundsException.
     */
    @Override
    protected AsyncResult doInBackground(String... params) {

        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

        nameValuePairs.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
        nameValuePairs.add(new BasicNameValuePair("msgids", params[0]));
        nameValuePairs.add(new BasicNameValuePair("spam", params[1]));

        return CustomHttpClient.executeHttpPostForJson(context, "https://api.mailhost.example/mobile/sc/messages/mark/spam", nameValuePairs, asyncResult, Session.defaultProfile.getTokenRefresh());

    }

    @Override
    protected void onPostExecute(AsyncResult asyncResult) {

        // A 200 status reaches the listener and status 1000 is silent. Any other status shows the
        // server's status message as a short toast.
        if (asyncResult.getStatusCode() == 200) {
            listener.onTaskComplete(asyncResult.getResult());
        } else if (asyncResult.getStatusCode() != 1000) {
            Toast.makeText(context, asyncResult.getStatusMessage(),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
