/*
 * Requests all contacts that have an email address, sending the access token and a fixed sort
 * value of 30. It classifies the reply with processResult, and the base onTaskComplete passes it
 * to the listener.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class ContactsGetTask extends AbvTask {
	
	public ContactsGetTask(Context context, Session session,
			AbvTaskCompleteListener taskCompleteListener) {
		super(context, session, taskCompleteListener);
	}
	
	@Override
	public void runTask() {
		this.params.put("access_token", this.session.userProfile.getTokenAccess());
		this.params.put("sort", Integer.toString(30));
		this.result = abvHttpClient.executeHttpPost(
				this.context,  "https://apis.abv.bg/mobile/sc/contacts/get/all/with/email",
				this.params, this.result);
		this.result.processResult();
	}
}
