/*
 * Fetches the full list of mail folders with one post that carries only the session access token.
 * The response is left in the inherited result after processing.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class GetFoldersListTask extends AbvTask
{
    public GetFoldersListTask(Context context, Session session, AbvTaskCompleteListener callback)
    {
        super(context, session, callback);
        
        displayError = false;
    }

    @Override
    public void runTask()
    {
        // There is no setParams here, so the access token is the only parameter sent.
        params.put("access_token", session.userProfile.getTokenAccess());
        result = abvHttpClient.executeHttpPost(context, "https://apis.mailprovider.example/mobile/sc/folders/get/all", params, result);
        result.processResult();
    }
}
