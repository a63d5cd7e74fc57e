/*
 * Reads the push-notification settings for this device: runTask posts the static device id and
 * push registration token from Session, the access token and an os value of "1", then processes
 * the reply.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class SettingsNotifGetTask extends AbvTask {


    public SettingsNotifGetTask(Context context, Session session, AbvTaskCompleteListener abvTaskCompleteListener) {
        super(context, session, abvTaskCompleteListener);
        setShowLoader(true);
    }

    @Override
    public void runTask() {
        this.params.put("device_id",Session.deviceId);
        this.params.put("access_token", session.userProfile.getTokenAccess());
        // The same fixed os literal is sent by SettingsNotifUpdateTask.
        this.params.put("os","1");
        this.params.put("registration_id",Session.fcmAppToken);

        this.result = abvHttpClient.executeHttpPost(this.context, "https://apis.mailhost.example/mobile/sc/settings/pushnotifications/get", this.params, this.result);
        this.result.processResult();
    }
}
