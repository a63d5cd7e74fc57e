/*
 * Handles the intent sent from an email notification, on the background thread JobIntentService
 * gives onHandleWork. It looks up the stored profile for the "msgto" address and builds a fresh
 * Session around it. It loads offline data into that session, cancels the matching notification
 * and runs a MarkMessagesTask on the "msgid" message. Any exception thrown during this work is
 * logged and swallowed, so a failed request ends the work item quietly.
 */
package bg.abv.andro.emailapp.service;

import android.content.Intent;

import androidx.core.app.JobIntentService;

import bg.abv.andro.emailapp.application.AbvApplication;
import bg.abv.andro.emailapp.asynctask.MarkMessagesTask;
import bg.abv.andro.emailapp.database.AbvDbUtils;
import bg.abv.andro.emailapp.model.ProfileModel;
import bg.abv.andro.emailapp.offline.OfflineData;
import bg.abv.andro.emailapp.other.AbvExceptionHandler;
import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.other.Notificator;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.Session;

public class MarkMessageFromNotification extends JobIntentService{

    public static final int JOB_ID = 8965 ;//just a constant value(id)
    private Notificator notificator;

    @Override
    public void onCreate() {
        // Installed before super.onCreate so that uncaught exceptions from any thread in this
        // process reach AbvExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new AbvExceptionHandler(null));
        super.onCreate();
    }

    @Override
    protected void onHandleWork(Intent intent) {
        // Rebuilt for each work item because it needs this service as its context.
        notificator = new Notificator(MarkMessageFromNotification.this);

        try {
            ProfileModel profile = AbvDbUtils.getProfile(MarkMessageFromNotification.this, intent.getStringExtra("msgto"), new ProfileModel());
            // With no stored profile for the address there is nothing to mark, so the work ends
            // without cancelling the notification.
            if(profile == null) return;

            Session session = new Session(MarkMessageFromNotification.this);
            session.userProfile = profile;
            // Fills the new session with stored offline data before markMessage hands the session
            // to the task.
            OfflineData.retrieveData(AbvApplication.getAppContext(), session);

            markMessage(intent, session);
        }catch (Exception ex){
            AbvLog.f(ex);
            AbvLog.e("abvemailapp", ex);
        }
    }

    private void markMessage(Intent intent, Session session){

        String folderId = intent.getStringExtra("folderid");
        String messageId = intent.getStringExtra("msgid");
        String msgto = intent.getStringExtra("msgto");
        String notificationId;

        // On Nougat and higher the notification id comes from the "notifid" extra; on older
        // versions the recipient address itself is used as the id.
        if(Utils.isNougatOrHigher()){
            notificationId = intent.getStringExtra("notifid");
        } else{
            notificationId = msgto;
        }

        notificator.cancelEmailNotificaiton(notificationId, msgto, Notificator.DEFAULT_EMAIL_NOTIF_ID);

        // The completion callback is empty, so the task's result is ignored here.
        MarkMessagesTask markMessagesTask = new MarkMessagesTask(MarkMessageFromNotification.this, session, o-> { });
        // Passes the message id and the text "true" as the task's two parameters.
        markMessagesTask.setParams(messageId, String.valueOf(true));

        markMessagesTask.execute();
    }
}
