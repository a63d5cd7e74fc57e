/*
 * Sends the user's name, mobile phone, gender and birth date to the recreate-mailbox endpoint in
 * the background. The full AsyncResult goes to the listener without any status check. The int
 * fields of the RecoveryModel are turned into decimal strings before posting.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;

import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.model.RecoveryModel;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RecreateMailboxAsync extends AsyncTask<RecoveryModel, Void, AsyncResult> {
	private Context context;
	private AsyncTaskCompleteListener<AsyncResult> listener;
	private AsyncResult asyncResult;

	public RecreateMailboxAsync(Context _context, AsyncTaskCompleteListener<AsyncResult> _listener) {
		this.context = _context;
		this.listener = _listener;
		asyncResult = new AsyncResult();
	}

	@Override
	protected AsyncResult doInBackground(RecoveryModel... recModel) {
		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();

		params.add(new BasicNameValuePair("fname", recModel[0].getFirstName()));
		params.add(new BasicNameValuePair("lname", recModel[0].getLastName()));
		params.add(new BasicNameValuePair("mobile_phone", recModel[0].getMobilePhone()));
		// Each int is sent as its plain decimal text; for example, a birth month of 3 becomes "3",
		// not "03".
		params.add(new BasicNameValuePair("gender", Integer.toString(recModel[0].getGender())));
		params.add(new BasicNameValuePair("bday", Integer.toString(recModel[0].getBirthDay())));
		params.add(new BasicNameValuePair("bmonth", Integer.toString(recModel[0].getBirthMonth())));
		params.add(new BasicNameValuePair("byear", Integer.toString(recModel[0].getBirthYear())));
		params.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
		return CustomHttpClient.executeHttpPostForJson(context,
				"https://apis.mailservice.example/mobile/sc/profile/recreate/mailbox", params,
				asyncResult, Session.defaultProfile.getTokenRefresh());

	}

	@Override
	protected void onPostExecute(AsyncResult asyncResult) {
		// Every outcome, including 1000 and other errors, reaches the listener; this task shows no
		// toast or dialog.
		listener.onTaskComplete(asyncResult);
	}

}
