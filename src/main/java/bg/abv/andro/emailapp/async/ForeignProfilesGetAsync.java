/*
 * Requests the default profile's foreign profiles in the background with no dialog, and hands
 * every result to the listener whatever its status code.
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

public class ForeignProfilesGetAsync extends AsyncTask<Void, Void, AsyncResult> {
    private AsyncTaskCompleteListener<AsyncResult> listener;
    AsyncResult asyncResult;
    Context context;

    public ForeignProfilesGetAsync(Context context, AsyncTaskCompleteListener<AsyncResult> listener) {
        this.context = context;
        this.listener = listener;
        asyncResult = new AsyncResult();
    }

    /**
     * The override is empty, so nothing appears on screen while the request runs.
     */
    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onPostExecute(AsyncResult result) {
        // There is no status filter here, unlike the tasks that drop code 1000, so the listener
        // gets failures as well as successes.
        listener.onTaskComplete(result);
    }

    @Override
    protected AsyncResult doInBackground(Void... params) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        // Session.defaultProfile must be non-null when the background thread starts, because both
        // tokens are read from it.
        nameValuePairs.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));

        return CustomHttpClient.executeHttpPostForJson(context, "https://apis.abv.bg/mobile/sc/profile/get/foreign_profiles", nameValuePairs, asyncResult, Session.defaultProfile.getTokenRefresh());
    }
}
