/*
 * A non-cancelable, untitled dialog that shows a styled message with confirm and cancel buttons
 * and reports the choice to a FolderConfirmListener. The message, callback and button labels are
 * read when onCreate runs, on the first show, so the setters must be called before then. Later
 * calls do not reach the views. The buttons do not close the dialog themselves, so the listener
 * decides when it goes away.
 */
package bg.abv.andro.emailapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Spanned;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.listeners.FolderConfirmListener;

public class FolderConfirmDialog extends Dialog implements View.OnClickListener {

    private Spanned mText;
    private Context mContext;
    private FolderConfirmListener mCallBack;
    private Button btnConfirm, btnCancel;
    /**
     * An empty string keeps the label defined in the layout; onCreate replaces it only when a
     * non-empty text was set.
     */
    private String confirmText = "";
    private String cancleText = "";
    private View dialogView;

    public FolderConfirmDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.folder_confirm);
        setCancelable(false);
        btnConfirm = findViewById(R.id.folder_confirm);
        btnCancel = findViewById(R.id.folder_cancel);
        if (!confirmText.isEmpty()) {
            btnConfirm.setText(confirmText);
        }
        if (!cancleText.isEmpty()) {
            btnCancel.setText(cancleText);
        }
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);
        TextView mTextView = findViewById(R.id.dialog_text);
        // Without a prior setMessage this is null, and the text view shows nothing.
        mTextView.setText(mText);
    }


    @Override
    public void onClick(View v) {
        // mCallBack is used without a null check, so setCallBack must run before the user can tap
        // either button.
        switch (v.getId()) {

            case R.id.folder_confirm: {
                mCallBack.onConfirm();
                break;
            }

            case R.id.folder_cancel: {
                mCallBack.onCancel();
                break;
            }
        }
    }

    public void setMessage(Spanned text) {
        mText = text;
    }

    public void setCallBack(FolderConfirmListener aCallBack) {
        mCallBack = aCallBack;
    }

    public void setBtnConfirmText(String confirmText) {
        this.confirmText = confirmText;
    }

    public void setBtnCancleText(String cancleText) {
        this.cancleText = cancleText;
    }

}
