/*
 * Fetches the auto-reply settings: runTask posts only the session's access token to the auto-reply
 * read endpoint and then lets the returned result object process the response.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class SettingsAutoReplyGetTask extends AbvTask {
    public SettingsAutoReplyGetTask(Context context, Session session, AbvTaskCompleteListener abvTaskCompleteListener) {
        super(context, session, abvTaskCompleteListener);
        setShowLoader(true);
    }

    @Override
    public void runTask() {
        // The token is read when the task runs, not when it is constructed, so it reflects the
        // session at run time.
        this.params.put("access_token", session.userProfile.getTokenAccess());

        this.result = abvHttpClient.executeHttpPost(this.context, "https://apis.mailhost.example/mobile/sc/settings/autoreply/get", this.params, this.result);
        this.result.processResult();
    }
}
