/*
 * Revokes the session's tokens. It posts the access token given at construction, along with the
 * device id and push registration id from static Session fields.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class LogoutTask extends AbvTask
{
    private String mAccessToken = "";
    private String mRefreshToken = "";
    
    
    public LogoutTask(Context context, Session session, String accessToken, String refreshToken, AbvTaskCompleteListener callback)
    {
        super(context, session, callback);
        mAccessToken = accessToken;
        mRefreshToken = refreshToken;

    }

    @Override
    public void runTask()
    {
    	// Uses the constructor's token rather than the one in session.userProfile.
    	params.put("access_token", mAccessToken);
    	params.put("device_id", Session.deviceId);        
    	params.put("registration_id", Session.fcmAppToken);
    	params.put("os", "1");
        result = abvHttpClient.executeHttpPost(context, "https://passport.mailprovider.example/sc/oauth/token/revoke", params, result);
        result.processResult();
    }
}
