/*
 * Fetches all folders of the default profile in the background with no dialog, and passes the raw
 * result string to the listener only on status 200. Any other status, 1000 included, ends the task
 * silently, so the listener never hears of a failure.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;

import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetFoldersListAsync extends AsyncTask<String, Void, AsyncResult> {
    Context context;
    private AsyncTaskCompleteListener<String> listener;
    AsyncResult asyncResult;

    public GetFoldersListAsync(Context context, AsyncTaskCompleteListener<String> listener) {
        this.context = context;
        this.listener = listener;
        asyncResult = new AsyncResult();
    }

    @Override
    protected AsyncResult doInBackground(String... params) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        // Execute arguments are accepted but not read; the access token is the only form field.
        nameValuePairs.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));

        return CustomHttpClient.executeHttpPostForJson(context, "https://apis.abv.bg/mobile/sc/folders/get/all", nameValuePairs, asyncResult, Session.defaultProfile.getTokenRefresh());
    }

    @Override
    protected void onPostExecute(AsyncResult result) {
        if (result.getStatusCode() == 200)
            listener.onTaskComplete(result.getResult());
    }
}
