/*
 * Marks messages read or unread by posting a message id string and a read value with the session
 * access token.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class MarkMessagesTask extends AbvTask
{

    public MarkMessagesTask(Context context, Session session, AbvTaskCompleteListener callback)
    {
        super(context, session, callback);
    }

    /**
     * Both arguments are sent unchanged, so callers must already have formatted the id list and
     * the read value as strings.
     */
    public void setParams(String msgIds, String read)
    {
        params.put("msgids", msgIds);
        params.put("read", read);
    }

    @Override
    public void runTask()
    {
        params.put("access_token", session.userProfile.getTokenAccess());
        result = abvHttpClient.executeHttpPost(context, "https://apis.mailprovider.example/mobile/sc/messages/mark/read", params, result);
        result.processResult();
    }
}
