/*
 * A progress dialog for emptying or deleting a folder, built from a custom layout with a
 * determinate bar and a cancel button that calls the listener. The constructor builds everything
 * through runOnUiThread, so the context must be an Activity. On the UI thread the build runs at
 * once. From another thread it is queued, and show, setMax and updateProgress must wait until it
 * has run.
 */
package bg.abv.andro.emailapp.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.listeners.FolderProgressDialogListener;

public class FolderProgressDialog {

    private Context mContext;
    private ProgressDialog dlgProgress;
    private View dlgView;
    private int progress = 0;
    /**
     * Chooses the message only: true shows the delete text, false the empty text.
     */
    private boolean delete = false;
    private ProgressBar progressBar;
    private FolderProgressDialogListener mCancelCallback;

    public FolderProgressDialog(Context context, FolderProgressDialogListener callback, boolean delete) {
        mContext = context;
        mCancelCallback = callback;
        this.delete = delete;
        createDialog();
    }

    private void createDialog() {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dlgProgress = new ProgressDialog(mContext);
                dlgProgress.setCancelable(false);
                dlgView = dlgProgress.getLayoutInflater().inflate(R.layout.folder_progress_layout, null);
                Button btnCancel = dlgView.findViewById(R.id.btnFolderEmptyCancel);
                btnCancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only notifies the listener; the dialog stays open until hide or dismiss
                        // is called.
                        mCancelCallback.cancel();
                    }
                });
                TextView mTextView = dlgView.findViewById(R.id.progressDlgText);
                if (delete) {
                    mTextView.setText(R.string.delete_folder_progress);
                } else {
                    mTextView.setText(R.string.empty_folder_progress);
                }
                progressBar = dlgView.findViewById(R.id.dlgProgressBar);
                progressBar.setIndeterminate(false);
                // Progress restarts from zero each time the dialog is built.
                progress = 0;
                progressBar.setProgress(0);
            }
        });
    }

    public void show() {
        dlgProgress.show();
        Window window = dlgProgress.getWindow();
        // Set after show because ProgressDialog fills its window in onCreate, which runs on the
        // first show. Setting the view earlier would be overwritten.
        window.setContentView(dlgView);
    }

    public void hide() {
        // hide keeps the dialog so show can bring it back; dismiss ends it.
        dlgProgress.hide();
    }

    public void dismiss() {
        dlgProgress.dismiss();
    }

    public void setMax(int max) {
        progressBar.setMax(max);
    }

    public void updateProgress(int step) {
        // Steps add up to a running total. After setMax(10), three calls with 1 show 3 of 10.
        progress+=step;
        progressBar.setProgress(progress);
    }
}
