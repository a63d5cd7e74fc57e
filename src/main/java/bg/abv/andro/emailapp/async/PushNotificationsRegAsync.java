/*
 * Registers the stored push token and the device id with the mail API, and keeps the token in the
 * session only if the server confirms it. Because the task's result type is Void, the response is
 * kept in a field instead of being returned. onPostExecute reads that field and then saves the
 * session.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;

import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PushNotificationsRegAsync extends AsyncTask<Void, Void, Void> {

	private AsyncResult asyncResult;
	private Context context;

	public PushNotificationsRegAsync(Context _context) {
		asyncResult = new AsyncResult();
		this.context = _context;
	}

	@Override
	protected Void doInBackground(Void... params) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("registration_id", Session.gcmAppToken));
		nameValuePairs.add(new BasicNameValuePair("os", "1"));
		nameValuePairs.add(new BasicNameValuePair("device_id", Session.deviceId));
		nameValuePairs.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));

		// Overwrites the field, so onPostExecute sees the object the helper returned.
		asyncResult = CustomHttpClient.executeHttpPostForJson(context,
				"https://apis.mailservice.example/mobile/sc/settings/pushnotifications/registration",
				nameValuePairs, asyncResult, Session.defaultProfile.getTokenRefresh());
		return null;
	}

	@Override
	protected void onPostExecute(Void aVoid) {
		// Short-circuits, so on any status other than 200 the body is never parsed; either failure
		// empties Session.gcmAppToken.
		if (asyncResult.getStatusCode() != 200 || !JsonUtil.isNotifRegistered(asyncResult.getResult()))
			Session.gcmAppToken = "";
		// Runs on every outcome, so the token is persisted whether it was kept or cleared.
		Session.saveSessionData(context);
	}
}
