package bg.abv.andro.emailapp.listeners;

import bg.abv.andro.emailapp.asynctask.AbvTask;

/**
 * A single-method callback that receives an AbvTask to check for cancellation.
 */
public interface AbvTaskCancelListener {
    void checkForCancellation(AbvTask task);
}
