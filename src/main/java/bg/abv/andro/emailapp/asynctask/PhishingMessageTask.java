/*
 * Reports messages as phishing by posting their ids and the session access token to the phishing
 * mark endpoint, then processes the reply.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class PhishingMessageTask extends AbvTask
{
    public PhishingMessageTask(Context context, Session session, AbvTaskCompleteListener callback)
    {
        super(context, session, callback);
    }

    public void setParams(String msgIds)
    {
        params.put("msgids", msgIds);
    }

    @Override
    public void runTask()
    {
        // The token is added at run time, after setParams has stored the ids, so both travel in
        // one request.
        params.put("access_token", session.userProfile.getTokenAccess());
        
        result = abvHttpClient.executeHttpPost(context, "https://apis.mailprovider.example/mobile/sc/messages/mark/phishing", params, result);
        result.processResult();
    }
}
