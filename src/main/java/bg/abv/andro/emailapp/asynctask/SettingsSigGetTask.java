/*
 * Fetches the account signature by posting the access token with bodyhtml set to "false", then
 * processes the reply.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class SettingsSigGetTask extends AbvTask {
    public SettingsSigGetTask(Context context, Session session, AbvTaskCompleteListener abvTaskCompleteListener) {
        super(context, session, abvTaskCompleteListener);
        setShowLoader(true);
    }

    @Override
    public void runTask() {
        this.params.put("access_token", session.userProfile.getTokenAccess());
        // Asks for the plain-text form, matching the plain update endpoint used by
        // SettingsSigSaveTask.
        this.params.put("bodyhtml", "false");

        this.result = abvHttpClient.executeHttpPost(this.context, "https://apis.mailhost.example/mobile/sc/settings/signature/get", this.params, this.result);
        this.result.processResult();
    }
}
