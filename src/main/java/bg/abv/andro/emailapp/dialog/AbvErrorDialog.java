package bg.abv.andro.emailapp.dialog;

import android.app.AlertDialog;
import android.content.Context;

import bg.abv.andro.emailapp.R;

/**
 * Error message dialog with an OK button. The dialog is built at once, so getAlertDialog() can be
 * set up before show(). It can also collect several errors: once incErrorCount() has been called,
 * each setMessage() adds its text as a new line instead of replacing the message.
 */
public class AbvErrorDialog {

    private final AlertDialog alertDialog;
    private String message;
    private int errorCount = 0;

    public AbvErrorDialog(Context context, String message) {
        this.message = message;
        alertDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.error)
                .setMessage(message)
                // a button with no listener dismisses the dialog
                .setPositiveButton(R.string.ok, null)
                .create();
    }

    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    public void setTitle(String title) {
        alertDialog.setTitle(title);
    }

    public void setMessage(String text) {
        message = (errorCount > 0) ? message + "\n" + text : text;
        alertDialog.setMessage(message);
    }

    public void incErrorCount() {
        errorCount++;
    }

    public int getErrorCount() {
        return errorCount;
    }

    public void show() {
        alertDialog.show();
    }
}
