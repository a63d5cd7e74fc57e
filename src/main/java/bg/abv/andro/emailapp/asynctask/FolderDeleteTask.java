/*
 * Deletes a folder in two phases. It calls the delete endpoint repeatedly, each call removing a
 * batch of messages, until the server reports zero deleted, then calls it once more to remove the
 * now empty folder. A progress dialog shown from the constructor is sized to the folder's total
 * item count and advanced after each batch. The finally block dismisses it whatever the outcome.
 * setParams must supply the folder id before runTask.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.dialog.FolderProgressDialog;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.listeners.FolderProgressDialogListener;
import bg.abv.andro.emailapp.model.FolderItem;
import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.session.Session;

import org.json.JSONObject;

public class FolderDeleteTask extends AbvTask implements
		FolderProgressDialogListener {

	/**
	 * Progress dialog, created and shown as soon as the task is constructed.
	 */
	private FolderProgressDialog fdlg;
	private boolean isCanceled = false;
	
	public FolderDeleteTask(Context context, Session session,
			AbvTaskCompleteListener callback) {
		super(context, session, callback);

		fdlg = new FolderProgressDialog(context, this, true);
		
		fdlg.show();
		
	}

	@Override
	public void cancel() {
		
		
	}

	@Override
	public void runTask() {
	
		try {
			params.put("access_token", session.userProfile.getTokenAccess());
			// Fetches the folder first, so its total item count can serve as the dialog's maximum.
			result = abvHttpClient.executeHttpPost(context,
					"https://apis.mailprovider.example/mobile/sc/folder/get", params, result);
			result.processResult();
			
			FolderItem item = new FolderItem();
			item.fromJson((new JSONObject(result.getResult()))
					.getJSONObject("result").getJSONObject("folder"));
			
			fdlg.setMax(item.getAllItemsCount());
		
			// Starting at -1 guarantees at least one delete call before the zero test can stop the
			// loop.
			int delCount = -1;
			
			
			while (!isCanceled && (delCount != 0)) {
		
				// Clears the previous response before the result object is reused for the next
				// request.
				result.clear();
				result = abvHttpClient.executeHttpPost(context, "https://apis.mailprovider.example/mobile/sc/folder/delete", params, result);
				result.processResult();
				// Number of messages removed by this call. For example, batches reporting 50, 50
				// and then 0 give three loop passes, followed by the final folder delete.
				delCount = (new JSONObject(result.getResult())).getJSONObject("result").getInt("messages_deleted");
				
				// Passes the count from this batch, not a running total.
				publishProgress(delCount);
			}
			
			//Folder has no messages left, delete the folder itself
			if (!isCanceled && (delCount == 0)) {
				
				result.clear();
				result = abvHttpClient.executeHttpPost(context, "https://apis.mailprovider.example/mobile/sc/folder/delete", params, result);
				result.processResult();
			}
		} catch (Exception e) {
			// Any failure ends the whole sequence here and is only logged, whether it is a network
			// error or a missing JSON key.
			AbvLog.e("Delete folder exception : ", e);
		}finally {
			if(fdlg != null)
				fdlg.dismiss();
		}
		
	}
	
	public void setParams(long folderID) {
		params.put("folderId", Long.toString(folderID));
	}
	
	
	private void publishProgress(int deletedItems) {
		fdlg.updateProgress(deletedItems);
	}

}
