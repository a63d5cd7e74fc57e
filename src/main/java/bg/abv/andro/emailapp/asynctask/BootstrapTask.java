/*
 * Posts a bootstrap request carrying the user's access token and flags that choose which data
 * groups to load (folders, messages, foreign profiles, contacts, settings, quotas), then
 * classifies the reply with processResult. Both constructors turn displayError off, so failures
 * are not toasted.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.BootstrapModel;
import bg.abv.andro.emailapp.network.InternetConnectionChecker;
import bg.abv.andro.emailapp.session.Session;

public class BootstrapTask extends AbvTask {
	public BootstrapTask(Context context, Session session,
			AbvTaskCompleteListener taskCompleteListener) {
		super(context, session, taskCompleteListener);
		displayError = false;
	}
	public BootstrapTask(Context context, Session session,
						 AbvTaskCompleteListener taskCompleteListener, InternetConnectionChecker connectionChecker) {
		super(context, session, taskCompleteListener, connectionChecker);
		displayError = false;
	}
	@Override
	public void runTask() {
		// The token is read at run time, so a rerun after a token refresh sends the new token.
		params.put("access_token", session.userProfile.getTokenAccess());
		result = abvHttpClient.executeHttpPost(
				context, "https://apis.abv.bg/mobile/sc/bootstrap",
				params, result);

		result.processResult();
	}

	public void setParams(BootstrapModel data) {
		params.put("folders", Boolean.toString(data.isLoadFolders()));
		params.put("messages", Boolean.toString(data.isLoadMessages()));
		params.put("foreign_profiles",
				Boolean.toString(data.isLoadForeignProfiles()));
		params.put("contacts", Boolean.toString(data.isLoadContacts()));
		params.put("settings", Boolean.toString(data.isLoadSettings()));
		params.put("quotas", Boolean.toString(data.isLoadQuotas()));
		params.put("messages_filter", data.getFilter());
		params.put("fid", Long.toString(data.getFid()));
		// A message id of zero means none, so msgid and typeid are sent together and only for a
		// nonzero id.
		if (data.getMsgId() != 0) {
			params.put("msgid", Long.toString(data.getMsgId()));
			params.put("typeid", Long.toString(data.getTypeId()));
		}
	}
}
