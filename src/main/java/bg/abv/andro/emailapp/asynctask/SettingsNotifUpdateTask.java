/*
 * Saves push-notification settings for this device: setParams copies the device id and
 * registration token from Session and turns a SettingsNotifModel into string form fields, then
 * runTask adds the access token, posts them to the notification update endpoint and processes the
 * reply. The device fields are the same three that SettingsNotifGetTask sends.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.SettingsNotifModel;
import bg.abv.andro.emailapp.session.Session;

public class SettingsNotifUpdateTask extends AbvTask {
    public SettingsNotifUpdateTask(Context context, Session session, AbvTaskCompleteListener abvTaskCompleteListener) {
        super(context, session, abvTaskCompleteListener);
        setShowLoader(true);
    }


    public void setParams(SettingsNotifModel settingsModel) {
        this.params.put("registration_id", Session.fcmAppToken);
        this.params.put("os","1");
        this.params.put("device_id",Session.deviceId);
        // Each boolean becomes "1" or "0", e.g. sound on and vibration off give sound=1 and
        // vibration=0.
        this.params.put("state",Integer.toString(settingsModel.isNotifActive() == true ? 1 : 0));
        this.params.put("sound",Integer.toString(settingsModel.isNotifSound() == true ? 1 : 0));
        this.params.put("vibration",Integer.toString(settingsModel.isNotifVibrate() == true ? 1 : 0));
        this.params.put("timeoffState",Integer.toString(settingsModel.isNotifQuietPeriod() == true ? 1 : 0));
        // The quiet period goes as separate hour and minute fields, e.g. 22:30 to 7:00 as 22, 30,
        // 7, 0; they are sent even when timeoffState is 0.
        this.params.put("timeoffFromHour",Integer.toString(settingsModel.getHourFrom()));
        this.params.put("timeoffFromMinutes",Integer.toString(settingsModel.getMinFrom()));
        this.params.put("timeoffToHour",Integer.toString(settingsModel.getHourTo()));
        this.params.put("timeoffToMinutes",Integer.toString(settingsModel.getMinTo()));
    }

    @Override
    public void runTask() {
        this.params.put("access_token", session.userProfile.getTokenAccess());
        this.result = this.abvHttpClient.executeHttpPost(this.context, "https://apis.mailhost.example/mobile/sc/settings/pushnotifications/update", this.params, this.result);
        this.result.processResult();
    }
}
