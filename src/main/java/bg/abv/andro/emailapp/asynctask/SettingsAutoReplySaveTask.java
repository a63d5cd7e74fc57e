/*
 * Sends updated auto-reply settings: setParams flattens a SettingsAutoReplyModel into string form
 * fields, and runTask adds the access token, posts them to the auto-reply update endpoint and
 * processes the reply. setParams is meant to run before runTask, since runTask itself adds only
 * the token.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.SettingsAutoReplyModel;
import bg.abv.andro.emailapp.session.Session;

public class SettingsAutoReplySaveTask extends AbvTask {
    public SettingsAutoReplySaveTask(Context context, Session session, AbvTaskCompleteListener abvTaskCompleteListener) {
        super(context, session, abvTaskCompleteListener);
        setShowLoader(true);
    }

    public void setParams(SettingsAutoReplyModel srm) {
        // The active flag goes as 1 or 0, e.g. an active model gives state "1".
        int intState = srm.isActive() == true ? 1 : 0;
        this.params.put("state", Integer.toString(intState));
        // Each date goes as separate day, month and year fields, in whatever numbering the model
        // holds; no range check is made here.
        this.params.put("fromDay", Integer.toString(srm.getFromDay()));
        this.params.put("fromMonth", Integer.toString(srm.getFromMonth()));
        this.params.put("fromYear", Integer.toString(srm.getFromYear()));
        this.params.put("toDay", Integer.toString(srm.getToDay()));
        this.params.put("toMonth", Integer.toString(srm.getToMonth()));
        this.params.put("toYear", Integer.toString(srm.getToYear()));
        this.params.put("message", srm.getMessage());
    }

    @Override
    public void runTask() {
        this.params.put("access_token", session.userProfile.getTokenAccess());
        this.result = this.abvHttpClient.executeHttpPost(this.context, "https://apis.mailhost.example/mobile/sc/settings/autoreply/update", this.params, this.result);
        this.result.processResult();
    }
}
