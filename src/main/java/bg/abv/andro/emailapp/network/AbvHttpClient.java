/*
 * Sends HTTPS requests through HttpsURLConnection and packs each outcome into AbvHttpResponse or
 * AbvAsyncResult objects for callers. executeHttpPost and executeHttpGet first ask the
 * InternetConnectionChecker whether a network is available, then delegate to httpPost or httpGet.
 * Those methods read either the normal or the error stream into the response's byte buffer and
 * record the status code. executeHttpDownloadPost streams an attachment into the public Downloads
 * directory while driving a progress notification, and httpUpload sends one file plus two text
 * fields as multipart/form-data. getAccessToken reuses httpPost to trade the stored refresh token
 * for a new access token, and httpUpload and writeParams share the boundary field.
 */
package bg.abv.andro.emailapp.network;

import android.app.DownloadManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.application.AbvApplication;
import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.database.AbvDbUtils;
import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.other.Notificator;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLHandshakeException;

/**
 * Wrapper class around HttpsURLConnection, handling POST and GET requests.
 */
public class AbvHttpClient {
    /**
     * The header declares the boundary with four hyphens while body delimiters use six, because
     * each multipart delimiter is "--" followed by the declared boundary; with boundary "123" the
     * header says "----123" and each body delimiter line reads "------123".
     */
    private static String hyphensHeader = "----";
    private static String hyphensBody = "------";
    /**
     * CRLF separates every multipart header line, the blank line that ends a part's headers, and
     * the parts themselves.
     */
    private static String lineEnd = "\r\n";
    private static final String DOWNLOAD_CHANNEL_ID = "abv_app_download_channel_01";
    /**
     * Set fresh by each httpUpload call and read by writeParams while that call builds its body,
     * so all calls on one instance share this value.
     */
    private String boundary = "";
    /**
     * Consulted only by executeHttpPost and executeHttpGet; downloads, uploads and token refresh
     * go out without this check.
     */
    private InternetConnectionChecker internetConnectionChecker;

    public AbvHttpClient() {
        internetConnectionChecker = new InternetConnectionChecker();
    }

    /**
     * Creates HttpURLConnection with POST method
     *
     * @param url    - url
     * @param params - post parameters
     */
    private AbvHttpResponse httpPost(String url, Map<String, String> params, AbvHttpResponse abvHttpResponse) {
        // The caller supplies abvHttpResponse; its status code and byte buffer are filled in place
        // and the same object is returned.
        HttpsURLConnection urlConnection = null;
        OutputStream out = null;
        BufferedInputStream in = null;
        try {
            URL obj = new URL(url);
            // The cast means a non-HTTPS URL throws ClassCastException, which the outer catch
            // logs, leaving the byte array null.
            urlConnection = (HttpsURLConnection) obj.openConnection();
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate, br");
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
            urlConnection.setRequestProperty("Connection", "close");
            urlConnection.setConnectTimeout(Constants.HTTP_CONNECT_TIMEOUT);
            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setDefaultUseCaches(false);

            // The form body must be written before any input stream or response code is requested,
            // because asking for the response sends the request.
            out = urlConnection.getOutputStream();
            // URLEncoder output holds only ASCII characters, so the default charset used by
            // getBytes yields the same bytes as UTF-8.
            out.write(getPostDataString(params).getBytes());
            out.close();

            // getInputStream throws for 4xx and 5xx statuses, so the error stream is read instead
            // and callers still get the server's error body; the finally block records the status
            // code on either path.
            try {
                in = new BufferedInputStream(urlConnection.getInputStream());
            } catch (IOException e) {
                in = new BufferedInputStream(urlConnection.getErrorStream());
            } finally {
                // If no response was received, getResponseCode itself throws, and control passes
                // to the outer catch.
                abvHttpResponse.setResponseCode(urlConnection.getResponseCode());
            }

            // Copies the body 4 KB at a time, appending each chunk to the response's buffer until
            // read returns -1.
            byte[] buf = new byte[4096];
            int len = 0;
            while ((len = in.read(buf)) != -1) {
                abvHttpResponse.getByteArray().write(buf, 0, len);
            }
        } catch (Exception e) {
            // Only a TLS handshake failure gets its own code; other failures keep whatever status
            // code was already set.
            if (e instanceof SSLHandshakeException) {
                abvHttpResponse.setResponseCode(NetworkStatusCodes.ERROR_TLS_HANDSHAKE);
            }
            AbvLog.f(e);
            // A null byte array tells callers the body is unusable after any exception.
            abvHttpResponse.setByteArray(null);
        } finally {
            // The connection is released first, then each stream is closed separately so one close
            // failure does not skip the others.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    AbvLog.d("abvemailapp", "CAUGHT EXCEPTION: " + "\n" + e.getMessage());

                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    AbvLog.d("abvemailapp", "CAUGHT EXCEPTION: " + "\n" + e.getMessage());

                }
            }
        }
        return abvHttpResponse;
    }

    private AbvHttpResponse httpGet(String theUrl) {
        // Unlike httpPost, this method creates its own response object and sets no timeouts or
        // extra headers beyond User-Agent.
        AbvHttpResponse abvHttpResponse = new AbvHttpResponse();
        HttpsURLConnection con = null;
        BufferedInputStream in = null;
        try {
            URL obj = null;
            try {
                obj = new URL(theUrl);
            } catch (MalformedURLException e) {
                AbvLog.e(e.getMessage());
                // MalformedURLException is an IOException, so after this rethrow the outer catch
                // logs it again and the empty response is returned.
                throw e;
            }
            con = (HttpsURLConnection) obj.openConnection();
            try {
                // A ProtocolException here is only logged; GET is also the connection's default
                // method.
                con.setRequestMethod("GET");
            } catch (ProtocolException e) {
                AbvLog.e(e.getMessage());
            }
            con.setRequestProperty("User-Agent", "Mozilla/5.0");
            try {
                in = new BufferedInputStream(con.getInputStream());
            } catch (IOException e) {
                in = new BufferedInputStream(con.getErrorStream());
            } finally {
                // The status code is stored whether the normal or the error stream was opened.
                abvHttpResponse.setResponseCode(con.getResponseCode());
            }
            byte[] buf = new byte[4096];
            int len = 0;
            while ((len = in.read(buf)) != -1) {
                abvHttpResponse.getByteArray().write(buf, 0, len);
            }
        } catch (IOException e) {
            AbvLog.e(e.getMessage());
        } finally {
            if (con != null) {
                con.disconnect();
            }
            // The broad catch also covers the case where no stream was opened and in is still
            // null.
            try {
                in.close();
            } catch (Exception e2) {
                AbvLog.d("", e2);
            }
        }
        return abvHttpResponse;
    }

    /**
     * POSTs params and saves the body as fileName in the public Downloads directory, keeping one
     * notification updated. On HTTP 400 or above, the error body goes into the response buffer
     * instead. On any exception, the notification shows an error and the byte array becomes null.
     * contentLength is used only to compute the percentage shown.
     */
    private AbvHttpResponse httpDownload(String url, Map<String, String> params, String fileName, long contentLength, String mimeType, AbvHttpResponse abvHttpResponse) {
        OutputStream out = null;
        BufferedInputStream in = null;
        FileOutputStream fos = null;
        long totalSize = 0;

        Notificator notificator = new Notificator(
                AbvSession.getContext());
        NotificationCompat.Builder notifBuilder = new NotificationCompat.Builder(AbvSession.getContext(), "Other");

        // Every notify call for this attachment uses this tag, so each update replaces the same
        // notification; a missing key contributes the text "null" through string concatenation.
        String tag = params.get("msgid") + params.get("attachmentid");

        // The same request code is used for every completed-download PendingIntent.
        int pendingIntentID = 6324;

        HttpsURLConnection urlConnection = null;
        try {
            notifBuilder.setContentTitle(fileName);
            notifBuilder.setContentText("");
            notifBuilder.setSmallIcon(android.R.drawable.stat_sys_download);
            // An indeterminate bar is shown until the response status is known.
            notifBuilder.setProgress(0, 0, true);
            notificator.notify(tag, notifBuilder.build());

            URL obj = new URL(url);
            urlConnection = (HttpsURLConnection) obj.openConnection();
            urlConnection.setReadTimeout(Constants.HTTP_READ_TIMEOUT);
            urlConnection.setConnectTimeout(Constants.HTTP_CONNECT_TIMEOUT);
            urlConnection.setRequestMethod("POST");
            urlConnection.setRequestProperty("Accept-Encoding", "gzip, deflate, br");
            urlConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");

            urlConnection.setDoInput(true);
            urlConnection.setDoOutput(true);

            out = urlConnection.getOutputStream();
            out.write(getPostDataString(params).getBytes());
            out.flush();
            out.close();
            // Reading the status sends the request and decides which branch below handles the
            // body.
            abvHttpResponse.setResponseCode(urlConnection.getResponseCode());

            byte[] buf = new byte[4096];
            int len = 0;
            // For error statuses nothing is written to disk; the notification switches to the
            // error text and icon, and the server's error body is kept.
            if (abvHttpResponse.getResponseCode() >= 400) {
                notifBuilder.setContentText(AbvSession.getContext().getString(R.string.download_error));
                notifBuilder.setProgress(0, 0, false);
                notifBuilder.setSmallIcon(android.R.drawable.stat_notify_error);

                notificator.notify(tag, notifBuilder.build());

                in = new BufferedInputStream(urlConnection.getErrorStream());
                while ((len = in.read(buf, 0, 4096)) != -1) {
                    abvHttpResponse.getByteArray().write(buf, 0, len);
                }
            } else {
                // Downloads the attachment
                if (!Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).exists()) {
                    // The result of mkdirs is ignored; if the directory still cannot be used,
                    // opening the FileOutputStream throws and the catch shows the error
                    // notification.
                    Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS).mkdirs();
                }
                String path = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).getAbsolutePath();
                // Ensures the separator, so that appending fileName yields a path inside the
                // directory.
                if (!path.endsWith("/")) {
                    path += "/";
                }
                String destinationFile = path + fileName;
                File f = new File(destinationFile);
                // Rejects names that resolve outside Downloads: if Downloads is /x/Download, the
                // name "../notes.txt" resolves to /x/notes.txt, which lacks the "/x/Download/"
                // prefix, so the IOException leads to the error notification before anything is
                // written.
                String downloadDirPath = new File(path).getCanonicalPath();
                if (!f.getCanonicalPath().startsWith(downloadDirPath + File.separator)) {
                    throw new IOException("Invalid file name: " + fileName);
                }
                in = new BufferedInputStream(urlConnection.getInputStream());
                // An existing file with the same name is overwritten.
                fos = new FileOutputStream(f);

                //THE DOWNLOADING
                long lastUpdate = 0;
                // Progress updates are throttled to at most one per second, and because lastUpdate
                // starts at 0 the first chunk always posts one.
                while ((len = in.read(buf, 0, 4096)) != -1) {
                    totalSize += len;
                    fos.write(buf, 0, len);

                    long now = System.currentTimeMillis();
                    if (now > lastUpdate + 1000) {
                        // The multiplication is done in long before dividing, so large files
                        // neither overflow nor lose precision: 512000 bytes of 2048000 gives
                        // 100*512000/2048000 = 25. A contentLength of zero makes this division
                        // throw ArithmeticException, which ends in the error notification.
                        int progress = (int) (100L * totalSize / contentLength);
                        notifBuilder.setProgress(100, progress, false);
                        notificator.notify(tag, notifBuilder.build());
                        lastUpdate = now;
                    }
                }
                // The file is flushed and closed before the bar is shown as full.
                fos.flush();
                fos.close();
                //Set the notification to complete
                notifBuilder.setProgress(100, 100, false);
                notificator.notify(tag, notifBuilder.build());

                //Create the intent for the notification manager and set the action
                Intent notificationIntent = new Intent();
                // The read grant lets the app that handles the content URI open the file.
                notificationIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                if (mimeType != null) {
                    notificationIntent.setAction(Intent.ACTION_VIEW);
                    setIntentDataAndType(mimeType, f, notificationIntent);
                } else {
                    notificationIntent.setAction(Intent.ACTION_GET_CONTENT);
                    setIntentDataAndType("file/*", Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), notificationIntent);
                }
                try {
                    // The type registered with DownloadManager falls back to
                    // application/octet-stream when null or blank; the intent above already used
                    // the original value.
                    if (mimeType == null || mimeType.trim().equals("")) {
                        mimeType = "application/octet-stream";
                    }
                    DownloadManager dm = (DownloadManager) AbvSession.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
                    // Registers the saved file using fileName as both title and description, with
                    // media scanning allowed and the system's own notification turned off, since
                    // this method posts its own. Any failure is logged, and the download is still
                    // reported complete.
                    dm.addCompletedDownload(fileName, fileName, true, mimeType, destinationFile, totalSize, false);
                } catch (Exception ex) {
                    AbvLog.d("Error adding to download manager : " + ex);
                }

                //Set the intent in the NotificationBuilder
                PendingIntent resultPendingIntent = PendingIntent.getActivity(
                        AbvSession.getContext(), pendingIntentID, notificationIntent, 0);

                //Complete the notification
                notifBuilder
                        .setContentText(AbvSession.getContext().getString(R.string.download_complete))
                        .setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setAutoCancel(true)
                        .setContentIntent(resultPendingIntent)
                        .setProgress(0, 0, false);

                // The final notify replaces the progress bar with the completed state, which
                // cancels itself when tapped.
                notificator.notify(tag, notifBuilder.build());
            }
        } catch (Exception e) {

            // Covers connection failures, the path check, file I/O and arithmetic errors alike.
            AbvLog.e(e.getMessage(), e);
            // Sets the download notification to error
            notifBuilder
                    .setContentText(AbvSession.getContext().getString(R.string.download_error))
                    .setProgress(0, 0, false)
                    .setSmallIcon(android.R.drawable.stat_notify_error);

            notificator.notify(tag, notifBuilder.build());

            // Only exception paths null the array; the HTTP-error branch keeps the error body.
            abvHttpResponse.setByteArray(null);
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    AbvLog.d("abvemailapp", "CAUGHT EXCEPTION: " + "\n" + e.getMessage());

                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    AbvLog.d("abvemailapp", "CAUGHT EXCEPTION: " + "\n" + e.getMessage());

                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    AbvLog.d("abvemailapp", "CAUGHT EXCEPTION: " + "\n" + e.getMessage());

                }
            }
        }
        return abvHttpResponse;
    }

    private void setIntentDataAndType(String mimeType, File file, Intent notificationIntent) {
        if (Utils.isNougatOrHigher()) {
            notificationIntent.setDataAndType(
                    FileProvider.getUriForFile(
                            AbvApplication.getAppContext(),
                            AbvApplication.getAppContext().getApplicationContext().getPackageName() + ".other.AbvFileProvider",
                            file),
                    mimeType);
        } else {
            notificationIntent.setDataAndType(
                    Uri.fromFile(file),
                    mimeType);
        }
    }

    /**
     * Sends filePath as a multipart part named "files", then access_token and tomsgid fields, then
     * the closing delimiter. Returns the status code and the body text of the response or error
     * stream. Any exception yields STATUS_NETWORK_ERROR, the exception message when there is one,
     * and an empty result.
     */
    public AbvAsyncResult httpUpload(String url, Long userMsgGuid, String filePath, String accessToken, Context context) {
        // A new boundary per upload comes from the current time in milliseconds; it is stored in
        // the field so writeParams uses the same value.
        boundary = "" + Long.toString(System.currentTimeMillis());
        DataOutputStream out = null;
        HttpsURLConnection connection = null;
        FileInputStream fileInputStream = null;
        AbvAsyncResult result = new AbvAsyncResult(context);

        try {
            // Initialising with nulls makes SSLContext use the default key managers, trust
            // managers and random source.
            SSLContext sslcontext = SSLContext.getInstance("TLS");
            sslcontext.init(null, null, null);

            File sourceFile = new File(filePath);
            URL obj = new URL(url);
            connection = (HttpsURLConnection) obj.openConnection();
            connection.setSSLSocketFactory(sslcontext.getSocketFactory());
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(Constants.HTTP_CONNECT_TIMEOUT);
            // A chunk length of 0 selects the default chunk size, so the file is streamed without
            // a Content-Length and without buffering the whole body.
            connection.setChunkedStreamingMode(0);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("User-Agent", "Android Multipart HTTP Client 1.0");
            connection.setRequestProperty("Content-Type",
                    "multipart/form-data; boundary=" + AbvHttpClient.hyphensHeader + boundary);

            out = new DataOutputStream(connection.getOutputStream());
            // The opening delimiter must come before the first part's headers.
            out.writeBytes(AbvHttpClient.hyphensBody + boundary + AbvHttpClient.lineEnd);
            String fileName = sourceFile.getName();
            out.writeBytes("Content-Disposition: form-data; name=\"files\"; filename=\""
                    + fileName + "\"" + AbvHttpClient.lineEnd);

            // The MIME type is guessed from the file extension, for example "a.png" gives
            // image/png; an unknown extension falls back to application/octet-stream.
            String contentType = URLConnection.guessContentTypeFromName(fileName);
            out.writeBytes("Content-Type: " + (contentType != null ? contentType : "application/octet-stream")
                    + AbvHttpClient.lineEnd);

            out.writeBytes("Content-transfer-encoding: binary");
            out.writeBytes(AbvHttpClient.lineEnd);
            // This second CRLF leaves a blank line that ends the part headers, so the raw file
            // bytes follow.
            out.writeBytes(AbvHttpClient.lineEnd);
            fileInputStream = new FileInputStream(sourceFile);
            int bytesRead;
            byte[] buffer = new byte[1024];

            while ((bytesRead = fileInputStream.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            // Ends the file content, so the next delimiter starts on its own line.
            out.writeBytes(AbvHttpClient.lineEnd);

            writeParams(out, "access_token", accessToken);
            // A null userMsgGuid is unboxed here and throws NullPointerException, which is
            // reported as a network error.
            writeParams(out, "tomsgid", Long.toString(userMsgGuid));

            // final boundary
            out.writeBytes(AbvHttpClient.hyphensBody + boundary + "--" + AbvHttpClient.lineEnd);

            // Responses from the server (code and message)
            out.flush();

            // Asking for the status completes the request; it must follow the final delimiter and
            // flush.
            result.setStatusCode(connection.getResponseCode());

            // Error statuses carry their body on the error stream, so the stream is picked by
            // status before reading it as text.
            if (connection.getResponseCode() >= 400) {
                result.setResult(getUploadResult(connection.getErrorStream()));
            } else {
                result.setResult(getUploadResult(connection.getInputStream()));
            }

        } catch (Exception e) {
            AbvLog.d("abvemailapp", "--------------------------------------------------------");
            AbvLog.d("abvemailapp", e.getMessage());
            AbvLog.d("abvemailapp", "--------------------------------------------------------");
            result.setStatusCode(NetworkStatusCodes.STATUS_NETWORK_ERROR);
            // Some exceptions carry no message, so the status message is set only when one exists.
            if (e.getMessage() != null) {
                result.setStatusMessage(e.getMessage());
            }
            result.setResult("");
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException e) {
                    AbvLog.d("abvemailapp", "CAUGHT EXCEPTION: " + "\n" + e.getMessage());

                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    AbvLog.d("abvemailapp", "CAUGHT EXCEPTION: " + "\n" + e.getMessage());

                }
            }
        }
        return result;
    }

    /**
     * Writes one text field part: delimiter, disposition header, blank line, value and CRLF. It
     * relies on the boundary set by httpUpload and must be called after the file part and before
     * the closing delimiter.
     */
    private void writeParams(DataOutputStream out, String key, String value) throws Exception {
        out.writeBytes(AbvHttpClient.hyphensBody + boundary + AbvHttpClient.lineEnd);
        out.writeBytes("Content-Disposition: form-data; name=\"" + key + "\"" + AbvHttpClient.lineEnd);
        out.writeBytes(AbvHttpClient.lineEnd);
        out.writeBytes(value);
        out.writeBytes(AbvHttpClient.lineEnd);
    }

    /**
     * Joins all lines without their line breaks, so a multi-line body comes back as one line. If
     * reading fails midway, whatever was read so far is returned.
     */
    private String getUploadResult(InputStream inputStream) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        StringBuilder result = new StringBuilder();
        try {
            while ((line = reader.readLine()) != null) {
                result.append(line);
            }
        } catch (IOException e) {
            // Return whatever was read so far
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    AbvLog.d("abvemailapp", "CAUGHT EXCEPTION: " + "\n" + e.getMessage());
                }
            }
        }
        return result.toString();
    }


    /**
     * Without a network, no request is made; the result gets the no-internet status, a localized
     * message and an empty result string.
     */
    public AbvAsyncResult executeHttpPost(Context context, String url, Map<String, String> params, AbvAsyncResult abvAsyncResult) {
        if (internetConnectionChecker.isNetworkAvailable(context)) {
            abvAsyncResult.setAbvHttpResponse(this.httpPost(url, params, new AbvHttpResponse()));
        } else {
            abvAsyncResult.setStatusCode(NetworkStatusCodes.STATUS_NO_INTERNET_ERROR);
            abvAsyncResult.setStatusMessage(AbvApplication.getAppContext().getString(R.string.error_no_network));
            abvAsyncResult.setResult("");
        }
        return abvAsyncResult;
    }

    /**
     * Checks connectivity against the session context, since no Context is passed in.
     */
    public AbvAsyncResult executeHttpGet(String url, AbvAsyncResult abvAsyncResult) {
        if (internetConnectionChecker.isNetworkAvailable(AbvSession.getContext())) {
            abvAsyncResult.setAbvHttpResponse(this.httpGet(url));
        } else {
            abvAsyncResult.setStatusCode(NetworkStatusCodes.STATUS_NO_INTERNET_ERROR);
            abvAsyncResult.setStatusMessage(AbvApplication.getAppContext().getString(R.string.error_no_network));
            abvAsyncResult.setResult("");
        }
        return abvAsyncResult;
    }

    /**
     * Makes no connectivity check; a failure shows up in the notification and in a null byte
     * array.
     */
    public AbvAsyncResult executeHttpDownloadPost(String url, Map<String, String> params, String fileName, long contentLength, String mimeType, AbvAsyncResult abvAsyncResult) {
        abvAsyncResult.setAbvHttpResponse(this.httpDownload(url, params, fileName, contentLength, mimeType, new AbvHttpResponse()));
        return abvAsyncResult;
    }

    /**
     * Posts the stored refresh token and, on HTTP 200, stores the new access token from the JSON
     * reply. Returns null if any Exception occurs, so callers must handle null, and returns the
     * result object for other Throwables.
     */
    public AbvAsyncResult getAccessToken(Context context, Session session, AbvAsyncResult abvAsyncResult) {

        try {
            // Refresh the access token for the current profile

            String urlProfileAuth = "https://passport.mail.example/sc/oauth/token";
            // In a HashMap the order of parameters in the encoded body is unspecified, and
            // repeating a put for the same key leaves a single entry.
            Map<String, String> postParams = new HashMap<>();
            postParams.put("client_id", "YOUR_CLIENT_ID");
            postParams.put("grant_type", "nativeclient_refresh_token");
            // A null userProfile throws here, so the method returns null.
            postParams.put("refresh_token", session.userProfile.getTokenRefresh());
            postParams.put("grant_type", "nativeclient_refresh_token");
            postParams.put("app_id", "YOUR_APP_ID");
            postParams.put("device_id", Session.deviceId);
            postParams.put("os", "1");

            abvAsyncResult.setAbvHttpResponse(this.httpPost(urlProfileAuth, postParams, new AbvHttpResponse()));
            // Status and result are read only after processResult has run on the stored response.
            abvAsyncResult.processResult();

            if (abvAsyncResult.getStatusCode() == HttpURLConnection.HTTP_OK) {

                String newAccessToken = JsonUtil.getAccessToken(abvAsyncResult.getResult());
                // We update only the tokens for the current profile, if it is still the one refreshed
                if (session.userProfile != null && postParams.get("refresh_token").equals(session.userProfile.getTokenRefresh())) {
                    session.userProfile.setTokenAccess(newAccessToken);
                }
                // Save it also in the DB, for the profile whose refresh token was sent
                AbvDbUtils.profilesUpdateAccessToken(context, postParams.get("refresh_token"), newAccessToken);
            }
            return abvAsyncResult;

        } catch (Exception e) {
            AbvLog.d("abvemailapp", "CAUGHT EXCEPTION: " + "\n" + e.getMessage());
            return null;
        } catch (Throwable e) {
            return abvAsyncResult;
        }
    }


    /**
     * Joins URL-encoded key=value pairs with "&" in map iteration order; for example {"a b":
     * "x&y"} gives "a+b=x%26y". An empty map gives an empty string, and a null key or value makes
     * URLEncoder.encode throw NullPointerException.
     */
    private String getPostDataString(Map<String, String> params) throws UnsupportedEncodingException {
        StringBuilder result = new StringBuilder();
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (first)
                first = false;
            else
                result.append("&");

            result.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
            result.append("=");
            result.append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return result.toString();
    }

    /**
     * Replaces the checker consulted by executeHttpPost and executeHttpGet.
     */
    public void setInternetConnectionChecker(InternetConnectionChecker internetConnectionChecker) {
        this.internetConnectionChecker = internetConnectionChecker;
    }
}
