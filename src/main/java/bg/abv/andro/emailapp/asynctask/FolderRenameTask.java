/*
 * Renames a folder by posting its id, the new name and the session access token, with error
 * display turned off.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class FolderRenameTask extends AbvTask
{
    public FolderRenameTask(Context context, Session session, AbvTaskCompleteListener callback)
    {
        super(context, session, callback);
        
        displayError = false;
    }

    @Override
    public void runTask()
    {
        params.put("access_token", session.userProfile.getTokenAccess());
        result = abvHttpClient.executeHttpPost(context, "https://apis.mailprovider.example/mobile/sc/folder/rename", params, result);
        result.processResult();
    }

    public void setParams(Long folderId, String newFolderName)
    {
        // Long.toString unboxes folderId, so a null id throws here before any request is made.
        params.put("folderId", Long.toString(folderId));
        params.put("name", newFolderName);
    }
}
