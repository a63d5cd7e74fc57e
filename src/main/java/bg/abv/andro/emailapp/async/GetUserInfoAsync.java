/*
 * Requests the profile names for the session's access token in the background and passes the whole
 * AsyncResult to the completion listener, whatever its status. There is no dialog and no toast, so
 * any error handling is left to the listener.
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

public class GetUserInfoAsync extends AsyncTask<Void, Void, AsyncResult> {
	Context context;
	AsyncResult asyncResult;
	AsyncTaskCompleteListener<AsyncResult> listener;

	public GetUserInfoAsync(Context _context, AsyncTaskCompleteListener<AsyncResult> _listener) {
		this.context = _context;
		this.listener = _listener;
		asyncResult = new AsyncResult();
	}

	@Override
	protected AsyncResult doInBackground(Void... params) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
		// The profile's refresh token goes in the helper's last argument, as in the other
		// authenticated tasks in this package.
		return CustomHttpClient.executeHttpPostForJson(context,
				"https://apis.mailservice.example/mobile/sc/profile/get/names",
				nameValuePairs, asyncResult, Session.defaultProfile.getTokenRefresh());
	}

	@Override
	protected void onPostExecute(AsyncResult asyncResult) {
		listener.onTaskComplete(asyncResult);
	}

}
