/*
 * Fetches compose-screen data for the default profile while a dialog is shown. The only request
 * parameter is the access token; the refresh token is passed to CustomHttpClient alongside it. The
 * resulting AsyncResult reaches the ComposeMsgListener through onComposeDataGet unless its status
 * code is 1000.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;

import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.listeners.ComposeMsgListener;
import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ComposeGetMsgDataAsync extends AsyncTask<String, Void, AsyncResult>{

	Context context;
	AsyncResult asyncResult;
	private ComposeMsgListener<AsyncResult> listener;
	private AbvAlertDialog dlg;

	
	public ComposeGetMsgDataAsync(Context context, ComposeMsgListener<AsyncResult> listener){
		this.context = context;
		this.listener = listener;
		
		// Filled by CustomHttpClient in doInBackground and returned as the task result.
		asyncResult = new AsyncResult();
	}
	
	@Override
	protected void onPreExecute() {
		dlg = new AbvAlertDialog(context, "", true);
		dlg.show();
	}
	

	@Override
	protected void onPostExecute(AsyncResult result) {
		dlg.dismiss();
		// Unlike BootstrapAsync, there is no null check on the context before the callback.
		if(result.getStatusCode()!=1000){
			listener.onComposeDataGet(result);
		}
		
	}

	@Override
	protected AsyncResult doInBackground(String... params) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
		
		String url = "https://apis.abv.bg/mobile/sc/message/get/data/compose";
		
		
		return  CustomHttpClient.executeHttpPostForJson(context, url, nameValuePairs, asyncResult, Session.defaultProfile.getTokenRefresh());
	}	
}
