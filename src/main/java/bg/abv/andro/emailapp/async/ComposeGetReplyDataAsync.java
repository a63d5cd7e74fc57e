/*
 * Posts a folder id and a message id, with the default profile's access token, to a URL chosen by
 * the caller, while a please-wait dialog is shown. The AsyncResult goes to the
 * ComposeMsgListener's onComposeDataGet unless its status code is 1000.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.listeners.ComposeMsgListener;
import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ComposeGetReplyDataAsync extends
		AsyncTask<String, Void, AsyncResult> {

	Context context;
	AsyncResult asyncResult;
	private ComposeMsgListener<AsyncResult> listener;
	private AbvAlertDialog dlg;

	public ComposeGetReplyDataAsync(Context context,
			ComposeMsgListener<AsyncResult> listener) {
		this.context = context;
		this.listener = listener;

		asyncResult = new AsyncResult();
	}

	@Override
	protected void onPreExecute() {
		dlg = new AbvAlertDialog(context, context.getResources().getString(
				R.string.please_wait), true);
		dlg.show();
	}

	@Override
	protected void onPostExecute(AsyncResult result) {
		dlg.dismiss();
		// Status 1000 is the only code that skips the callback; every other code, error codes
		// included, reaches the listener.
		if (result.getStatusCode() != 1000) {
			listener.onComposeDataGet(result);
		}
	}

	// params: folder id, message id, request url
	@Override
	protected AsyncResult doInBackground(String... params) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("fid", params[0]));
		nameValuePairs.add(new BasicNameValuePair("msgid", params[1]));
		nameValuePairs.add(new BasicNameValuePair("access_token",
				Session.defaultProfile.getTokenAccess()));

		// Because the target URL comes from params[2], one task class serves any endpoint the
		// caller chooses. Passing fewer than three arguments throws
		// ArrayIndexOutOfBoundsException.
		return CustomHttpClient.executeHttpPostForJson(context, params[2],
				nameValuePairs, asyncResult,
				Session.defaultProfile.getTokenRefresh());
	}
}
