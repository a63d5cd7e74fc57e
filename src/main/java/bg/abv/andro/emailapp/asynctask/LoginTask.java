/*
 * Exchanges the user's credentials for OAuth tokens by posting them, with device and app
 * identifiers, to the token endpoint. From construction a loader is shown and error display is
 * off.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.LoginModel;
import bg.abv.andro.emailapp.session.Session;

public class LoginTask extends AbvTask
{
    public LoginTask(Context context, Session session, AbvTaskCompleteListener callback)
    {
        super(context, session, callback);
        
        setShowLoader(true);
        displayError = false;
    }

    public void setParams(LoginModel loginModel)
    {
        // client_id and app_id are fixed strings, and os is always sent as "1". The rest come from
        // the LoginModel and the static Session.deviceId.
        params.put("client_id", "YOUR_CLIENT_ID");
        params.put("grant_type", loginModel.getGrantType());
        params.put("username", loginModel.getUserName());
        params.put("password", loginModel.getPassword());
        params.put("device_id", Session.deviceId);
        params.put("app_id", "YOUR_APP_ID");
        params.put("captcha_challenge", loginModel.getCaptchaAnsw());
        params.put("os", "1");
    }

    @Override
    public void runTask()
    {
        // No access token is added; the request relies only on the values set in setParams.
        result = abvHttpClient.executeHttpPost(context, "https://passport.mailprovider.example/sc/oauth/token", params, result);
        result.processResult();
    }
}
