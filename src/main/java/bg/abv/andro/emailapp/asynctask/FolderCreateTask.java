/*
 * Creates a mail folder by posting the requested name and the session access token to the folder
 * create endpoint, with error display switched off.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class FolderCreateTask extends AbvTask
{

    public FolderCreateTask(Context context, Session session, AbvTaskCompleteListener callback)
    {
        super(context, session, callback);

        // Sets the inherited displayError flag to false after the base constructor has run.
        displayError = false;
    }

    @Override
    public void runTask()
    {
        // The token is read when the task runs, so setParams only has to supply the name.
        params.put("access_token", session.userProfile.getTokenAccess());
        result = abvHttpClient.executeHttpPost(context, "https://apis.mailprovider.example/mobile/sc/folder/create", params, result);
        result.processResult();
    }

    public void setParams(String newFolderName)
    {
        params.put("name", newFolderName);
    }
}
