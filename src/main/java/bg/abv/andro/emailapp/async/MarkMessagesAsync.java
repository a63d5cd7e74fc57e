/*
 * Marks a set of messages as read or unread through the mail API in the background. doInBackground
 * posts the ids and the flag with the session access token. onPostExecute passes the response text
 * to the listener on status 200, shows the server's status message as a toast for other codes, and
 * stays silent on 1000.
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

public class MarkMessagesAsync extends AsyncTask<String, Void, AsyncResult> {
	Context context;
	AsyncResult asyncResult;
	private AsyncTaskCompleteListener<String> listener;

	public MarkMessagesAsync(Context _context, AsyncTaskCompleteListener<String> _listener) {
		this.context = _context;
		this.listener = _listener;
		asyncResult = new AsyncResult();
	}

	@Override
	protected AsyncResult doInBackground(String... params) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
		// params[0] is the message id list and params[1] the read flag; both are sent exactly as
		// given, so their format is up to the caller.
		nameValuePairs.add(new BasicNameValuePair("msgids", params[0]));
		nameValuePairs.add(new BasicNameValuePair("read", params[1]));
		return CustomHttpClient.executeHttpPostForJson(context,
				"https://apis.mailservice.example/mobile/sc/messages/mark/read",
				nameValuePairs, asyncResult, Session.defaultProfile.getTokenRefresh());
	}

	@Override
	protected void onPostExecute(AsyncResult asyncResult) {
		if (asyncResult.getStatusCode() == 200)
			listener.onTaskComplete(asyncResult.getResult());
		else {
			// Status 1000 produces neither a toast nor a listener call, so the caller gets no
			// callback at all in that case.
			if (asyncResult.getStatusCode() != 1000) {
				Toast.makeText(context, asyncResult.getStatusMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
