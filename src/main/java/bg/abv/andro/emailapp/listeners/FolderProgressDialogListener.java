package bg.abv.andro.emailapp.listeners;

/**
 * A single no-argument callback for cancelling a folder progress dialog.
 */
public interface FolderProgressDialogListener {
    void cancel();
}
