/*
 * Static HTTP helpers used by the app's background tasks. Form posts go through one lazily built
 * Apache HttpClient, and replies are read into an AsyncResult that JsonUtil.checkForError
 * classifies. When a call yields status 3000, getAccessToken posts the refresh token and stores
 * the new access token. updateAccessToken then swaps it into the parameters for one retry.
 * Variants return a JSON result, a decoded Bitmap or a raw download stream, or classify the reply
 * of a multipart upload whose connection the caller built.
 */
package bg.abv.andro.emailapp.network;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.database.AbvDbUtils;
import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.other.Session;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class CustomHttpClient {

	/**
	 * Built once by getHttpClient and shared by every post, while conn holds its connection
	 * manager.
	 */
	private static HttpClient mHttpClient;
	private static ThreadSafeClientConnManager conn;

	private static synchronized HttpClient getHttpClient() {
		// Lazy creation is synchronized, so only one client is built; its thread-safe connection
		// manager lets tasks post through it at the same time.
		if (mHttpClient == null) {
			mHttpClient = new DefaultHttpClient();
			final HttpParams params = mHttpClient.getParams();
			HttpConnectionParams.setConnectionTimeout(params, Constants.HTTP_TIMEOUT);
			HttpConnectionParams.setTcpNoDelay(params, true);
			ConnManagerParams.setTimeout(params, Constants.HTTP_TIMEOUT);
			// The first client is built only to lend its params and scheme registry, and is then
			// replaced by one using the thread-safe connection manager.
			conn = new ThreadSafeClientConnManager(params, mHttpClient.getConnectionManager().getSchemeRegistry());
			mHttpClient = new DefaultHttpClient(conn, params);
		}
		return mHttpClient;
	}

	private static HttpResponse executeHttpPost(String postURL, ArrayList<NameValuePair> postParameters) throws Exception {
		HttpClient client = getHttpClient();
		HttpPost request = new HttpPost(postURL);
		// Parameters are form-URL-encoded into the body. Network failures propagate as exceptions
		// for each caller to map to a status.
		UrlEncodedFormEntity formEntity = new UrlEncodedFormEntity(postParameters, "UTF_8");
		request.setEntity(formEntity);
		HttpResponse response = client.execute(request);
		return response;
	}

	/**
	 * Get and persist new Access token in Local DB and in Session object
	 * @param context
	 * @param tokenRefresh
	 * @return 1 on success, 2 if the server answers with status 1000, 3 on a timeout or
	 *         network error, 0 otherwise
	 */
	public static int getAccessToken(Context context, String tokenRefresh) {

		AsyncResult asyncResult;
		int status = 0; // non valid refresh token
		String token = "";
		try {
			try {
				ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
				postParams.add(new BasicNameValuePair("client_id", "YOUR_CLIENT_ID"));
				postParams.add(new BasicNameValuePair("grant_type", "nativeclient_refresh_token"));
				postParams.add(new BasicNameValuePair("refresh_token", tokenRefresh));
				postParams.add(new BasicNameValuePair("grant_type", "nativeclient_refresh_token"));
				postParams.add(new BasicNameValuePair("app_id", "YOUR_APP_ID"));
				postParams.add(new BasicNameValuePair("device_id", Session.deviceId));
				postParams.add(new BasicNameValuePair("os", "1"));

				// getResponseResult reads the body, and checkForError sets the status code tested
				// below.
				asyncResult = getResponseResult(context, executeHttpPost("https://passport.mailapp.example/sc/oauth/token", postParams), new AsyncResult());

				if (asyncResult.getStatusCode() == 200) {
					token = JsonUtil.getAccessToken(asyncResult.getResult());
					// Compared by value: the session is updated only if it still holds this
					// refresh token, so a refresh for another profile leaves the session alone.
					if (Session.defaultProfile.getTokenRefresh().equals(tokenRefresh)) {
						Session.defaultProfile.setTokenAccess(token);
						SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences(context.getString(R.string.shared_prefs_file), 0);
						SharedPreferences.Editor prefs = sharedPreferences.edit();
						prefs.putString("accessToken", Session.defaultProfile.getTokenAccess());
						prefs.commit();
					}
					// If JsonUtil yields an empty token, status stays 0 despite the 200. After any
					// outcome that throws nothing, profilesUpdateAccessToken is called with this
					// refresh token and token, so a reply other than 200 passes it an empty token.
					if (token.equals(""))
						status = 0; // non valid refresh token
					else
						status = 1;
				} else if (asyncResult.getStatusCode() == 1000) // invalid refresh token
					status = 2;
				else
					status = 0;

				// UPDATE ACCESS TOKEN IN PROFILES
				AbvDbUtils.profilesUpdateAccessToken(context, tokenRefresh, token);

			} catch (Exception e) {
				// A timeout or network error is not a non-valid token: callers then report a
				// network error and keep the session. Any other exception leaves status as set.
				if (e instanceof IOException)
					status = 3;
				// Every exception is logged, whether it is an IOException or not.
				Log.d("ABVEmailApp", e.getMessage(), e);
			}
		} catch (Throwable t) {
			Log.d("ABVEmailApp", "", t);
		}

		// For example, a 200 reply with a token gives 1 and a 1000 status gives 2. A
		// SocketTimeoutException, being an IOException, gives 3.
		return status;
	}

	public static AsyncResult executeHttpPostForJson(Context context, String postURL, ArrayList<NameValuePair> postParameters, AsyncResult asyncResult, String tokenRefresh) {

		try {
			try {
				if (InternetConnection.isNetworkAvailable(context)) {

					// Posts and parses the JSON reply into asyncResult. A null tokenRefresh turns
					// off the refresh-and-retry path, so a 3000 status is returned unchanged.
					// Failures set 102 for no network, 100 for a timeout and 101 for other
					// exceptions.
					asyncResult = getResponseResult(context, executeHttpPost(postURL, postParameters), asyncResult);

					if (asyncResult.getStatusCode() == 3000 && tokenRefresh != null) {
						int resToken = getAccessToken(context, tokenRefresh);
						if (resToken == 1) {
							postParameters = updateAccessToken(postParameters);
							// The retry reuses the same asyncResult, and a second 3000 is not
							// retried again.
							asyncResult = getResponseResult(context, executeHttpPost(postURL, postParameters), asyncResult);
						} else if (resToken == 2) {
							// invalid refresh token
							asyncResult.setStatusCode(1000);
							asyncResult.setStatusMessage("");
							asyncResult.setResult("");
						} else {
							asyncResult.setStatusCode(3000);
							asyncResult.setStatusMessage(context.getString(R.string.Unspecified_network_error));
							asyncResult.setResult("");
							// Only refresh result 0 invalidates the session, and the cast needs an
							// Activity context; result 3 just reports a network error.
							if (resToken == 0) // non valid refresh token
								Session.invalidateSession((Activity) context);
						}

					}
				} else {
					asyncResult.setStatusCode(102);
					asyncResult.setStatusMessage(context.getString(R.string.error_no_network));
					asyncResult.setResult("");
				}
			} catch (SocketTimeoutException ste) {
				Log.e("ABVEmailApp", ste.getMessage());

				asyncResult.setStatusCode(100);
				asyncResult.setStatusMessage(context.getString(R.string.Network_error));
				asyncResult.setResult("");
			} catch (Exception e) {
				Log.e("ABVEmailApp", String.valueOf(e.getMessage()));

				asyncResult.setStatusCode(101);
				asyncResult.setStatusMessage(context.getString(R.string.Network_error));
				asyncResult.setResult("");
			}
		} catch (Throwable t) {
		}
		return asyncResult;
	}

	/**
	 * Changes and returns the same list. It removes the first access_token pair and appends one
	 * with the session's current token. The break ends the loop right after the removal, so the
	 * iterator is not advanced over the changed list.
	 */
	public static ArrayList<NameValuePair> updateAccessToken(ArrayList<NameValuePair> postParameters) {

		for (NameValuePair nvp : postParameters) {
			if (nvp.getName().equals("access_token")) {
				postParameters.remove(nvp);
				break;
			}
		}
		postParameters.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));

		return postParameters;
	}

	/**
	 * Returns null on any failure, including image data that decodeStream cannot decode. There is
	 * no token refresh on this path.
	 */
	public static Bitmap executeHttpPostForBitmap(String postURL, ArrayList<NameValuePair> postParameters) {

		Bitmap bitmap = null;
		InputStream is;

		try {

			HttpResponse response = executeHttpPost(postURL, postParameters);
			is = response.getEntity().getContent();

			bitmap = BitmapFactory.decodeStream(is);
			is.close();

		} catch (Exception e) {
			Log.e("ABVEmailApp", e.getMessage());
			bitmap = null;
		}
		return bitmap;
	}

	/**
	 * 
	 * @param context
	 * @param postURL
	 * @param postParameters
	 * @param tokenRefresh
	 * @return InputStream
	 */
	public static InputStream executeHttpPostForDownload(Context context, String postURL, ArrayList<NameValuePair> postParameters, String tokenRefresh) {

		// Returns the response stream on HTTP 200 for the caller to read and close. Otherwise the
		// error body is read, and on status 3000 the token is refreshed and the retried response's
		// stream is returned without a status check. Callers see only a stream or null, never the
		// local asyncResult.
		InputStream is = null;

		try {
			try {

				HttpResponse response = executeHttpPost(postURL, postParameters);

				if (response.getStatusLine().getStatusCode() != 200) {
					// Non-200 bodies are read in full and checked as JSON errors to find the 3000
					// status.
					String result = getDownloadResult(response.getEntity().getContent());

					AsyncResult asyncResult = new AsyncResult();
					asyncResult.setResult(result);
					asyncResult = JsonUtil.checkForError(context, asyncResult);

					if (asyncResult.getStatusCode() == 3000) {
						int resToken = getAccessToken(context, tokenRefresh);
						if (resToken == 1) {
							postParameters = updateAccessToken(postParameters);
							response = executeHttpPost(postURL, postParameters);
							is = response.getEntity().getContent();
						} else if (resToken == 2) {
							// invalid refresh token
							asyncResult.setStatusCode(1000);
							asyncResult.setStatusMessage("");
							asyncResult.setResult("");
						} else {
							is = null;
							asyncResult.setStatusCode(3000);
							asyncResult.setStatusMessage(context.getString(R.string.Unspecified_network_error));
							asyncResult.setResult("");
							if (resToken == 0) // non valid refresh token
								Session.invalidateSession((Activity) context);
						}

					}
				} else
					is = response.getEntity().getContent();

			} catch (Exception e) {
				Log.e("ABVEmailApp", e.getMessage());
			}
		} catch (Throwable t) {
		}
		return is;

	}

	/**
	 * Lines are joined without separators, and the caller's stream is left open.
	 */
	private static String getDownloadResult(InputStream in) throws Exception {
		BufferedReader r = new BufferedReader(new InputStreamReader(in));
		StringBuilder result = new StringBuilder();
		String line;
		while ((line = r.readLine()) != null) {
			result.append(line);
		}
		return result.toString();
	}

	/**
	 * Line breaks are dropped, so lines "a" and "b" give "ab". The stream is closed in every case,
	 * and a read error returns the text read so far.
	 */
	private static String convertStreamToString(InputStream is) {
		BufferedReader reader = new BufferedReader(new InputStreamReader(is));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line);
			}
		} catch (IOException e) {
			Log.e("ABVEmailApp", e.getMessage());
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				Log.e("ABVEmailApp", e.getMessage());
			}
		}

		return sb.toString();
	}

	private static AsyncResult getResponseResult(Context context, HttpResponse response, AsyncResult asyncResult) throws Exception {

		// A null response gets status 9999 and a fixed error text and skips checkForError.
		if (response == null) {
			asyncResult.setStatusCode(9999);
			asyncResult.setResult("{\"error\":101,\"error_description\":\"response = null\"");
		} else {
			String result = convertStreamToString(response.getEntity().getContent());
			asyncResult.setResult(result);
			// checkForError sets the status code from the body text, and callers test it for 200,
			// 1000 and 3000.
			asyncResult = JsonUtil.checkForError(context, asyncResult);
		}

		return asyncResult;
	}

	/**
	 * Reads the upload's success or error body and classifies it with checkForError. Exceptions
	 * become status 9999 with a generated error JSON.
	 */
	public static AsyncResult getFileUploadResult(Context context, HttpURLConnection urlConn, AsyncResult asyncResult) {

		try {
			String result = "";

			if (urlConn.getResponseCode() == HttpURLConnection.HTTP_OK) {
				result = convertStreamToString(urlConn.getInputStream());
			} else {
				// getErrorStream can be null, e.g. with no error body; the reader then fails with
				// an unchecked exception, which the handler below reports as an error.
				result = convertStreamToString(urlConn.getErrorStream());
			}

			asyncResult.setResult(result);

			asyncResult = JsonUtil.checkForError(context, asyncResult);

		} catch (Exception e) {
			Log.d("ABVEmailApp", "", e);
			asyncResult.setStatusCode(9999);
			// formatResult keeps the message from ending the JSON string early; for example, Bad
			// "x": y becomes Bad 'x' -  y.
			if (e.getMessage() != null)
				asyncResult.setResult("{\"error\":101,\"error_description\":\"" + formatResult(e.getMessage()) + "\"}");
			else
				asyncResult.setResult("{\"error\":101}");
		}

		return asyncResult;
	}

	private static String formatResult(String result) {
		return result.replace(":", " - ").replace("\"", "'");
	}

	@SuppressWarnings("unused")
	private static void dumpParams(ArrayList<NameValuePair> params) {
		// Debug helper that logs each pair as name : value.
		for (NameValuePair nvp : params) {
			Log.d("ABVEmailApp", nvp.getName() + " : " + nvp.getValue());
		}
	}
}
