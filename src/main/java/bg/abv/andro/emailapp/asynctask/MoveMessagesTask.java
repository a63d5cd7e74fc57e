/*
 * Moves messages to another folder by posting their ids and the destination folder id along with
 * the session access token.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class MoveMessagesTask extends AbvTask
{
    public MoveMessagesTask(Context context, Session session, AbvTaskCompleteListener callback)
    {
        super(context, session, callback);
    }

    /**
     * Takes the ids already joined into one string; nothing is parsed or checked here.
     */
    public void setParams(String msgIds, String destFid)
    {
        params.put("msgids", msgIds);
        params.put("destfid", destFid);
    }

    @Override
    public void runTask()
    {
        params.put("access_token", session.userProfile.getTokenAccess());
        result = abvHttpClient.executeHttpPost(context, "https://apis.mailprovider.example/mobile/sc/messages/move", params, result);
        result.processResult();
    }
}
