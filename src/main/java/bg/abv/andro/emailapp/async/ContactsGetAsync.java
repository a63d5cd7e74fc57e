/*
 * Loads all contacts that have an email for the default profile, sending the access token and a
 * sort value. No dialog is shown. The listener receives the response body on status 200, an empty
 * string on any other code except 1000, and nothing on 1000.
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

public class ContactsGetAsync extends AsyncTask<String, Void, AsyncResult>{

	Context context;
	AsyncResult asyncResult;
	private AsyncTaskCompleteListener<String> listener;
	/**
	 * The default of 30 is always overwritten by the constructor's sort argument.
	 */
	private int sort = 30;

	
	public ContactsGetAsync(Context context, int sort, AsyncTaskCompleteListener<String> listener){
		this.context = context;
		this.listener = listener;
		this.sort = sort;
		asyncResult = new AsyncResult();
	}
	
	
	@Override
	protected void onPostExecute(AsyncResult result) {
		// For example, status 200 passes the body through, status 500 passes "", and 1000 skips
		// the listener entirely.
		if(result.getStatusCode()!=1000){
			String res = "";
			if(result.getStatusCode()==200){
				res = result.getResult();
			}
			listener.onTaskComplete(res);
		}
	}

	@Override
	protected AsyncResult doInBackground(String... params) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
		nameValuePairs.add(new BasicNameValuePair("sort", Integer.toString(sort)));
		
		String url = "https://apis.abv.bg/mobile/sc/contacts/get/all/with/email";

		return  CustomHttpClient.executeHttpPostForJson(context, url, nameValuePairs, asyncResult, Session.defaultProfile.getTokenRefresh());
	}	
}
