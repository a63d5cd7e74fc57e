/*
 * Saves two account settings from a SettingsModel, block images and copy sent messages, as two
 * POSTs made in sequence on the background thread. The toast in onPostExecute reflects the last
 * request that ran: the first one if it failed, otherwise the second. An empty blocking dialog is
 * shown in onPreExecute and dismissed in onPostExecute.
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

public class SettingsSaveAsync extends AsyncTask<SettingsModel, Void, AsyncResult> {

    Context context;
    AbvAlertDialog dlg;
    AsyncResult asyncResult;

    public SettingsSaveAsync(Context context) {
        this.context = context;
        this.asyncResult = new AsyncResult();
    }

    /**
     * Only settings[0] is read, so execute must receive at least one model. Both flags are
     * computed before any request is sent, so the second request uses values taken at the start.
     */
    @Override
    protected AsyncResult doInBackground(SettingsModel... settings) {

        int blockImgs = settings[0].isBlockImages() ? 1 : 0;
        int copySendMsgs = settings[0].isCopySendMessage() ? 1 : 0;

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
        params.add(new BasicNameValuePair("state", Integer.toString(blockImgs)));

        // The refresh token here comes from the passed model rather than from
        // Session.defaultProfile, while the access token still comes from Session.
        asyncResult = CustomHttpClient.executeHttpPostForJson(this.context, "https://api.mailhost.example/mobile/sc/settings/blockimages/update", params, asyncResult, settings[0].getTokenRefresh());

        // The copy-sent-message setting is only saved once the block-images update succeeded
        if (asyncResult.getStatusCode() == 200) {

            // The list is cleared and reused, so the second request carries only its own three
            // fields.
            params.clear();
            params.add(new BasicNameValuePair("appid", "YOUR_APP_ID"));
            params.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));
            params.add(new BasicNameValuePair("state", Integer.toString(copySendMsgs)));

            asyncResult = CustomHttpClient.executeHttpPostForJson(context, "https://api.mailhost.example/mobile/sc/settings/copysentmessage/update", params, asyncResult, settings[0].getTokenRefresh());
        }

        return asyncResult;
    }

    @Override
    protected void onPreExecute() {
        dlg = new AbvAlertDialog(context, "", true);
        dlg.show();
    }

    @Override
    protected void onPostExecute(AsyncResult asyncResult) {
        dlg.dismiss();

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
