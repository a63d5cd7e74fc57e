/*
 * Saves the signature text and its on/off state: setParams copies both from a SettingsModel, and
 * runTask adds the access token, posts to the plain-text signature update endpoint and processes
 * the reply.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.SettingsModel;
import bg.abv.andro.emailapp.session.Session;

public class SettingsSigSaveTask extends AbvTask {
    public SettingsSigSaveTask(Context context, Session session, AbvTaskCompleteListener abvTaskCompleteListener) {
        super(context, session, abvTaskCompleteListener);
        setShowLoader(true);
    }

    public void setParams(SettingsModel settingsModel) {
        this.params.put("signature", settingsModel.getSigText());
        // Active becomes "1", inactive "0".
        this.params.put("state", Integer.toString(settingsModel.isSigActive() == true ? 1 : 0));
    }

    @Override
    public void runTask() {
        this.params.put("access_token", session.userProfile.getTokenAccess());

        this.result = abvHttpClient.executeHttpPost(this.context, "https://apis.mailhost.example/mobile/sc/settings/signature/update/plain", this.params, this.result);
        this.result.processResult();
    }
}
