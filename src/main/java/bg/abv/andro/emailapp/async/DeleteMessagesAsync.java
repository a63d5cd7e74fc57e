/*
 * Deletes messages in one folder through a form POST that carries the default profile's access
 * token, and passes its refresh token to the HTTP helper. Callers give the folder id and the
 * message ids as the first two execute arguments. On status 200 the raw result string goes to the
 * listener. Any other code except 1000 shows a short toast with the status message, and 1000 is
 * silent.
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

public class DeleteMessagesAsync extends AsyncTask<String, Void, AsyncResult> {
    Context context;
    private AsyncTaskCompleteListener<String> listener;
    AsyncResult asyncResult;

    public DeleteMessagesAsync(Context context, AsyncTaskCompleteListener<String> listener) {
        this.context = context;
        this.listener = listener;
        asyncResult = new AsyncResult();
    }

    @Override
    protected AsyncResult doInBackground(String... params) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
        nameValuePairs.add(new BasicNameValuePair("fid", params[0]));
        // The msgids value is sent exactly as the caller gave it, as one string, so the caller
        // builds the whole id list.
        nameValuePairs.add(new BasicNameValuePair("msgids", params[1]));

        return CustomHttpClient.executeHttpPostForJson(context, "https://apis.abv.bg/mobile/sc/messages/delete", nameValuePairs, asyncResult, Session.defaultProfile.getTokenRefresh());
    }

    @Override
    protected void onPostExecute(AsyncResult result) {
        if (result.getStatusCode() == 200)
            listener.onTaskComplete(result.getResult());
        else if (result.getStatusCode() != 1000)
            Toast.makeText(context, result.getStatusMessage(), Toast.LENGTH_SHORT).show();
    }
}
