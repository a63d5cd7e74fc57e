/*
 * Carries out the delete action of a new-mail notification as queued work. It finds the stored
 * profile named by the "msgto" extra, loads a temporary session for it from offline storage,
 * cancels the notification, and runs DeleteMessagesTask on the message given by "folderid" and
 * "msgid". Exceptions are logged, not rethrown.
 */
package bg.abv.andro.emailapp.service;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import bg.abv.andro.emailapp.application.AbvApplication;
import bg.abv.andro.emailapp.asynctask.DeleteMessagesTask;
import bg.abv.andro.emailapp.database.AbvDbUtils;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.ProfileModel;
import bg.abv.andro.emailapp.offline.OfflineData;
import bg.abv.andro.emailapp.other.AbvExceptionHandler;
import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.other.Notificator;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.Session;

public class DeleteMessageFromNotification extends JobIntentService {
    /**
     * DeleteMessageReceiver enqueues work under this id; JobIntentService needs one fixed id per
     * service class.
     */
    public static final int JOB_ID = 8964;

    private Notificator notificator;

    @Override
    public void onCreate() {
        // Sets the default handler for the whole process before the service starts.
        Thread.setDefaultUncaughtExceptionHandler(new AbvExceptionHandler(null));
        super.onCreate();
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        notificator = new Notificator(this);

        Session session;

        try {
            String userId = intent.getStringExtra("msgto");

            ProfileModel userProfile = AbvDbUtils.getProfile(this, userId, new ProfileModel());
            // When the account is no longer stored, the work ends here and the notification is not
            // cancelled.
            if (userProfile == null) {
                return;
            }

            session = new Session(this);
            session.userProfile = userProfile;

            OfflineData.retrieveData(AbvApplication.getAppContext(), session);
            deleteMessage(intent, session);
        } catch (Exception ex) {
            AbvLog.f(ex);
            AbvLog.e("abvemailapp", ex);
        }
    }

    private void deleteMessage(Intent intent, Session session) {
        String folderId = intent.getStringExtra("folderid");
        String msgId = intent.getStringExtra("msgid");
        String msgto = intent.getStringExtra("msgto");

        // Matches the extras set in AbvFcmListenerService: on Nougat and higher the message id is
        // taken from "notifid", and on older versions the recipient address is used.
        String notifId = Utils.isNougatOrHigher() ? intent.getStringExtra("notifid") : msgto;

        // cancel the notification
        notificator.cancelEmailNotificaiton(notifId, msgto, Notificator.DEFAULT_EMAIL_NOTIF_ID);

        // delete the email
        DeleteMessagesTask task = new DeleteMessagesTask(this, session, new AbvTaskCompleteListener() {
            @Override
            public void onTaskComplete(Object result) {
            }
        });
        task.setParams(folderId, msgId);
        task.execute();

    }
}
