/*
 * Exchanges a user name, password and captcha answer for tokens at the passport token endpoint and
 * keeps a wait dialog up for the whole request. The posted fields come from the LoginModel, the
 * session device id, and fixed client, app and os values. The result goes to a
 * LoginTaskCompleteListener unless its status code is 1000; in that case the only effect is that
 * the dialog is dismissed.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.model.LoginModel;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LoginAsync extends AsyncTask<LoginModel, Void, AsyncResult> {

	Context context;
	AsyncResult asyncResult;
	AbvAlertDialog dlg;
	private LoginTaskCompleteListener<AsyncResult> listener;

	public LoginAsync(Context _context, LoginTaskCompleteListener<AsyncResult> _listener) {
		this.context = _context;
		this.listener = _listener;
		asyncResult = new AsyncResult();
	}

	@Override
	protected void onPreExecute() {
		dlg = new AbvAlertDialog(context, context.getString(R.string.please_wait), true);
		dlg.show();
	}

	@Override
	protected void onPostExecute(AsyncResult asyncResult) {
		// onPreExecute always creates dlg, so no null check is needed here, unlike the optional
		// loader in GetMessageListAsync.
		dlg.dismiss();
		if (asyncResult.getStatusCode() != 1000)
			listener.onLoginComplete(asyncResult);
	}

	@Override
	protected AsyncResult doInBackground(LoginModel... params) {
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
		nameValuePairs.add(new BasicNameValuePair("grant_type", params[0].getGrantType()));
		nameValuePairs.add(new BasicNameValuePair("username", params[0].getUserName()));
		nameValuePairs.add(new BasicNameValuePair("password", params[0].getPassword()));
		nameValuePairs.add(new BasicNameValuePair("device_id", Session.deviceId));
		nameValuePairs.add(new BasicNameValuePair("app_id", "YOUR_APP_ID"));
		nameValuePairs.add(new BasicNameValuePair("captcha_challenge", params[0].getCaptchaAnsw()));
		nameValuePairs.add(new BasicNameValuePair("os", "1"));
		// Passes null where the authenticated tasks pass the profile's refresh token.
		return CustomHttpClient.executeHttpPostForJson(context, "https://passport.mailservice.example/sc/oauth/token",
				nameValuePairs, asyncResult, null);
	}

}
