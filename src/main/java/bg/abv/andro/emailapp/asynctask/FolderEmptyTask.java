/*
 * Empties a folder of its messages while keeping the folder. It reads the folder's total item
 * count to size a progress dialog, then calls the empty endpoint repeatedly until a call reports
 * zero messages deleted, updating the dialog after each batch. cancel sets a flag that is checked
 * before each request, so cancelling stops the loop at the next batch boundary rather than
 * mid-request. The dialog is dismissed in the finally block on success, cancel or error.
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

public class FolderEmptyTask extends AbvTask implements FolderProgressDialogListener {

	private FolderProgressDialog fdlg;
	int emailCount = 0;
	int progress = 0;
	
	boolean isCanceled = false;
	
	public FolderEmptyTask(Context context, Session session,
			AbvTaskCompleteListener callback) {
		super(context, session, callback);
		 
		fdlg = new FolderProgressDialog(context, this, false);
		fdlg.show();
	}

	@Override
	public void cancel() {
		// Takes effect only between requests; a call already in progress still completes.
		isCanceled = true;
	}

	@Override
	public void runTask() {
		
		try {
			params.put("access_token", session.userProfile.getTokenAccess());
			
			result = abvHttpClient.executeHttpPost(context,
					"https://apis.mailprovider.example/mobile/sc/folder/get", params, result);
			result.processResult();
			
			FolderItem item = new FolderItem();
			item.fromJson((new JSONObject(result.getResult()))
					.getJSONObject("result").getJSONObject("folder"));
			
			fdlg.setMax(item.getAllItemsCount());
			
			// -1 forces at least one empty call, so an already empty folder still gets one
			// request, which reports 0.
			int delCount = -1;
			
			while (!isCanceled && (delCount != 0)) {
		
				result.clear();
				result = abvHttpClient.executeHttpPost(context, "https://apis.mailprovider.example/mobile/sc/folder/empty", params, result);
				result.processResult();
				// Number of messages the server removed in this batch; the loop ends when it is 0.
				delCount = (new JSONObject(result.getResult())).getJSONObject("result").getInt("messages_deleted");
				
				publishProgress(delCount);
			}
		} catch (Exception e) {
			// Any exception stops the emptying at its current batch and is only logged.
			AbvLog.e("Empty folder exception : ", e);
		} finally {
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
