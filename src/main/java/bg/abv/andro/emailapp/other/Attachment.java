/*
 * Holds one attachment's model and drives its thumbnail in the attachment row view. loadThumbnail
 * starts a LoadThumbnailTask for the attachment's message and attachment ids, and its callback
 * hides the progress indicator and hands the result to onLoadThumbnailComplete. showThumbnail
 * redraws an already loaded bitmap without starting a new task, and the remove button is shown
 * only for compose screens.
 */
package bg.abv.andro.emailapp.other;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.fragment.app.Fragment;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.asynctask.LoadThumbnailTask;
import bg.abv.andro.emailapp.fragments.ComposeFragment;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.AttachmentModel;
import bg.abv.andro.emailapp.session.Session;

public class Attachment {

    private AttachmentModel attachment = new AttachmentModel();
    private Context context;
    private Fragment callingFragment;

    public Attachment(Context context, Fragment callingFragment) {
        this.context = context;
        this.callingFragment = callingFragment;
    }

    /**
     * @return AttachmentModel - the attachment model
     */
    public AttachmentModel getAttachment() {
        return attachment;
    }

    public void setAttachmentModel(AttachmentModel attachment) {
        this.attachment = attachment;
    }


    public void loadThumbnail(Session session, boolean openAttachment) {
        LoadThumbnailTask loadThumbnailTask = new LoadThumbnailTask(
                context,
                session,
                new AbvTaskCompleteListener() {
                    @Override
                    public void onTaskComplete(Object object) {
                        attachment.getView().findViewById(R.id.imgLoadProgress).setVisibility(View.GONE);
                        onLoadThumbnailComplete(object);
                    }
                });
        // Parameters go as strings in the order message id, attachment id, open flag; for example
        // message 42, attachment 7 and open true give "42", "7", "true".
        loadThumbnailTask.setParams(Long.toString(attachment.getMsgId()),
                Long.toString(attachment.getAttachId()), Boolean.toString(openAttachment));
        loadThumbnailTask.execute();
    }

    public void onLoadThumbnailComplete(Object object) {
        // The bitmap is applied only when the task returned something and the image view is set,
        // while the remove button below is shown in a ComposeFragment even if loading gave null.
        if (object != null && attachment.getImage() != null) {
            attachment.setThumbnail((Bitmap) object);
            attachment.getImage().setImageBitmap(attachment.getThumbnail());
        }
        if (callingFragment instanceof ComposeFragment) {
            attachment.getView().findViewById(R.id.btnRemoveAttachment).setVisibility(View.VISIBLE);
        }
    }

    public void showThumbnail(boolean isComposeFragment) {
        // Nothing happens without an already loaded thumbnail, and the caller passes the compose
        // flag instead of it being taken from callingFragment.
        if (attachment.getThumbnail() != null) {
            attachment.getImage().setImageBitmap(attachment.getThumbnail());
            if (isComposeFragment) {
                attachment.getView().findViewById(R.id.btnRemoveAttachment).setVisibility(View.VISIBLE);
            }
        }
    }
}
