/*
 * Deletes one attachment from a message through the mail API in the background. doInBackground
 * posts the message id and attachment id with the session token. onPostExecute passes the response
 * text to the listener on 200, toasts the status message on other codes, and stays silent on 1000.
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

public class RemoveAttachmentAsync extends AsyncTask<String, Void, AsyncResult> {
	Context context;
	AsyncResult asyncResult;
	/**
	 * Declared raw, though the constructor accepts only a String listener, which matches the
	 * String response passed on success.
	 */
	AsyncTaskCompleteListener listener;

	public RemoveAttachmentAsync(Context _context, AsyncTaskCompleteListener<String> _listener) {
		this.context = _context;
		this.listener = _listener;
		this.asyncResult = new AsyncResult();
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected AsyncResult doInBackground(String... params) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
		// params[0] is the message id and params[1] the attachment id; both must be present.
		nameValuePairs.add(new BasicNameValuePair("msgid", params[0]));
		nameValuePairs.add(new BasicNameValuePair("attachmentid", params[1]));
		return CustomHttpClient.executeHttpPostForJson(context,
				"https://apis.mailservice.example/mobile/sc/attachment/delete",
				nameValuePairs, asyncResult, Session.defaultProfile.getTokenRefresh());
	}

	@Override
	protected void onPostExecute(AsyncResult asyncResult) {
		if (asyncResult.getStatusCode() == 200)
			listener.onTaskComplete(asyncResult.getResult());
		else {
			if (asyncResult.getStatusCode() != 1000) {
				Toast.makeText(context, asyncResult.getStatusMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
