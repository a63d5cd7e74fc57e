/*
 * Revokes session tokens at the passport endpoint in the background and reports nothing back. The
 * helper's response is discarded and the task returns null, so callers learn nothing of success or
 * failure.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;

import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.network.CustomHttpClient;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LogoutAsync extends AsyncTask<String, Void, Void> {
	Context context;

	public LogoutAsync(Context _context) {
		this.context = _context;
	}

	// params: access token, refresh token, device id, registration id
	@Override
	protected Void doInBackground(String... params) {
		// A fresh AsyncResult is made on each run, since the class keeps no field for one.
		AsyncResult asyncResult = new AsyncResult();
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		// params needs all four entries; params[1] is not posted as a field but passed as the
		// helper's last argument.
		nameValuePairs.add(new BasicNameValuePair("access_token", params[0]));
		nameValuePairs.add(new BasicNameValuePair("device_id", params[2]));
		nameValuePairs.add(new BasicNameValuePair("registration_id", params[3]));
		nameValuePairs.add(new BasicNameValuePair("os", "1"));
		CustomHttpClient.executeHttpPostForJson(context, "https://passport.mailservice.example/sc/oauth/token/revoke",
				nameValuePairs, asyncResult, params[1]);
		return null;
	}

}
