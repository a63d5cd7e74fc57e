/*
 * Submits a new account registration to the passport endpoint in the background and hands the full
 * AsyncResult to the listener. The request carries the device id, a fixed app id and the
 * credentials. It also carries either a recovery phone or a secret question with its answer and an
 * alternative email. Then come the name, gender, birth date split into day, month and year, and
 * the captcha answer.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;

import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.model.RegistrationModel;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RegistrationAsync extends AsyncTask<RegistrationModel, Void, AsyncResult> {
	private AsyncTaskCompleteListener<AsyncResult> listener;
	AsyncResult asyncResult;
	Context context;

	public RegistrationAsync(Context _context, AsyncTaskCompleteListener _listener) {
		super();
		this.context = _context;
		this.listener = _listener;
		this.asyncResult = new AsyncResult();
	}

	@Override
	protected void onPreExecute() {

	}

	@Override
	protected void onPostExecute(AsyncResult asyncResult) {
		listener.onTaskComplete(asyncResult);
	}

	@Override
	protected AsyncResult doInBackground(RegistrationModel... regModel) {

		ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("device_id", Session.deviceId));
		params.add(new BasicNameValuePair("app_id", "YOUR_APP_ID"));
		params.add(new BasicNameValuePair("username", regModel[0].getUserName()));
		params.add(new BasicNameValuePair("password", regModel[0].getPassword()));
		// The same password is sent in both fields, so the confirmation always matches.
		params.add(new BasicNameValuePair("password2", regModel[0].getPassword()));
		params.add(new BasicNameValuePair("phoneRecovery", Boolean.toString(regModel[0].isPhoneReg())));

		// Exactly one recovery variant is posted, chosen by the flag already sent as
		// phoneRecovery; for example, "true" adds only mobilePhone.
		if (regModel[0].isPhoneReg()) {
			params.add(new BasicNameValuePair("mobilePhone", regModel[0].getMobilePhone()));
		} else {
			params.add(new BasicNameValuePair("question", regModel[0].getSecrQuestion()));
			params.add(new BasicNameValuePair("answer", regModel[0].getSecrAnswer()));
			params.add(new BasicNameValuePair("altemail", regModel[0].getAltEmail()));
		}
		params.add(new BasicNameValuePair("fname", regModel[0].getFirstName()));
		params.add(new BasicNameValuePair("lname", regModel[0].getLastName()));
		params.add(new BasicNameValuePair("gender", Integer.toString(regModel[0].getGender())));

		// birth date is expected as dd?mm?yyyy
		if (regModel[0].getBirthDate().trim().equals("")) {
			params.add(new BasicNameValuePair("bday", ""));
			params.add(new BasicNameValuePair("bmonth", ""));
			params.add(new BasicNameValuePair("byear", ""));
		} else {
			// Fixed offsets expect two-digit day and month, each followed by one separator:
			// "05.03.1990" gives bday "05", bmonth "03" and byear "1990". A non-blank date shorter
			// than 6 characters throws StringIndexOutOfBoundsException.
			params.add(new BasicNameValuePair("bday", regModel[0].getBirthDate().substring(0, 2)));
			params.add(new BasicNameValuePair("bmonth", regModel[0].getBirthDate().substring(3, 5)));
			params.add(new BasicNameValuePair("byear", regModel[0].getBirthDate().substring(6)));
		}
		params.add(new BasicNameValuePair("captchaChallenge", regModel[0].getCaptchaAnswer()));
		// null takes the refresh-token slot, as in LoginAsync.
		return CustomHttpClient.executeHttpPostForJson(context,
				"https://passport.mailservice.example/app/profiles/prest/nativeclient/registration",
				params, asyncResult, null);

	}
}
