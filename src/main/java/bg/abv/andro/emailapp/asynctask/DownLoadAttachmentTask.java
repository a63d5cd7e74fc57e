/*
 * Downloads one attachment of a message into the public Downloads directory, under a name that
 * does not clash with an existing file, and toasts the chosen name when the download starts. The
 * local name, path and MIME type are worked out first; the HTTP client then fetches the attachment
 * using that name, the size and the type. onTaskComplete has an empty body, so no listener is
 * notified, but AbvAsyncTask still toasts the status message of a non-OK result.
 */
package bg.abv.andro.emailapp.asynctask;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.network.NetworkStatusCodes;
import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.session.Session;

import java.io.File;
import java.net.HttpURLConnection;

public class DownLoadAttachmentTask extends AbvTask {

    private String fileName = "";
    private long fileSize = 0L;
    private String mimeType = "";
    private String downloadName = "";
    private String filePath = "";

    public DownLoadAttachmentTask(Context context, Session session, AbvTaskCompleteListener taskCompleteListener) {
        super(context, session, taskCompleteListener);
    }

    /**
     * Only stores the name and size; the local file name is chosen when the task runs.
     */
    public void setParams(String msgid, String fid, String attachmentId, String filename, long fileSize) {
        params.put("msgid", msgid);
        params.put("fid", fid);
        params.put("attachmentid", attachmentId);
        this.fileName = filename;
        this.fileSize = fileSize;
    }

    @Override
    public void runTask() {
        try {

            // Has to run first: it sets downloadName and mimeType, which the toast and the
            // download call both use.
            generateFileName(fileName);

            ((Activity) context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A fixed prefix text followed by the chosen local file name.
                    Toast.makeText(context, "\u0418\u0437\u0442\u0435\u0433\u043b\u044f\u043de \u043d\u0430 \u0444\u0430\u0439\u043b : " + downloadName, Toast.LENGTH_SHORT).show();

                }
            });
            params.put("access_token", session.userProfile.getTokenAccess());
            // A fresh AbvAsyncResult is passed, so result becomes whatever the download call
            // returns.
            result = abvHttpClient.executeHttpDownloadPost(
                    "https://apis.abv.bg/mobile/sc/attachment/get",
                    params, downloadName, this.fileSize, mimeType, new AbvAsyncResult(context));
            // A successful download has nothing to classify; only a non-OK code goes through
            // processResult to get an error status and message.
            if (result.getAbvHttpResponse().getResponseCode() != HttpURLConnection.HTTP_OK) {
                result.processResult();
            }
        } catch (Exception e) {
            // Reached on a non-Activity context, a null response or any download failure.
            AbvLog.d("Download file error : " + e.getMessage());
            // shown to the user as a toast when the task ends
            result.setStatusCode(NetworkStatusCodes.ERROR_INTERNAL_ERROR);
            result.setStatusMessage(context.getString(R.string.download_error));
        }
    }

    private void generateFileName(String filename) {

        String name = "";
        String ext = "";

        // The split is at the last dot: "report.v2.pdf" gives name "report.v2" and extension
        // "pdf". A name without a dot keeps an empty extension and gets no trailing dot.
        int dot = filename.lastIndexOf(".");
        if (dot > -1) {
            name = filename.substring(0, dot);
            ext = filename.substring(dot + 1);
        } else name = filename;
        String nameExt = ext.isEmpty() ? "" : "." + ext;
        File outFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + name + nameExt);
        // Example: if report.pdf and report(1).pdf already exist, the loop stops at report(2).pdf.
        int counter = 0;
        while (outFile.exists()) {
            counter++;
            outFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + name + "(" + counter + ")" + nameExt);
        }
        downloadName = outFile.getName();
        filePath = outFile.getAbsolutePath();
        // Looked up from the lower-cased extension; an empty or unknown extension gives null.
        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
    }

    @Override
    public void onTaskComplete() {

    }
}
