/*
 * Saves the auto-reply settings held in a SettingsAutoReplyModel to the server and reports the
 * outcome with a toast rather than a callback. The model is read only on the background thread.
 * There, its active flag and its from/to day, month and year become form fields next to the
 * message text. onPreExecute shows an empty blocking dialog, and onPostExecute dismisses it before
 * judging the response.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.model.SettingsAutoReplyModel;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SettingsAutoReplySaveAsync extends AsyncTask<Void, Void, AsyncResult> {

    Context context;
    /**
     * The constructor stores the caller's model reference. Any change the caller makes before
     * doInBackground runs is what gets sent.
     */
    SettingsAutoReplyModel autoReply;
    AbvAlertDialog dlg;
    AsyncResult asyncResult;

    public SettingsAutoReplySaveAsync(Context context, SettingsAutoReplyModel autoReplyModel) {
        this.context = context;
        this.autoReply = autoReplyModel;
        asyncResult = new AsyncResult();
    }

    @Override
    protected AsyncResult doInBackground(Void... vParams) {

        // The active flag travels as "1" or "0" in the state field. For example, an active reply
        // sends state=1 and an inactive one sends state=0.
        int autoReplyAcitve = autoReply.isActive() ? 1 : 0;

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
        params.add(new BasicNameValuePair("state", Integer.toString(autoReplyAcitve)));
        params.add(new BasicNameValuePair("fromDay", Integer.toString(autoReply.getFromDay())));
        params.add(new BasicNameValuePair("fromMonth", Integer.toString(autoReply.getFromMonth())));
        params.add(new BasicNameValuePair("fromYear", Integer.toString(autoReply.getFromYear())));
        params.add(new BasicNameValuePair("toDay", Integer.toString(autoReply.getToDay())));
        params.add(new BasicNameValuePair("toMonth", Integer.toString(autoReply.getToMonth())));
        params.add(new BasicNameValuePair("toYear", Integer.toString(autoReply.getToYear())));
        params.add(new BasicNameValuePair("message", autoReply.getMessage()));

        return CustomHttpClient.executeHttpPostForJson(context, "https://api.mailhost.example/mobile/sc/settings/autoreply/update", params, asyncResult, Session.defaultProfile.getTokenRefresh());
    }

    @Override
    protected void onPreExecute() {
        dlg = new AbvAlertDialog(context, "", true);
        dlg.show();
    }

    @Override
    protected void onPostExecute(AsyncResult asyncResult) {
        dlg.dismiss();

        // Success is judged from the response body through JsonUtil.autoReplySaved, not from the
        // status code. When that check fails, status 1000 shows nothing and every other status
        // shows the saved-error toast.
        if (JsonUtil.autoReplySaved(asyncResult.getResult())) {
            Toast.makeText(context,
                    context.getString(R.string.lbl_chages_saved_ok),
                    Toast.LENGTH_SHORT).show();
        } else if (asyncResult.getStatusCode() != 1000) {
            Toast.makeText(context,
                    context.getString(R.string.lbl_changes_saved_error),
                    Toast.LENGTH_SHORT).show();
        }
    }
}
