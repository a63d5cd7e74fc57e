/*
 * Fetches a single message by folder id and message id. It posts the type id, the image blocking
 * flag and the read flag as strings, along with the access token, with error display off.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class GetMessageTask extends AbvTask
{
	private int mTypeId = 60;
    private AbvAlertDialog dlg;

    
    public GetMessageTask(Context context, Session session, AbvTaskCompleteListener callback)
	{
		super(context, session, callback);
		displayError = false;
	}

	/**
	 * Booleans are sent as "true" or "false" and ids as decimal strings. showLoader is not sent;
	 * it goes to the inherited setShowLoader.
	 */
	public void setParams(long fid, long msgId, int typeId, boolean blockImgs, boolean read, boolean showLoader)
    {
        params.put("fid", Long.toString(fid));
        params.put("msgid", Long.toString(msgId));
        params.put("typeid", Integer.toString(typeId));
        params.put("blockimgs", Boolean.toString(blockImgs));
        params.put("read", Boolean.toString(read));
        setShowLoader(showLoader);
    }

    @Override
    public void runTask()
    {
        // The token is added at run time, after setParams has filled in the message fields.
        params.put("access_token", session.userProfile.getTokenAccess());
        result = abvHttpClient.executeHttpPost(context, "https://apis.mailprovider.example/mobile/sc/message/get", params, result);
        result.processResult();
    }

}
