/*
 * Retrieves the list of nadmessages with a post carrying only the session access token, then
 * processes the response in the inherited result.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class GetNadMessagesTask extends AbvTask
{
    public GetNadMessagesTask(Context context, Session session, AbvTaskCompleteListener callback)
    {
        super(context, session, callback);
    }

    @Override
    public void runTask()
    {
        // The token is read when the task runs, not at construction.
        params.put("access_token", session.userProfile.getTokenAccess());
        result = abvHttpClient.executeHttpPost(context, "https://apis.mailprovider.example/mobile/sc/nadmessages/get/list", params, result);
        result.processResult();
    }
}
