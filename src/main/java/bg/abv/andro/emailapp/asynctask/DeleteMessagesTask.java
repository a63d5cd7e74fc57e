/*
 * Deletes the given message ids from a folder by posting them with the access token, then
 * classifies the reply with processResult. An optional cancel listener is consulted at the start
 * of runTask, on the background thread, before the request is built.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.listeners.AbvTaskCancelListener;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.session.Session;

public class DeleteMessagesTask extends AbvTask {


	private AbvTaskCancelListener abvTaskCancelListener;

	public void setAbvTaskCancelListener(AbvTaskCancelListener abvTaskCancelListener) {
		this.abvTaskCancelListener = abvTaskCancelListener;
	}

	public DeleteMessagesTask(Context context, Session session,
							  AbvTaskCompleteListener taskCompleteListener) {
		super(context, session, taskCompleteListener);
	}

	public void setParams(String fid, String messages) {
		params.put("fid", fid);
		params.put("msgids", messages);
	}

	@Override
	public void runTask() {
		// Called with this task before the token is added and the request is sent.
		if(abvTaskCancelListener != null) {
            abvTaskCancelListener.checkForCancellation(this);
        }
		params.put("access_token", session.userProfile.getTokenAccess());
		result = abvHttpClient.executeHttpPost(context, "https://apis.abv.bg/mobile/sc/messages/delete",
				params, result);

		result.processResult();
	}
}
