/*
 * Sends the push-notification preferences from a SettingsNotifModel to the server and reports
 * success or failure with a toast. doInBackground turns each boolean into "1" or "0" and each
 * quiet-period hour and minute into a decimal string. It then adds the device identifiers from
 * Session and posts everything with the profile's tokens. An empty blocking dialog is shown before
 * the request and dismissed after it.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.model.SettingsNotifModel;
import bg.abv.andro.emailapp.network.CustomHttpClient;
import bg.abv.andro.emailapp.other.Session;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SettingsNotifUpdateAsync extends AsyncTask<Void, Void, AsyncResult> {

    Context context;
    /**
     * Holds the caller's model reference. Its values are read only when doInBackground runs.
     */
    SettingsNotifModel smodel;
    AsyncResult asyncResult;
    AbvAlertDialog dlg;

    public SettingsNotifUpdateAsync(Context context, SettingsNotifModel settingsNotifModel) {
        this.context = context;
        this.smodel = settingsNotifModel;
        this.asyncResult = new AsyncResult();
    }

    @Override
    protected AsyncResult doInBackground(Void... vParams) {

        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("registration_id", Session.gcmAppToken));
        params.add(new BasicNameValuePair("os", "1"));
        params.add(new BasicNameValuePair("device_id", Session.deviceId));
        // Each boolean becomes "1" or "0". For example, notifications on, sound off and vibration
        // on send state=1, sound=0 and vibration=1.
        params.add(new BasicNameValuePair("state", Integer.toString(smodel.isNotifActive() ? 1 : 0)));
        params.add(new BasicNameValuePair("sound", Integer.toString(smodel.isNotifSound() ? 1 : 0)));
        params.add(new BasicNameValuePair("vibration", Integer.toString(smodel.isNotifVibrate() ? 1 : 0)));

        params.add(new BasicNameValuePair("timeoffState", Integer.toString(smodel.isNotifQuietPeriod() ? 1 : 0)));
        // Quiet-period bounds go out as separate hour and minute fields. For example, a start of
        // 22:30 sends timeoffFromHour=22 and timeoffFromMinutes=30. These fields are sent even
        // when timeoffState is 0.
        params.add(new BasicNameValuePair("timeoffFromHour", Integer.toString(smodel.getHourFrom())));
        params.add(new BasicNameValuePair("timeoffFromMinutes", Integer.toString(smodel.getMinFrom())));
        params.add(new BasicNameValuePair("timeoffToHour", Integer.toString(smodel.getHourTo())));
        params.add(new BasicNameValuePair("timeoffToMinutes", Integer.toString(smodel.getMinTo())));

        params.add(new BasicNameValuePair("access_token", Session.defaultProfile.getTokenAccess()));

        // The returned result replaces the asyncResult field, so the field holds the last
        // response.
        asyncResult = CustomHttpClient.executeHttpPostForJson(context, "https://api.mailhost.example/mobile/sc/settings/pushnotifications/update", params, asyncResult, Session.defaultProfile.getTokenRefresh());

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

        // A 200 status shows the saved toast and status 1000 shows nothing. Any other status shows
        // the saved-error toast.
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
