/*
 * Posts a new contact built from a caller-supplied map plus the user's access token, shows a
 * loader while it runs, and classifies the reply with processResult.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

import java.util.Map;

public class ContactsAddTask extends AbvTask {
	public ContactsAddTask(Context context, Session session,
			AbvTaskCompleteListener taskCompleteListener) {
		super(context, session, taskCompleteListener);
		setShowLoader(true);
	}

	@Override
	public void runTask() {
		this.params.put("access_token", this.session.userProfile.getTokenAccess());
		this.result = abvHttpClient.executeHttpPost(
				this.context,  "https://apis.abv.bg/mobile/sc/contact/add",
				this.params, this.result);
		this.result.processResult();
	}
	/**
	 * Adopts the caller's map as params, so runTask later adds the access token into that same
	 * map.
	 */
	public void setParams(Map<String, String> data) {
		this.params = data;
	}
}
