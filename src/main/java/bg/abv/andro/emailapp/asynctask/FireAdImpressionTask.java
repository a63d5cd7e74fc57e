/*
 * Sends a GET request to an ad impression address supplied by the caller, then processes the
 * response through the inherited result object.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

/**
 * This task fires ad impression.
 */
public class FireAdImpressionTask extends AbvTask
{
    private String url;

    public FireAdImpressionTask(Context context, Session session, AbvTaskCompleteListener callback)
    {
        super(context, session, callback);
    }

    public void setParams(String url)
    {
        this.url = url;
    }

    @Override
    public void runTask()
    {
        // Uses whatever url setParams last stored, and adds no access token.
        result = abvHttpClient.executeHttpGet(url, result);
        result.processResult();
    }
}
