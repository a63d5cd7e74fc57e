/*
 * Fetches the user's profile data with the access token while showing a loader. It classifies the
 * reply with processResult, so the listener gets a status, a message and the raw JSON body.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class EmailRecoveryGetDataTask extends AbvTask {

    public EmailRecoveryGetDataTask(Context context, Session session, AbvTaskCompleteListener taskCompleteListener) {
        super(context, session, taskCompleteListener);
        setShowLoader(true);
    }

    @Override
    public void runTask() {
        params.put("access_token", session.userProfile.getTokenAccess());

        result = abvHttpClient.executeHttpPost(context, "https://apis.abv.bg/mobile/sc/profile/get/data", params, result);

        result.processResult();
    }
}
