/*
 * Posts a caller-built parameter list, plus the session access token, to the message-as-attachment
 * upload endpoint while a wait dialog is shown. onPostExecute always dismisses the dialog. It then
 * either reports the response text to the compose listener or toasts the status message.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.listeners.ComposeMsgListener;
import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessageForwardAsync extends AsyncTask<ArrayList<NameValuePair>, Void, AsyncResult> {

	private Context context;
	private ComposeMsgListener<String> listener;
	AsyncResult asyncResult;
	private AbvAlertDialog dlg;

	public MessageForwardAsync(Context _context, ComposeMsgListener<String> _listener) {
		context = _context;
		listener = _listener;
		asyncResult = new AsyncResult();
	}

	@Override
	protected void onPreExecute() {
		dlg = new AbvAlertDialog(context, context.getResources().getString(R.string.please_wait), true);
		dlg.show();
	}

	@Override
	protected AsyncResult doInBackground(ArrayList<NameValuePair>... params) {
		// The token is appended to the caller's own list object, so that list is changed in place
		// and still holds the token after the task runs.
		params[0].add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));

		return CustomHttpClient.executeHttpPostForJson(
				context,
				"https://apis.mailservice.example/mobile/sc/attachment/upload/message/asattach",
				params[0], asyncResult, Session.defaultProfile.getTokenRefresh());
	}

	@Override
	protected void onPostExecute(AsyncResult asyncResult) {
		dlg.dismiss();
		// On 200 the listener always gets true as its second argument; status 1000 leads to
		// neither a callback nor a toast.
		if (asyncResult.getStatusCode() == 200)
			listener.onAttachmentUpload(asyncResult.getResult(), true);
		else {
			if (asyncResult.getStatusCode() != 1000) {
				Toast.makeText(context, asyncResult.getStatusMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
