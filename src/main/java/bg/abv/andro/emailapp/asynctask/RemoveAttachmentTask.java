/*
 * Deletes one attachment from a message by posting the message id, attachment id and session
 * access token, then processes the reply in the inherited result.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class RemoveAttachmentTask extends AbvTask
{
    public RemoveAttachmentTask(Context context, Session session, AbvTaskCompleteListener callback)
    {
        super(context, session, callback);
    }
    
    /**
     * Both ids are taken as strings and sent unchanged.
     */
    public void setParams(String msgId, String attachmentId)
    {
        params.put("msgid", msgId);
        params.put("attachmentid", attachmentId);
    }

    @Override
    public void runTask()
    {
        params.put("access_token", session.userProfile.getTokenAccess());
        result = abvHttpClient.executeHttpPost(context, "https://apis.mailprovider.example/mobile/sc/attachment/delete", params, result);
        result.processResult();
    }
}
