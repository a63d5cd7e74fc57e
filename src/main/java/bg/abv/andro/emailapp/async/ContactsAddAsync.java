/*
 * Adds a contact from the caller's name-value pairs plus the default profile's access token, while
 * a dialog is shown. On status 200 the response body goes to onTaskComplete; status 1000 does
 * nothing; any other code shows the status message as a toast.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ContactsAddAsync extends AsyncTask<ArrayList<NameValuePair>, Void, AsyncResult> {

	Context context;
	AsyncResult asyncResult;
	private AsyncTaskCompleteListener<String> listener;
	AbvAlertDialog abvDlg;

	
	public ContactsAddAsync(Context context, AsyncTaskCompleteListener<String> listener){
		this.context = context;
		this.listener = listener;
		
		asyncResult = new AsyncResult();
	}
	
	@Override
	protected void onPreExecute() {
		abvDlg = new AbvAlertDialog(context, "", true);
		abvDlg.show();
	}
	
	@Override
	protected void onPostExecute(AsyncResult result) {
		// The dialog is dismissed before the status check, so it closes on every outcome.
		abvDlg.dismiss();
		
		if(result.getStatusCode()==200){
				listener.onTaskComplete(result.getResult());
			} else if (result.getStatusCode()!=1000){
				Toast.makeText(context, result.getStatusMessage(), Toast.LENGTH_SHORT).show();
			}
	}
	
	
	@Override
	protected AsyncResult doInBackground(ArrayList<NameValuePair>... params) {
		// This mutates the caller's list. Reusing that list for a second call would send
		// access_token twice.
		params[0].add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
		
		String url = "https://apis.abv.bg/mobile/sc/contact/add";

		return  CustomHttpClient.executeHttpPostForJson(context, url, params[0], asyncResult, Session.defaultProfile.getTokenRefresh());
	}	
}
