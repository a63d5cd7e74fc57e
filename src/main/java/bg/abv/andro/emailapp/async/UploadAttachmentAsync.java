/*
 * Uploads one attachment file as a multipart POST on a background thread and reports the server's
 * result string to a listener. The constructor picks the image or the generic progress bar from
 * the attachment's view. doInBackground checks connectivity and uploads, and on status 3000 it
 * refreshes the access token once and repeats the upload. uploadFile streams the file in 1024-byte
 * reads and publishes a percentage, which onProgressUpdate applies on the UI thread. The
 * asyncResult field carries the status code and result through these steps, and status 1000
 * suppresses the listener callback.
 */
package bg.abv.andro.emailapp.async;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.model.AttachmentModel;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.network.InternetConnection;
import bg.abv.andro.emailapp.other.Session;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class UploadAttachmentAsync extends AsyncTask<Void, Long, AsyncResult> {

	private AsyncTaskCompleteListener<String> listener;
	Context context;
	/**
	 * Created in the constructor and reused throughout: uploadFile and the token-refresh branches
	 * write into it, and onPostExecute reads its status code.
	 */
	AsyncResult asyncResult;
	AttachmentModel attModel;
	ProgressBar progressBar;

	public UploadAttachmentAsync(AttachmentModel attModel, Context context, AsyncTaskCompleteListener<String> listener) {
		this.context = context;
		this.listener = listener;
		asyncResult = new AsyncResult();
		this.attModel = attModel;

		// set progressbar
		if (attModel.getContentType().startsWith("image") || attModel.getFileType().equals("images")) {
			// A content type starting with "image" or a file type of "images" selects the image
			// progress bar. The chosen view must exist in the attachment's view for setMax below
			// to work.
			progressBar = (ProgressBar) this.attModel.getView().findViewById(R.id.imgLoadProgress);
		} else {
			progressBar = (ProgressBar) this.attModel.getView().findViewById(R.id.attLoadProgress);
		}

		// set to determinate value
		progressBar.setMax(100);
		// The bar starts at 0 of 100, and onProgressUpdate later sets the percentage computed in
		// uploadFile.
		progressBar.setProgress(0);
	}

	@Override
	protected void onPostExecute(AsyncResult result) {
		// The bar goes back to indeterminate whatever the outcome. Status 1000 skips the listener,
		// so the caller gets no callback in that case.
		progressBar.setIndeterminate(true);
		if (asyncResult.getStatusCode() != 1000)
			listener.onTaskComplete(result.getResult());

	}

	// override onProgress
	protected void onProgressUpdate(Long... values) {
		// Runs on the UI thread with the percentage published by uploadFile; for example, 512 of
		// 2048 bytes gives 25.
		progressBar.setProgress(values[0].intValue());
	}

	@Override
	protected AsyncResult doInBackground(Void... params) {
		try {
			try {
				ArrayList<NameValuePair> postParams = new ArrayList<NameValuePair>();
				postParams.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
				// The model's message id goes in as tomsgid, and uploadFile writes these pairs as
				// form fields after the file part.
				postParams.add(new BasicNameValuePair("tomsgid", Long.toString(attModel.getMsgId())));

				if (InternetConnection.isNetworkAvailable(context)) {
					asyncResult = uploadFile(context, "https://apis.mailapp.example/mobile/sc/attachment/upload", postParams, attModel.getFileName(), asyncResult);
					// On status 3000 the access token is refreshed. A result of 1 swaps the
					// access_token pair and repeats the upload once, so a second 3000 is returned
					// as it is.
					if (asyncResult.getStatusCode() == 3000) {
						int resToken = CustomHttpClient.getAccessToken(context, Session.defaultProfile.getTokenRefresh());
						if (resToken == 1) {
							postParams = CustomHttpClient.updateAccessToken(postParams);
							asyncResult = uploadFile(context, "https://apis.mailapp.example/mobile/sc/attachment/upload", postParams, attModel.getFileName(), asyncResult);
						} else if (resToken == 2) {
							// invalid refresh token
							asyncResult.setStatusCode(1000);
							asyncResult.setStatusMessage("");
							asyncResult.setResult("");
						} else {
							// Refresh results 0 and 3 both report a network error, but only 0 also
							// invalidates the session, which needs context to be an Activity.
							asyncResult.setStatusCode(3000);
							asyncResult.setStatusMessage(context.getString(R.string.Unspecified_network_error));
							asyncResult.setResult("");
							if (resToken == 0) // non valid refresh token
								Session.invalidateSession((Activity) context);
						}

					}
				} else {
					// Status 102 marks no network, and no upload is attempted.
					asyncResult.setStatusCode(102);
					asyncResult.setStatusMessage(context.getString(R.string.error_no_network));
					asyncResult.setResult("");
				}
			} catch (SocketTimeoutException ste) {
				Log.e("ABVEmailApp", ste.getMessage());

				// Timeouts get status 100 with the exception's message. Other exceptions get 101
				// and keep any earlier message when the new one is null.
				asyncResult.setStatusCode(100);
				asyncResult.setStatusMessage(ste.getMessage());
				asyncResult.setResult("");
			} catch (Exception e) {
				// String.valueOf keeps a null exception message from making the logger throw.
				Log.e("ABVEmailApp", String.valueOf(e.getMessage()));

				asyncResult.setStatusCode(101);
				if (e.getMessage() != null)
					asyncResult.setStatusMessage(e.getMessage());
				asyncResult.setResult("");
			}
		} catch (Throwable t) {
		}
		// The same asyncResult object is returned in every case. An Error caught by the outer
		// handler leaves it as far as it had got.
		return asyncResult;
	}

	/**
	 * Builds the multipart request by hand and returns the result parsed by getFileUploadResult.
	 * Exceptions are caught here and recorded as status 101 rather than thrown.
	 */
	private AsyncResult uploadFile(Context context, String urlTo, ArrayList<NameValuePair> params, String filepath, AsyncResult asyncResult) throws Exception {

		String attachmentName = "files";
		String crlf = "\r\n";
		String delimiterPrefix = "------";
		String boundaryPrefix = "----";
		// The header declares the boundary with four dashes, and the body lines add two more as
		// multipart delimiters require. For 12345 the header reads ----12345, each part starts
		// with ------12345, and the body ends with ------12345--.
		String boundary = "" + Long.toString(System.currentTimeMillis());
		StringBuffer errorBuffer = new StringBuffer();

		try {
			try {

				// use a TLS socket factory for the HTTPS connection
				SSLContext sc = SSLContext.getInstance("TLS");
				// Null arguments make the context use the platform's default key managers, trust
				// managers and random source.
				sc.init(null, null, null);
				SSLSocketFactory ssf = sc.getSocketFactory();

				// The progress bar is changed on the UI thread.
				progressBar.post(new Runnable() {
					public void run() {
						progressBar.setIndeterminate(false);
					}
				});

				File file = new File(filepath);

				URL url = new URL(urlTo);
				HttpsURLConnection conn = (HttpsURLConnection) url.openConnection();
				conn.setSSLSocketFactory(ssf);
				conn.setDoInput(true);
				conn.setDoOutput(true);
				conn.setUseCaches(false);

				// Chunked streaming sends the body in 1024-byte chunks without buffering all of
				// it, so the connection needs no content length.
				conn.setChunkedStreamingMode(1024);

				conn.setRequestMethod("POST");
				conn.setRequestProperty("Connection", "Keep-Alive");
				conn.setRequestProperty("User-Agent", "Android Multipart HTTP Client 1.0");
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundaryPrefix
						+ boundary);

				// -------------------------------------------------------------------------
				// UPLOAD ATTACHMENT
				// -------------------------------------------------------------------------
				DataOutputStream dos = new DataOutputStream(conn.getOutputStream());

				dos.writeBytes(delimiterPrefix + boundary + crlf);
				// The file name is URL-encoded, so spaces become + and non-ASCII characters become
				// %XX escapes in the filename value.
				dos.writeBytes("Content-Disposition: form-data; name=\"" + attachmentName + "\"; filename=\""
						+ URLEncoder.encode(file.getName(), "UTF-8") + "\"" + crlf);
				// guessContentTypeFromName returns null for unknown extensions, which are sent as
				// application/octet-stream.
				String contentType = URLConnection.guessContentTypeFromName(file.getName());
				dos.writeBytes("Content-Type: " + (contentType != null ? contentType : "application/octet-stream") + crlf);
				dos.writeBytes("Content-transfer-encoding: binary");
				dos.writeBytes(crlf);
				// The blank line ends the part headers, and the raw file bytes follow directly.
				dos.writeBytes(crlf);

				FileInputStream fileInputStream = new FileInputStream(file);

				// Progress is measured against the size recorded in the model. With loadSize 3000
				// and reads of 1024, 1024 and 952 bytes, integer division publishes 34, 68 and
				// 100.
				long loadSize = attModel.getFileSize();

				// create a buffer of maximum size

				int READ_BUFFER_SIZE = 1024;
				long totalRead = 0;
				byte[] buffer = new byte[READ_BUFFER_SIZE];
				int len = 0;
				while ((len = fileInputStream.read(buffer)) != -1) {
					dos.write(buffer, 0, len);
					totalRead += len;
					publishProgress((100 * totalRead) / loadSize);
				}
				fileInputStream.close();

				// This CRLF ends the file part before the next delimiter.
				dos.writeBytes(crlf);

				// --------------------
				// ADD AS PARAMETERS
				// --------------------
				for (NameValuePair nvp : params) {
					// Each pair becomes a plain form field. writeBytes keeps only the low byte of
					// each char, so values are expected to be ASCII.
					String key = nvp.getName();
					String value = nvp.getValue();
					dos.writeBytes(delimiterPrefix + boundary + crlf);
					dos.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + crlf);
					dos.writeBytes(crlf);
					dos.writeBytes(value);
					dos.writeBytes(crlf);
				}

				// The trailing -- marks this as the closing delimiter of the multipart body.
				dos.writeBytes(delimiterPrefix + boundary + "--" + crlf);
				dos.flush();
				dos.close();

				// The response is read only after the output stream has been flushed and closed,
				// and the connection is disconnected afterwards.
				asyncResult = CustomHttpClient.getFileUploadResult(context, conn, asyncResult);
				conn.disconnect();

			} catch (Exception e) {
				Log.d("ABVEmailApp", "--------------------------------------------------------");
				Log.d("ABVEmailApp", e.getMessage(), e);
				Log.d("ABVEmailApp", "--------------------------------------------------------");

				asyncResult.setStatusCode(101);
				if (e.getMessage() != null)
					asyncResult.setStatusMessage(e.getMessage());
				asyncResult.setResult("");
			}
		} catch (Throwable t) {
		}
		return asyncResult;
	}
}
