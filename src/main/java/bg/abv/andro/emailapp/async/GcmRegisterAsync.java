/*
 * Obtains a GCM instance token in the background and stores it in shared Session state. Then, on
 * the UI thread, it either registers for notifications or only saves the session data.
 * Registration runs only when the token is not "" and the default profile exists with a non-empty
 * access token.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;

import bg.abv.andro.emailapp.other.Session;
import bg.abv.andro.emailapp.other.Utils;

import com.google.android.gms.iid.InstanceID;

import java.io.IOException;

public class GcmRegisterAsync extends AsyncTask<Void, Void, Void> {
    Context context;

    public GcmRegisterAsync(Context context) {
        this.context = context;
    }

    @Override
    protected Void doInBackground(Void... params) {
        InstanceID instanceID = InstanceID.getInstance(context);
        try {
            Session.gcmAppToken = instanceID.getToken("YOUR_GCM_SENDER_ID", "GCM");
        } catch (IOException e) {
            // A failed token request leaves an empty string in Session, not null.
            Session.gcmAppToken = "";
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void aVoid) {
        if (Session.gcmAppToken != "" && Session.defaultProfile != null && !Session.defaultProfile.getTokenAccess().equals("")) {
            Utils.registerNotifications(context);
        } else {
            // Any case that skips registration still saves the session data, so the stored state
            // matches Session.
            Session.saveSessionData(context);
        }
    }
}
