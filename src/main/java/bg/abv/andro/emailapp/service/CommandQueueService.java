/*
 * Runs the queued outgoing-mail commands for one account per work item. onHandleWork uses the live
 * session when the "userid" extra matches the logged-in profile, and otherwise loads a temporary
 * session from the database and offline storage. It then passes each MessageCommands entry to
 * processCommandList, drops entries that finished or emptied, stores the session and destroys a
 * temporary one. Sending runs doSend, then CommandSendMessage, then onSendMessage, which moves a
 * sent message out of the drafts folder, may copy it to sent, and flags the original of a reply or
 * forward. A sync notification stays up while a non-empty queue is handled.
 */
package bg.abv.andro.emailapp.service;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.command.Command;
import bg.abv.andro.emailapp.command.CommandId;
import bg.abv.andro.emailapp.command.CommandSendMessage;
import bg.abv.andro.emailapp.command.CommandStatus;
import bg.abv.andro.emailapp.command.MessageCommands;
import bg.abv.andro.emailapp.compose.ComposeUtils;
import bg.abv.andro.emailapp.compose.SendErrorNotification;
import bg.abv.andro.emailapp.database.AbvDbUtils;
import bg.abv.andro.emailapp.model.AsyncResult;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.model.ProfileModel;
import bg.abv.andro.emailapp.network.InternetConnectionChecker;
import bg.abv.andro.emailapp.offline.CachedEmailList;
import bg.abv.andro.emailapp.offline.OfflineData;
import bg.abv.andro.emailapp.other.AbvExceptionHandler;
import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.other.Notificator;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class CommandQueueService extends JobIntentService {
    /**
     * CommandQueueProcessor enqueues work under this id; JobIntentService requires one fixed id
     * for all work of a given service class.
     */
    public static final int JOB_ID = 231;

    /**
     * The same tag is used to post and to cancel, so hideSyncIcon removes exactly the sync
     * notification.
     */
    private static String syncTag = "ABV_SYNC_NOTIFICATION_TAG";

    private Notificator notificator;

    /**
     * Checked before each pass and again before each send attempt; it can be replaced through
     * setInternetConnectionChecker.
     */
    private InternetConnectionChecker internetConnectionChecker;

    public CommandQueueService() {
        internetConnectionChecker = new InternetConnectionChecker();
        // Sets the default handler for the whole process, so every thread without its own handler
        // reports through AbvExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new AbvExceptionHandler(null));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        notificator = new Notificator(this);
        return Service.START_STICKY;
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // Work can arrive through the job scheduler without onStartCommand running, so the
        // notificator is created here too; showSyncIcon and hideSyncIcon depend on it.
        notificator = new Notificator(this);

        boolean passDone = false;
        boolean isLiveSession = true;
        try {
            // runs a single pass
            while (!passDone) {
                if (internetConnectionChecker.isNetworkAvailable(getApplicationContext())) {
                    // check if current user is same as for the intent's Userid
                    String userEmailUserid = intent.getStringExtra("userid");
                    Session session;
                    // The live session is reused only when an app context exists and its profile
                    // email equals the userid exactly; this check is case-sensitive, while the
                    // check before broadcasting ignores case.
                    if (AbvSession.getContext() != null &&
                            userEmailUserid.equals(AbvSession.getSession().userProfile.getEmail())) {
                        // get current session
                        session = AbvSession.getSession();
                    } else {
                        // create new session
                        isLiveSession = false;

                        // A temporary session is loaded from the stored profile and offline data;
                        // clearing isLiveSession makes sure it is destroyed after the results are
                        // stored.
                        session = new Session(getApplication());
                        session.userProfile = AbvDbUtils.getProfile(getApplicationContext(), userEmailUserid, new ProfileModel());

                        OfflineData.retrieveData(getApplication(), session);
                    }

                    // save the commands to be deleted from the send commands queue !
                    List<MessageCommands> deletedItemsList = Collections.synchronizedList(new ArrayList<MessageCommands>());

                    // get MessageCommands that have Commands in CommandQueue
                    Iterator<MessageCommands> itMessageCommands = session.commandQueue.getCmdQueue().iterator();
                    if (session.commandQueue.getCmdQueue().size() > 0) {
                        showSyncIcon(userEmailUserid);
                    }
                    while (itMessageCommands.hasNext()) {
                        MessageCommands currMessageCommands = itMessageCommands.next();
                        boolean removeEntry = processCommandList(currMessageCommands, session, userEmailUserid);
                        // An entry leaves the queue when all its commands are gone or
                        // processCommandList asked for its removal.
                        if (currMessageCommands.getCommandList().isEmpty() || removeEntry) {
                            deletedItemsList.add(currMessageCommands);
                        }
                    }

                    session.commandQueue.removeCommands(deletedItemsList);
                    deletedItemsList.clear();

                    // Stored even when nothing was sent, so the pruned queue persists; this
                    // happens before a temporary session is destroyed.
                    OfflineData.storeData(getApplicationContext(), session);

                    if (!isLiveSession) {
                        session.destroySession();
                    }
                }
                passDone = true;
            }
        } catch (Exception e) {
            AbvLog.e(e.getMessage(), e);
        } finally {
            hideSyncIcon();
        }
    }

    /**
     * Returns the removal decision of the last command handled, because removeEntry is overwritten
     * per command. For SEND, retries follow the retry count: from 0, a failure raises it to 1 and
     * retries after a 1s pause, and the failure that raises it to 4 ends the retries, removes the
     * entry and shows an error notification. A missing message also removes the entry. Commands
     * other than SEND are neither sent nor removed, and resName stays empty for them.
     */
    private boolean processCommandList(MessageCommands currMessageCommands, Session session, String userEmailUserid) {
        boolean removeEntry = false;
        // iterate through commands
        Iterator<Command> itCommands = currMessageCommands.getCommandList().iterator();
        while (itCommands.hasNext()) {
            String resName = "";
            Command currCmd = itCommands.next();
            AsyncResult asyncresResult = new AsyncResult();
            MessageModel messageToSend = null;
            if (currCmd.getCommandId() == CommandId.SEND) {
                messageToSend = session.foldersList.getFolder(currCmd.getFolderId()).getMessageWithLocalId(currMessageCommands.getLocalMessageId());
                resName = "ABV_ACTION_SEND_MESSAGE";
            }

            boolean finished = false;
            while (!finished) {
                if (currCmd.getCommandId() == CommandId.SEND) {
                    if (messageToSend == null) {
                        removeEntry = true;
                        break;
                    }

                    if (currCmd.getRetryCount() > 0) {
                        try {
                            // Waits one second between attempts; an interruption is ignored and
                            // the retry goes ahead.
                            Thread.sleep(1000L);
                        } catch (InterruptedException e) {
                        }
                        // Errors from the last attempt are cleared, since onSendMessage fails at
                        // once while getErrorCount() is above zero.
                        messageToSend.getErrors().clear();
                    }

                    CommandStatus commandStatus = doSend(currCmd, session, messageToSend);
                    if (commandStatus == CommandStatus.FAILED) {
                        if (currCmd.getRetryCount() > 3) {
                            removeEntry = true;
                            finished = true;
                            messageToSend.setSending(false);
                            new SendErrorNotification().showErrorNotifiction(getApplicationContext(), messageToSend, session.userProfile.getEmail());
                        }
                        continue;
                    } else if (commandStatus == CommandStatus.FINISHED) {
                        // The finished command is removed through the iterator, under the entry's
                        // lock, so the outer loop can go on over the remaining commands.
                        synchronized (currMessageCommands) {
                            itCommands.remove();
                        }
                    }

                    // A PENDING send (offline) keeps its entry queued, so a later job retries it.
                    removeEntry = commandStatus == CommandStatus.FINISHED;
                }
                finished = true;
            }

            // Stored after every command, so each outcome is saved before the next command runs.
            OfflineData.storeData(getApplicationContext(), session);

            // Only a live app whose profile matches the userid, ignoring case, gets the broadcast;
            // AbvBroadcastReceiver then refreshes the inbox lists.
            if (AbvSession.getContext() != null &&
                    AbvSession.getSession().userProfile.getEmail().equalsIgnoreCase(userEmailUserid)) {
                returnResult(asyncresResult, resName);
            }
        }
        return removeEntry;
    }

    /**
     * Sends a local broadcast with the given action through the live session's context, and does
     * nothing when there is no live session.
     */
    private void returnResult(AsyncResult asyncresResult, String res_name) {
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction(res_name);

        // deliver broadcast only if currentSession is alive
        if (AbvSession.getSession() != null) {
            LocalBroadcastManager.getInstance(AbvSession.getContext()).sendBroadcast(broadcastIntent);
        }
    }

    /**
     * Returns PENDING without a network and leaves the retry count alone. Otherwise it returns
     * what onSendMessage makes of CommandSendMessage.execute(), and only a FAILED result raises
     * the retry count.
     */
    public CommandStatus doSend(Command currCmd, Session session, MessageModel message) {
        CommandStatus commandStatus = CommandStatus.PENDING;
        if (internetConnectionChecker.isNetworkAvailable(getApplicationContext())) {

            commandStatus = onSendMessage(session,
                    new CommandSendMessage(getApplicationContext(), session, message).execute(), message);
            if (commandStatus == CommandStatus.FAILED) {
                currCmd.incRetryCount();
            }
        }

        return commandStatus;

    }

    /**
     * A null result, or a message that already has errors, gives FAILED. Otherwise
     * JsonUtil.sendMessageResult decides whether the message was sent and may record errors:
     * errors give FAILED, a true result gives FINISHED, and false with no errors stays PENDING, so
     * the entry remains queued.
     */
    public CommandStatus onSendMessage(Session session, AbvAsyncResult result, MessageModel message) {
        boolean messageCorrectlySent = false;
        CommandStatus commandStatus = CommandStatus.PENDING;
        if ((result != null) && (message.getErrorCount() <= 0)) {
            messageCorrectlySent = JsonUtil.sendMessageResult(this, result.getResult(), message);

            if (message.getErrorCount() > 0) {
                commandStatus = CommandStatus.FAILED;
            }

            else {
                message.setLocal(!messageCorrectlySent);
                message.setFwdMsg(false);
                message.setMessageRetrived(true);
            }

            // The message id is added to the cached list whenever a result came back, whether or
            // not the message went through.
            CachedEmailList.put(session, message.getMessageId());
        } else {
            commandStatus = CommandStatus.FAILED;
        }

        if (messageCorrectlySent) {
            message.setSending(false);
            commandStatus = CommandStatus.FINISHED;

            ComposeUtils.removeMessageDir(session.userProfile.getEmail(), message.getLocalMessageId());

            message.setLocal(false);

            // Non-draft messages are removed from the folder with FOLDER_DRAFT_ID, and are copied
            // to sent only when the user's settings ask for it.
            if (message.isDraft() != true) {
                // remove from outbox
                session.foldersList.getFolder(Constants.FOLDER_DRAFT_ID).getMessageList().remove(message.getMessageId());

                if (session.userSettings.isCopySendMessage()) {
                    // copy to sent
                    session.foldersList.getFolder(Constants.FOLDER_SENT_ID).getMessageList().put(message.getMessageId(), message);
                }

            }
            // change the reply flag of the original message
            if (message.getComposeType() == Constants.COMPOSE_REPLY ||
                    message.getComposeType() == Constants.COMPOSE_REPLYALL ||
                    message.getComposeType() == Constants.COMPOSE_FORWARD) {

                // The original is looked up only in the session's current folder; if it is not
                // there, no reply flag is set.
                MessageModel replyToMessage = session.foldersList.getFolder(session.currFolderId)
                        .getMessageList().get(message.getReplyFwdMsgId());
                if (null != replyToMessage)
                    replyToMessage.setReply(1);
            }
        }

        return commandStatus;

    }

    /**
     * Posts an ongoing, vibrating notification on the "Other" channel under syncTag; it stays
     * until hideSyncIcon cancels it.
     */
    private void showSyncIcon(String userEmail) {
        Notification notification = new NotificationCompat.Builder(getApplicationContext(), "Other")
                .setSmallIcon(R.drawable.icon_error_synchronize)
                .setContentTitle("\u0410\u0411\u0412 \u041f\u043e\u0449\u0430")
                .setContentText("\u0418\u0437\u043f\u0440\u0430\u0449\u0430\u043d\u0435 \u043d\u0430 \u043f\u0438\u0441\u043c\u0430.")
                .setWhen(System.currentTimeMillis())
                .setOngoing(true)
                .build();

        notification.defaults |= Notification.DEFAULT_VIBRATE;
        notificator.notify(syncTag, notification);
    }

    /**
     * Cancels with the same tag and Notificator.DEFAULT_NOTIF_ID; onHandleWork calls it from
     * finally, so it runs even after an exception.
     */
    private void hideSyncIcon() {
        if (notificator != null) {
            notificator.cancel(syncTag, Notificator.DEFAULT_NOTIF_ID);
        }
    }

    public void setInternetConnectionChecker(InternetConnectionChecker internetConnectionChecker) {
        this.internetConnectionChecker = internetConnectionChecker;
    }
}
