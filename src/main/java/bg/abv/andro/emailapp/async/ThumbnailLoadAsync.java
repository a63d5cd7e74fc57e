/*
 * Fetches an attachment thumbnail on a background thread and hands the decoded Bitmap to the
 * listener on the UI thread. The request posts the session access token with the message id,
 * attachment id and delete flag, and any failure leaves the result null.
 */
package bg.abv.andro.emailapp.async;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ThumbnailLoadAsync extends AsyncTask<String, Void, Bitmap> {
	private AsyncTaskCompleteListener<Bitmap> listener;

	/**
	 * Callers must pass three strings in this order: message id, attachment id, delete flag. Fewer
	 * raises an index exception, which the catch turns into a null bitmap for the listener.
	 */
	@Override
	protected Bitmap doInBackground(String... params) {
		Bitmap bitmap = null;
		try {
			ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
			postParams.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
			postParams.add(new BasicNameValuePair("msgid", params[0]));
			postParams.add(new BasicNameValuePair("attachmentid", params[1]));
			postParams.add(new BasicNameValuePair("delete", params[2]));

			bitmap = CustomHttpClient.executeHttpPostForBitmap("https://apis.mailapp.example/mobile/sc/attachment/get/thumb", postParams);

		} catch (Exception e) {
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Bitmap result) {
		listener.onTaskComplete(result);
	}

	public ThumbnailLoadAsync(AsyncTaskCompleteListener<Bitmap> listener) {
		this.listener = listener;
	}
}
