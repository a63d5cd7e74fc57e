/*
 * Updates the profile's plain-text signature and its on/off state from a SettingsModel and reports
 * the result with a toast. The background step reads only settings[0], sending the signature text
 * unchanged and the active flag as "1" or "0". An empty blocking dialog covers the request.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.model.SettingsModel;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SettingsSigSaveAsync extends AsyncTask<SettingsModel, Void, AsyncResult> {
    Context context;
    AbvAlertDialog dlg;
    AsyncResult asyncResult;

    public SettingsSigSaveAsync(Context context) {
        this.context = context;
        this.asyncResult = new AsyncResult();
    }

    /**
     * execute must receive at least one SettingsModel, and any further ones are ignored.
     */
    @Override
    protected AsyncResult doInBackground(SettingsModel... settings) {

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
        params.add(new BasicNameValuePair("signature", settings[0].getSigText()));
        // An active signature sends state=1 and an inactive one sends state=0. The text is sent in
        // both cases.
        params.add(new BasicNameValuePair("state", Integer.toString(settings[0].isSigActive() ? 1 : 0)));

        return CustomHttpClient.executeHttpPostForJson(context, "https://api.mailhost.example/mobile/sc/settings/signature/update/plain", params, asyncResult, Session.defaultProfile.getTokenRefresh());
    }

    @Override
    protected void onPreExecute() {
        dlg = new AbvAlertDialog(context, "", true);
        dlg.show();
    }

    @Override
    protected void onPostExecute(AsyncResult asyncResult) {
        dlg.dismiss();

        // A 200 status shows the saved toast and status 1000 shows nothing. Every other status
        // shows the saved-error toast.
        if (asyncResult.getStatusCode() == 200) {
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
