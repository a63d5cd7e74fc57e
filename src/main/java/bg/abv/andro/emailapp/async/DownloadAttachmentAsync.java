/*
 * Downloads one attachment into the public Downloads folder and reports progress in a notification
 * that the caller owns. The constructor picks a file name that does not clash and sets it as the
 * notification title. doInBackground posts the request, streams the body into that file, and then
 * turns the notification into a tap target that opens the file or the folder. onPostExecute
 * registers the finished file with DownloadManager only on success. The instance fields carry the
 * file, extension, mime type and size from one step to the next, so every later step depends on
 * generateFileName having run in the constructor.
 */
package bg.abv.andro.emailapp.async;

import android.app.DownloadManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.webkit.MimeTypeMap;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DownloadAttachmentAsync extends AsyncTask<String, Long, String> {
    NotificationManager nManager;
    NotificationCompat.Builder nBuilder;
    /**
     * Used both as the notification id and as the PendingIntent request code, so each download
     * keeps its own notification and tap intent.
     */
    int notifId;
    File file;
    /**
     * name and ext are filled by generateFileName, and ext stays empty when the base name has no
     * dot.
     */
    String name = "";
    String ext = "";
    /**
     * Set from the fifth execute argument and reused in onPostExecute as the length of the
     * DownloadManager entry.
     */
    private long fileSize = 0;
    String mimeType = "";
    Context context;

    public DownloadAttachmentAsync(Context context, String fileName, int notifyId, NotificationManager manager,
                                   NotificationCompat.Builder builder) {
        this.context = context;
        nManager = manager;
        nBuilder = builder;
        notifId = notifyId;
        generateFileName(fileName);
        // The title uses the final name, which may be numbered, for example "report(1).pdf".
        nBuilder.setContentTitle(file.getName());
    }

    @Override
    protected String doInBackground(String... params) {
        InputStream in = null;
        OutputStream out = null;
        try {
            ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
            nameValuePairs.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
            // The execute arguments are: [0] message id, [1] folder id, [2] attachment id, [4]
            // expected size in bytes; index 3 is not read here.
            nameValuePairs.add(new BasicNameValuePair("msgid", params[0]));
            nameValuePairs.add(new BasicNameValuePair("fid", params[1]));
            nameValuePairs.add(new BasicNameValuePair("attachmentid", params[2]));

            in = CustomHttpClient.executeHttpPostForDownload(context, "https://apis.abv.bg/mobile/sc/attachment/get", nameValuePairs, Session.defaultProfile.getTokenRefresh());
            // A null stream is a failed download: the catch below shows the error in the
            // notification.
            if (in == null) {
                throw new IOException("No attachment stream");
            }
            // The Downloads directory is created if it is missing, before the FileOutputStream
            // opens a file inside it.
            if (!Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS).exists()) {
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_DOWNLOADS).mkdirs();
            }
            out = new FileOutputStream(file);

            byte[] data = new byte[4096];
            long total = 0;
            int count;
            int progress;
            // The size is parsed only after the stream and the file are open, so a non-numeric
            // value throws into the catch, which reports an error in the notification.
            fileSize = Long.parseLong(params[4]);
            while ((count = in.read(data)) != -1) {
                total += count;
                out.write(data, 0, count);
                // Gives the percent of the expected size, computed in long; for example, 2048 of
                // 8192 bytes gives 2048*100/8192 = 25. The notification is refreshed after each
                // read of at most 4096 bytes.
                progress = (int) (total * 100 / fileSize);
                nBuilder.setProgress(100, progress, false);
                nManager.notify(notifId, nBuilder.build());
            }

            Intent intent = new Intent();

            // Unknown types open the downloads folder instead of the file itself
            mimeType = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(ext.toLowerCase());
            if (mimeType == null) {
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setDataAndType(
                        Uri.fromFile(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)),
                        "file/*");
            } else {
                intent.setAction(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.fromFile(file), mimeType);
            }

            PendingIntent pIntent = PendingIntent.getActivity(context, notifId, intent, 0);

            nBuilder.setContentText("Download completed");
            nBuilder.setSmallIcon(R.drawable.icon_new_mail_notification);
            nBuilder.setAutoCancel(true);
            nBuilder.setContentIntent(pIntent);
            // Progress of 0 of 0 removes the bar, so the finished notification shows only its
            // text.
            nBuilder.setProgress(0, 0, false);
            nManager.notify(notifId, nBuilder.build());

        } catch (Exception e) {
            // Every exception lands here, including the IOException thrown for a null stream. The
            // text is replaced, the bar is removed, and null is returned.
            nBuilder.setContentText("An error occurred while downloading.");
            nBuilder.setProgress(0, 0, false);
            nManager.notify(notifId, nBuilder.build());
            return null;
        } finally {
            // The output is closed before the input, and close failures are swallowed so they
            // cannot turn a finished download into a failure.
            try {
                if (out != null)
                    out.close();
                if (in != null)
                    in.close();
            } catch (IOException ignored) {
            }
        }
        // An empty string means success and null means failure.
        return "";
    }

    /**
     * Cuts off everything up to the last slash or backslash, then splits the name and extension at
     * the last dot. It adds "(1)", "(2)" and so on before the extension until no existing file
     * matches. For example, "docs/a.b.txt" gives name "a.b" and ext "txt", and becomes a.b(1).txt
     * if a.b.txt exists. "README" gets no extension, and ".bashrc" gives an empty name with ext
     * "bashrc".
     */
    private void generateFileName(String fileName) {
        String baseName = fileName.substring(
                Math.max(fileName.lastIndexOf('/'), fileName.lastIndexOf('\\')) + 1);
        int lastIndexExt = baseName.lastIndexOf(".");
        if (lastIndexExt > -1) {
            name = baseName.substring(0, lastIndexExt);
            ext = baseName.substring(lastIndexExt + 1);
        } else {
            name = baseName;
        }

        String dotExt = ext.isEmpty() ? "" : "." + ext;
        file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                + "/" + name + dotExt);
        int i = 0;

        // Append a counter until the name no longer clashes with an existing file
        while (file.exists()) {
            i++;
            file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                    + "/" + name + "(" + i + ")" + dotExt);
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // A failed download (null) is not registered, so no partial or empty file shows up in the
        // system Downloads list.
        if (result == null)
            return;
        try {
            DownloadManager dm = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
            // A type that MimeTypeMap could not resolve is registered as "application/binary".
            if (mimeType == null)
                mimeType = "application/binary";
            // Adds the file to the system Downloads list as media-scannable. The last argument
            // turns off DownloadManager's own notification, because this task's notification
            // already reports completion.
            dm.addCompletedDownload(file.getName(), file.getName(), true,
                    mimeType, file.getAbsolutePath(), fileSize, false);
        } catch (Exception e) {

        }
    }
}
