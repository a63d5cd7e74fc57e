/*
 * A bottom sheet that offers two ways to add an attachment, camera or file. Each tap is passed to
 * the caller's callback, and then the sheet closes.
 */
package bg.abv.andro.emailapp.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import bg.abv.andro.emailapp.R;

public class AttachmentChooserDialog extends AbvBottomDialogFragment implements View.OnClickListener {

    /**
     * Set only by the one-argument constructor.
     */
    private AttachmentChooserCallback callback;

    /**
     * The system recreates the fragment with this constructor, so a recreated sheet has no
     * callback; the null check in onClick then makes its taps do nothing.
     */
    public AttachmentChooserDialog() {
    }

    public AttachmentChooserDialog(AttachmentChooserCallback callback) {
        this.callback = callback;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.attachments_chooser, container, false);
        view.findViewById(R.id.attach_from_files).setOnClickListener(this);
        view.findViewById(R.id.attach_from_camera).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (callback == null)
            return;
        switch (view.getId()) {
            // The callback runs before dismiss(), while the fragment is still attached.
            case R.id.attach_from_camera:
                callback.onTakePhoto();
                dismiss();
                break;
            case R.id.attach_from_files:
                callback.onChooseFile();
                dismiss();
                break;
        }
    }

    /**
     * Implemented by the caller. Each tap calls one of these methods and then closes the sheet.
     */
    public interface AttachmentChooserCallback {

        void onTakePhoto();
        void onChooseFile();

    }

}
