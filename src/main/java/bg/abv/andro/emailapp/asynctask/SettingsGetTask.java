/*
 * Fetches the general account settings by posting just the session's access token to the settings
 * read endpoint and processing the reply.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class SettingsGetTask extends AbvTask {


    public SettingsGetTask(Context context, Session session, AbvTaskCompleteListener abvTaskCompleteListener) {
        super(context, session, abvTaskCompleteListener);
        setShowLoader(true);
    }

    @Override
    public void runTask() {
        this.params.put("access_token", session.userProfile.getTokenAccess());

        // The returned object replaces this.result, so later reads must go through the field.
        this.result = abvHttpClient.executeHttpPost(this.context, "https://apis.mailhost.example/mobile/sc/settings/get", this.params, this.result);
        this.result.processResult();
    }
}
