/*
 * Posts a bootstrap request built from a BootstrapModel on a background thread. A dialog shows
 * from onPreExecute until onPostExecute dismisses it. The request carries folders, messages and
 * fid, adds msgid and typeid only for a non-zero message id, and ends with the default profile's
 * access token. CustomHttpClient also receives the refresh token and fills this task's
 * AsyncResult. The listener receives every result except one with status code 1000.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;

import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.model.BootstrapModel;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BootstrapAsync extends AsyncTask<BootstrapModel, Void, AsyncResult>{

	Context context;
	AsyncResult asyncResult;
	AsyncTaskCompleteListener<AsyncResult> listener;
	AbvAlertDialog dlg;

	
	public BootstrapAsync(Context context, AsyncTaskCompleteListener<AsyncResult> listener){
		this.context = context;
		this.listener = listener;
		
		// Each task instance owns one AsyncResult, which CustomHttpClient fills and returns.
		asyncResult = new AsyncResult();
	}
	
	@Override
	protected void onPreExecute() {
		dlg = new AbvAlertDialog(context, "", true);
		dlg.show();
	}
	
	@Override
	protected AsyncResult doInBackground(BootstrapModel... params) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// Only params[0] is read; any further models passed to execute are ignored.
		nameValuePairs.add(new BasicNameValuePair("folders", Boolean.toString(params[0].isLoadFolders())));
		nameValuePairs.add(new BasicNameValuePair("messages", Boolean.toString(params[0].isLoadMessages())));
		nameValuePairs.add(new BasicNameValuePair("fid", Long.toString(params[0].getFid())));
		// With a message id of 0, neither msgid nor typeid is sent. For example, msgid 42 with
		// typeid 3 adds both parameters as "42" and "3".
		if(params[0].getMsgId()!=0){
			nameValuePairs.add(new BasicNameValuePair("msgid", Long.toString(params[0].getMsgId())));
			nameValuePairs.add(new BasicNameValuePair("typeid", Long.toString(params[0].getTypeId())));	
		}
		nameValuePairs.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
		
		String url = "https://apis.abv.bg/mobile/sc/bootstrap";
	
		return CustomHttpClient.executeHttpPostForJson(context, url, nameValuePairs, asyncResult, Session.defaultProfile.getTokenRefresh());
	}
	

	@Override
	protected void onPostExecute(AsyncResult result) {
		dlg.dismiss();
		// The dialog is dismissed before this check, so it closes whatever the outcome. The
		// callback also requires a non-null context.
		if(result.getStatusCode()!=1000 && context!=null){
				listener.onTaskComplete(result);
		}
	}	
}
