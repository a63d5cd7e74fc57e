/*
 * Runs a message search: the caller fills query, offset and limit through setParams, then runTask
 * adds the session's access token, posts every param to the search endpoint and has the result
 * object parse the reply.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class SearchMessagesTask extends AbvTask {

    public SearchMessagesTask(Context context, Session session, AbvTaskCompleteListener abvTaskCompleteListener) {
        super(context, session, abvTaskCompleteListener);
        setShowLoader(true);
    }

    /**
     * arg[0] - query
     * arg[1] - offset
     * arg[2] - limit
     */
    public void setParams(String... arg) {
        // Arguments are positional, so a call with fewer than three values throws
        // ArrayIndexOutOfBoundsException; offset and limit are sent as the strings given, with no
        // parsing.
        this.params.put("query", arg[0]);
        this.params.put("offset", arg[1]);
        this.params.put("limit", arg[2]);
    }

    @Override
    public void runTask() {
        this.params.put("access_token", session.userProfile.getTokenAccess());
        this.result = abvHttpClient.executeHttpPost(this.context, "https://apis.mailhost.example/mobile/sc/messages/get/list/search", this.params, this.result);
        this.result.processResult();
    }
}
