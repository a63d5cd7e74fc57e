/*
 * Loads one page of a folder's message list. When asked, it shows the inbox fragment's loader
 * before the request and hides it in onTaskComplete before the base completion runs. The fragment
 * is found by the tag "inbox" through the context cast to MainActivity.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.fragments.InboxFragment;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class GetMessageListTask extends AbvTask
{
	boolean showLoader = false;
	
    public GetMessageListTask(Context context, Session session, boolean showLoader, AbvTaskCompleteListener callback)
    {
        super(context, session, callback);
        
        this.showLoader = showLoader;
    }

    /**
     * Expects at least four values, in the order folder id, offset, limit, filter. Fewer throw
     * ArrayIndexOutOfBoundsException; extra ones are ignored.
     */
    public void setParams(String... parmaValue)
    {
        params.put("fid", parmaValue[0]);
        params.put("offset", parmaValue[1]);
        params.put("limit", parmaValue[2]);
        params.put("filter", parmaValue[3]);
    }

    @Override
    public void runTask()
    {
    	if (showLoader) {
			// With showLoader true the context must be a MainActivity, or this cast throws. If no
			// fragment carries the tag, the loader step is skipped.
			InboxFragment inboxFrag = (InboxFragment) ((MainActivity) context)
					.getSupportFragmentManager().findFragmentByTag("inbox");
			
			if (inboxFrag != null)
				inboxFrag.showLoader();
		}
    	
        params.put("access_token", session.userProfile.getTokenAccess());
        result = abvHttpClient.executeHttpPost(context, "https://apis.mailprovider.example/mobile/sc/messages/get/list", params, result);
        result.processResult();
    }
    
    @Override
    public void onTaskComplete() {
    		
    	// Hides the loader before super.onTaskComplete, so it is gone before the base completion
    	// runs.
    	if (showLoader) {
			InboxFragment inboxFrag = (InboxFragment) ((MainActivity) context)
					.getSupportFragmentManager().findFragmentByTag("inbox");
		
			if (inboxFrag != null)
				inboxFrag.hideLoader();
		}
    	
    	super.onTaskComplete();
    }
    
}
