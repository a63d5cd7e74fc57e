/*
 * Fetches one page of messages for a folder from the mail API on a background thread and hands the
 * raw response text to an inbox listener. onPreExecute can show a wait dialog. doInBackground
 * posts the folder id, offset, limit and filter together with the current profile's access token.
 * onPostExecute dismisses the dialog, then either reports the result or shows a toast and reports
 * an empty one.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.listeners.InboxListFragmentListener;
import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GetMessageListAsync extends AsyncTask<String, Void, AsyncResult> {

	Context context;
	private InboxListFragmentListener<String> listener;
	private AsyncResult asyncResult;
	private AbvAlertDialog dlg;
	/**
	 * When false, no dialog is created, so dlg stays null and every use of it has to be guarded by
	 * this flag.
	 */
	private boolean showLoader = false;
	/**
	 * Not sent in the request; it is only forwarded to the listener on success.
	 */
	private boolean refresh = false;

	public GetMessageListAsync(Context _context, InboxListFragmentListener<String> _listener, boolean _showLoader,
			boolean _refresh) {
		this.context = _context;
		this.listener = _listener;
		this.showLoader = _showLoader;
		this.refresh = _refresh;
		asyncResult = new AsyncResult();
	}

	protected void onPreExecute() {
		if (showLoader) {
			dlg = new AbvAlertDialog(context, context.getResources().getString(R.string.please_wait), true);
			dlg.show();
		}
	}

	protected void onPostExecute(AsyncResult asyncResult) {
		// Same flag as in onPreExecute, so dismiss is reached only when a dialog was actually
		// created.
		if (showLoader)
			dlg.dismiss();

		// Branches on the instance field, which is the object handed to the HTTP helper in
		// doInBackground, rather than on the parameter.
		if (this.asyncResult.getStatusCode() == 200)
			listener.onMessagesLoaded(this.asyncResult.getResult(), refresh);
		else {
			// Status 1000 ends the task silently, with no toast and no listener call.
			if (this.asyncResult.getStatusCode() != 1000) {
				Toast.makeText(context, this.asyncResult.getStatusMessage(), Toast.LENGTH_SHORT).show();
				// Failures other than 1000 still call the listener, with an empty string and
				// refresh forced to false.
				listener.onMessagesLoaded("", false);
			}
		}
	}

	@Override
	protected AsyncResult doInBackground(String... params) {

		// params must hold at least four strings, in the order fid, offset, limit, filter; fewer
		// throws ArrayIndexOutOfBoundsException.
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
		nameValuePairs.add(new BasicNameValuePair("fid", params[0]));
		nameValuePairs.add(new BasicNameValuePair("offset", params[1]));
		nameValuePairs.add(new BasicNameValuePair("limit", params[2]));
		nameValuePairs.add(new BasicNameValuePair("filter", params[3]));

		return CustomHttpClient.executeHttpPostForJson(context,
				"https://apis.mailservice.example/mobile/sc/messages/get/list",
				nameValuePairs, asyncResult, Session.defaultProfile.getTokenRefresh());
	}

}
