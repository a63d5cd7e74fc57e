/*
 * Registers the device for push notifications with its FCM token, device id and access token. It
 * then keeps or clears the stored FCM token depending on the server's answer, and saves session
 * data either way.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.session.Session;

import java.net.HttpURLConnection;

public class PushNotificationsRegTask extends AbvTask
{
    public PushNotificationsRegTask(Context context, Session session, AbvTaskCompleteListener callback)
    {
        super(context, session, callback);

        displayError = false;
    }

    @Override
    public void runTask()
    {
        params.put("registration_id", Session.fcmAppToken);
        params.put("os", "1");
        params.put("device_id", Session.deviceId);
        params.put("access_token", session.userProfile.getTokenAccess());

        result = abvHttpClient.executeHttpPost(context, "https://apis.mailprovider.example/mobile/sc/settings/pushnotifications/registration", params, result);
        result.processResult();
    }

    @Override
    public void onTaskComplete()
    {
        // The token is kept only when the status is 200 and JsonUtil reports registration. Any
        // other status or body clears Session.fcmAppToken to an empty string.
        if (result.getStatusCode() == HttpURLConnection.HTTP_OK && JsonUtil.isNotifRegistered(result.getResult()))
        {
            // Do nothing here...
        }
        else
        {
            Session.fcmAppToken = "";
        }

        // Runs on both branches, so the kept or cleared token is persisted. super.onTaskComplete
        // is not called.
        session.saveSessionData(context);
    }
}
