/*
 * Loads a draft for editing on the background thread through CommandDraftEdit, using the folder
 * id, message id and URL stored by setParams, and passes the resulting MessageModel to the
 * listener. No AbvAsyncResult is filled, and the completion override does not run the base
 * app-deprecated handling.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;

import bg.abv.andro.emailapp.command.CommandDraftEdit;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.session.Session;

public class DraftEditTask extends AbvTask {
    private MessageModel messageModel = null;
    private String mUrl = "";
    private long mFid = 0;
    private long mMid = 0;

    public DraftEditTask(Context context, Session session, AbvTaskCompleteListener taskCompleteListener) {
        super(context, session, taskCompleteListener);
    }

    /**
     * Call before execute: execute reads showLoader to decide whether a loader dialog is created.
     */
    public void setParams(long fid, long mid, String url, boolean showLoader) {
        mUrl = url;
        mFid = fid;
        mMid = mid;
        setShowLoader(showLoader);
    }

    @Override
    public void runTask() {
        messageModel = new CommandDraftEdit(context, session, mFid, mMid, mUrl).execute();
    }

    @Override
    public void onTaskComplete() {
        // The loader is dismissed here because this override replaces the base method that would
        // do it.
        if (showLoader && abvLoader != null) {
            abvLoader.dismiss();
        }
        taskCompleteListener.onTaskComplete(messageModel);
    }
}
