package bg.abv.andro.emailapp.listeners;

/**
 * Two no-argument callbacks: one for confirmation and one for cancellation.
 */
public interface FolderConfirmListener {

    void onConfirm();

    void onCancel();

}
