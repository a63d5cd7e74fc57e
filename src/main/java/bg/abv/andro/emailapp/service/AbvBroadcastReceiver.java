/*
 * Relays broadcasts to the activity it was built with: an "ABV_ACTION_SEND_MESSAGE" broadcast,
 * which CommandQueueService sends after handling a queued command, makes that activity refresh its
 * inbox lists, and any other action is only logged.
 */
package bg.abv.andro.emailapp.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.other.AbvLog;

public class AbvBroadcastReceiver extends BroadcastReceiver {

    /**
     * The context given to the constructor is the one cast to MainActivity, not the one passed to
     * onReceive, so this receiver must be built with a MainActivity.
     */
    Context abvContext = null;

    public AbvBroadcastReceiver(Context context) {
        abvContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        switch (intent.getAction()) {
            case "ABV_ACTION_SEND_MESSAGE":
                // refresh the inbox lists
                ((MainActivity) this.abvContext).notifyInboxListsChanged();
                break;

            default:
                AbvLog.d("Intent - " + intent.getAction() + " , currently not handled !!!");
                break;
        }
    }

}
