/*
 * Marks messages as spam or not spam by posting the message ids, the mark value and the access
 * token, then processing the reply. Unlike the settings tasks it does not call setShowLoader.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class SpamMessageTask extends AbvTask {
    public SpamMessageTask(Context context, Session session, AbvTaskCompleteListener abvTaskCompleteListener) {
        super(context, session, abvTaskCompleteListener);
    }

    public void setParams(String ids, String markValue) {
        this.params.put("msgids", ids);
        this.params.put("spam", markValue);
    }

    @Override
    public void runTask() {
        this.params.put("access_token", session.userProfile.getTokenAccess());

        this.result = abvHttpClient.executeHttpPost(context, "https://apis.mailhost.example/mobile/sc/messages/mark/spam", this.params, result);
        this.result.processResult();
    }
}
