/*
 * Sends a composed message built from the caller's name-value pairs, adding the default profile's
 * access token, while a please-wait dialog is shown. The refresh token goes to CustomHttpClient.
 * On status 200 the response body goes to onSendMessage; other results either show a toast or, for
 * status 1000, nothing.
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

public class ComposeSendMsgAsync extends AsyncTask<ArrayList<NameValuePair>, Void, AsyncResult> {

	Context context;
	AsyncResult asyncResult;
	private ComposeMsgListener<String> listener;
	private AbvAlertDialog dlg;
	
	public ComposeSendMsgAsync(Context context, ComposeMsgListener<String> listener){
		this.context = context;
		this.listener = listener;
		
		asyncResult = new AsyncResult();
	}
	
	@Override
	protected void onPreExecute() {
		dlg = new AbvAlertDialog(context, context.getResources().getString(R.string.please_wait), true);
		dlg.show();
	}
	
	@Override
	protected void onPostExecute(AsyncResult result) {
		dlg.dismiss();
		
		// Status 200 passes the result body to the listener, status 1000 stays silent, and any
		// other code, for example 500, shows the status message as a short toast.
		if(result.getStatusCode()==200){
				listener.onSendMessage(result.getResult());
			} else if (result.getStatusCode()!=1000){
				Toast.makeText(context, result.getStatusMessage(), Toast.LENGTH_SHORT).show();
			}
	}
	
	
	@Override
	protected AsyncResult doInBackground(ArrayList<NameValuePair>... params) {
		// The token is appended to the caller's own list, so the list passed to execute is
		// modified.
		params[0].add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
		
		String url = "https://apis.abv.bg/mobile/sc/message/send/plain";
		
		return  CustomHttpClient.executeHttpPostForJson(context, url, params[0], asyncResult, Session.defaultProfile.getTokenRefresh());
	}
}
