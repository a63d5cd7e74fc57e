/*
 * Requests a captcha image for the session's device id and the given type id on a background
 * thread. onPostExecute then hands the bitmap to the listener on the UI thread. Any exception
 * during the request is caught and dropped, so the listener receives null in that case.
 */
package bg.abv.andro.emailapp.async;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Sends the captcha API request over https and loads the returned captcha
 * image.
 */
public class CaptchaLoadAsync extends AsyncTask<Void, Void, Bitmap> {

	private CaptchaLoadedListener<Bitmap> listener;
	private int type_id;

	public CaptchaLoadAsync(CaptchaLoadedListener<Bitmap> listener, int type_id) {
		this.listener = listener;
		this.type_id = type_id;
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		// The listener is called for a null bitmap too, so it must cope with a missing image.
		listener.onCaptchaLoaded(bitmap);
	}

	@Override
	protected Bitmap doInBackground(Void... params) {

		Bitmap responseObj = null;

		try {
			ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			nameValuePairs.add(new BasicNameValuePair("device_id",
					Session.deviceId));
			// The type id is sent as a decimal string; for example, 2 becomes "2".
			nameValuePairs.add(new BasicNameValuePair("type_id", Integer
					.toString(type_id)));
			
			String url = "https://passport.abv.bg/app/profiles/nativeclient/captcha";
			
			responseObj = CustomHttpClient.executeHttpPostForBitmap(url, nameValuePairs);
		} catch (Exception e) {
		}

		return responseObj;
	}
}
