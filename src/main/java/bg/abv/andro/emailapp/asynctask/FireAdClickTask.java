/*
 * Sends a plain GET to a caller-supplied URL and runs the reply through processResult; no access
 * token or other parameters are added.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class FireAdClickTask extends AbvTask {

    private String url;

    public FireAdClickTask(Context context, Session session,
                           AbvTaskCompleteListener taskCompleteListener) {
        super(context, session, taskCompleteListener);
    }

    /**
     * The whole URL comes from the caller and has to be set before the task runs.
     */
    public void setParams(String data) {
        this.url = data;
    }

    @Override
    public void runTask() {
        this.result = abvHttpClient.executeHttpGet(url, this.result);
        this.result.processResult();
    }
}
