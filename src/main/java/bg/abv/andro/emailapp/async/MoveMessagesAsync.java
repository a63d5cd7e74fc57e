/*
 * Moves messages to another folder through the mail API in the background. An Activity serves as
 * the context for both the request and any toast. doInBackground posts the message ids and
 * destination folder id with the session tokens. onPostExecute forwards the response text on 200,
 * toasts the status message on other codes, and does nothing on 1000.
 */
package bg.abv.andro.emailapp.async;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MoveMessagesAsync extends AsyncTask<String, Void, AsyncResult> {

	AsyncResult asyncResult;
	Activity activity;
	private AsyncTaskCompleteListener<String> listener;

	public MoveMessagesAsync(Activity _activity, AsyncTaskCompleteListener<String> _listener) {
		this.activity = _activity;
		this.listener = _listener;
		asyncResult = new AsyncResult();
	}

	@Override
	protected AsyncResult doInBackground(String... params) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
		// Expects two strings: first the message ids, then the destination folder id.
		nameValuePairs.add(new BasicNameValuePair("msgids", params[0]));
		nameValuePairs.add(new BasicNameValuePair("destfid", params[1]));
		return CustomHttpClient.executeHttpPostForJson(activity,
				"https://apis.mailservice.example/mobile/sc/messages/move",
				nameValuePairs, asyncResult, Session.defaultProfile.getTokenRefresh());
	}

	@Override
	protected void onPostExecute(AsyncResult asyncResult) {
		if (asyncResult.getStatusCode() == 200)
			listener.onTaskComplete(asyncResult.getResult());
		else {
			// Status 1000 ends silently here, as it does in MarkMessagesAsync and
			// RemoveAttachmentAsync.
			if (asyncResult.getStatusCode() != 1000) {
				Toast.makeText(activity, asyncResult.getStatusMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}

}
