/*
 * Requests new tokens from the passport token endpoint using a refresh token and a grant type for
 * a recreated mailbox. A loader is shown while it runs, and the reply is classified with
 * processResult.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class CreateNewSessionTask extends AbvTask {

	public CreateNewSessionTask(Context context, Session session, AbvTaskCompleteListener taskCompleteListener) {
		super(context, session, taskCompleteListener);
		setShowLoader(true);
	}

	/**
	 * Call before execute: runTask sends params exactly as set here and adds no access token.
	 */
	public void setParams(String refreshToken) {
		params.put("client_id", "YOUR_CLIENT_ID");
		params.put("grant_type", "nativeclient_recreated_mailbox");
		params.put("refresh_token", refreshToken);
		params.put("device_id", Session.deviceId);
		params.put("app_id", "YOUR_APP_ID");
	}

	@Override
	public void runTask() {
		result = abvHttpClient.executeHttpPost(context, "https://passport.abv.bg/sc/oauth/token", params, result);
		result.processResult();
	}

}
