/*
 * Turns Firebase Cloud Messaging pushes about new mail into notifications. onMessageReceived
 * matches the push's "key-to" field to a stored profile and skips the notification when the app's
 * process is in the foreground and that profile is the default. Otherwise displayNotification
 * posts a notification with open, reply, delete and mark actions, unless the push's own
 * quiet-hours fields cover the current time. The delete and mark actions reach the nested
 * receivers, which pass the intent on as queued work to DeleteMessageFromNotification or
 * MarkMessageFromNotification. onNewToken stores a fresh token and registers it again for every
 * stored profile.
 */
package bg.abv.andro.emailapp.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.database.AbvDbUtils;
import bg.abv.andro.emailapp.model.ProfileModel;
import bg.abv.andro.emailapp.other.Notificator;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.Session;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class AbvFcmListenerService extends FirebaseMessagingService {

    /**
     * These fields also serve as "already registered" flags: registerMessageReceivers registers a
     * receiver only while its field is null, so calls from onCreate and from each
     * onMessageReceived register each receiver once per service instance.
     */
    private DeleteMessageReceiver deleteMessageReceiver;
    private MarkMessageReceiver markMessageReceiver;

    @Override
    public void onCreate() {
        registerMessageReceivers();
        super.onCreate();
    }

    /**
     * A new token from FCM: stored and saved like MainActivity's own token request, then
     * registered with the service for every stored profile.
     */
    @Override
    public void onNewToken(String token) {
        Session session = new Session(this);
        session.getSessionData(this);
        // The token is assigned through the class, so it is a static field shared by every
        // Session, including the fresh ones built in the loop below.
        Session.fcmAppToken = token;
        session.saveSessionData(this);
        // Each profile gets its own Session holding only that profile, so
        // Utils.registerNotifications is called once per stored profile with that profile set.
        for (ProfileModel profile : AbvDbUtils.profilesGetList(this, new ArrayList<ProfileModel>())) {
            session = new Session(this);
            session.userProfile = profile;
            Utils.registerNotifications(this, session);
        }
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        String from = remoteMessage.getFrom();
        Map<String, String> data = remoteMessage.getData();

        // Normally does nothing here, because onCreate already set both fields and the null checks
        // skip registration.
        registerMessageReceivers();

        // The address is trimmed but compared case-sensitively in getProfileForEmail; a push for
        // an address with no stored profile gives null and posts nothing.
        ProfileModel profileModel = getProfileForEmail(data.get("key-to").trim(), new ProfileModel());
        if (profileModel != null && showNotification(profileModel)) {
            displayNotification(data);
        }
    }

    private void displayNotification(Map<String, String> data) {
        // An empty data map posts no notification.
        if (data.isEmpty()) {
            return;
        }

        Notificator notificator = new Notificator(this);

        String msgfrom = getString(R.string.notification_new_letter_alert);
        // A non-empty "key-from" replaces the default alert string as the sender label; an empty
        // one keeps the default.
        msgfrom = !data.get("key-from").equals("") ? data.get("key-from") : msgfrom;
        final String msgsubject = data.get("key-subject");
        final String msgfolderid = data.get("key-folderId");
        final String msgid = data.get("key-msgId");
        final String msgto = data.get("key-to");
        final String msgtype = data.get("key-typeId");

        final String timeOff = "";

        String fromHour = data.get("key-timeoffFromHour") != null ? data.get("key-timeoffFromHour") : timeOff;
        String fromMinutes = data.get("key-timeoffFromMinutes") != null ? data.get("key-timeoffFromMinutes") : timeOff;

        String toHour = data.get("key-timeoffToHour") != null ? data.get("key-timeoffToHour") : timeOff;
        String toMinutes = data.get("key-timeoffToMinutes") != null ? data.get("key-timeoffToMinutes") : timeOff;

        String defaultSound = data.get("key-sound") != null ? data.get("key-sound") : timeOff;
        String defaultVibrate = data.get("key-vibration") != null ? data.get("key-vibration") : timeOff;

        // A flag is on only when its field parses to exactly 1, so "0" or "2" both leave sound or
        // vibration off.
        boolean playSound = Integer.parseInt(defaultSound) == 1;
        boolean playVibrator = Integer.parseInt(defaultVibrate) == 1;
        boolean isTimeOffEnabled = Integer.parseInt(data.get("key-timeoffState") != null ? data.get("key-timeoffState") : timeOff) == 1;

        // Inside the quiet window nothing is posted at all, not even a silent notification.
        if (!isQuietPeriod(isTimeOffEnabled, Integer.parseInt(fromHour), Integer.parseInt(fromMinutes), Integer.parseInt(toHour),
                Integer.parseInt(toMinutes))) {
            // create Open Intent
            Intent openIntent = createIntent(msgid, msgfolderid, msgto, msgtype, MainActivity.class);
            // Open and reply go to the same activity with identical extras, so the action string
            // is the only thing that tells them apart.
            openIntent.setAction("open");
            // create Reply Intent
            Intent replyIntent = createIntent(msgid, msgfolderid, msgto, msgtype, MainActivity.class);
            replyIntent.setAction("reply");

            // create Delete Intent
            Intent deleteIntent = createIntent(msgid, msgfolderid, msgto, msgtype, DeleteMessageReceiver.class);
            // "delete" matches both the IntentFilter in registerMessageReceivers and the ACTION
            // check in DeleteMessageReceiver.onReceive, which ignores any other action.
            deleteIntent.setAction("delete");
            deleteIntent.putExtra("msgsubject", msgsubject);
            // DeleteMessageFromNotification reads "notifid" only on Nougat or higher and otherwise
            // uses the recipient address, so these two version checks must stay in step.
            if (Utils.isNougatOrHigher()) {
                deleteIntent.putExtra("notifid", msgid);
            }

            // create Mark Intent
            Intent markIntent = createIntent(msgid, msgfolderid, msgto, msgtype, MarkMessageReceiver.class);
            markIntent.setAction("mark");
            if (Utils.isNougatOrHigher()) {
                markIntent.putExtra("notifid", msgid);
            }

            // Intent equality ignores extras, so two notifications with the same action and
            // request code would share one PendingIntent, and FLAG_CANCEL_CURRENT would cancel the
            // older one; a random request code keeps each notification's actions separate.
            PendingIntent pendingOpenIntent = PendingIntent.getActivity(this, UUID.randomUUID().hashCode(), openIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            PendingIntent pendingReplyIntent = PendingIntent.getActivity(this, UUID.randomUUID().hashCode(), replyIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            PendingIntent pendingDeleteIntent = PendingIntent.getBroadcast(this, UUID.randomUUID().hashCode(), deleteIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);
            PendingIntent pendingMarkIntent = PendingIntent.getBroadcast(this, UUID.randomUUID().hashCode(), markIntent,
                    PendingIntent.FLAG_CANCEL_CURRENT);

            // The recipient address is used as the notification channel id, and setGroup below
            // uses it as well, so notifications are grouped per account.
            NotificationCompat.Builder builder = new NotificationCompat.Builder(this, data.get("key-to").trim());
            builder.getExtras().putString("msgfrom", getString(R.string.notificaiton_from) + msgfrom);

            Notification notification = builder
                    .setContentTitle(getString(R.string.notificaiton_from) + " " + msgfrom)
                    .setContentText(getString(R.string.notification_to) + " " + msgto)
                    .setSubText(msgsubject)
                    .setSmallIcon(R.drawable.abv_icon)
                    .setContentIntent(pendingOpenIntent)
                    .setGroup(msgto)
                    .addAction(0, getString(R.string.notification_reply), pendingReplyIntent)
                    .addAction(0, getString(R.string.notification_delete), pendingDeleteIntent)
                    .addAction(0, getString(R.string.notification_mark), pendingMarkIntent)
                    .setAutoCancel(true)
                    .build();

            notification.flags |= Notification.FLAG_AUTO_CANCEL;
            if (playSound) {
                notification.defaults |= Notification.DEFAULT_SOUND;
            }
            if (playVibrator) {
                notification.defaults |= Notification.DEFAULT_VIBRATE;
            }
            // The recipient address and message id posted here are what the delete work later
            // passes back to Notificator to cancel this notification.
            notificator.notify(msgto, msgid, notification);
        }
    }

    /**
     * Returns false only when a running process named exactly as the package is in the foreground
     * and the given profile is the default one. A background app, or any non-default profile,
     * still gets the notification, and processes whose names differ from the package name never
     * match.
     */
    private boolean showNotification(ProfileModel currProfile) {
        // check if notification must be processed
        boolean processNotification = true;
        final String PACKAGE_NAME = "bg.abv.andro.emailapp";

        ActivityManager am = (ActivityManager) this.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> procInfos = am.getRunningAppProcesses();
        for (int i = 0; i < procInfos.size(); i++) {
            if (procInfos.get(i).processName.equals(PACKAGE_NAME)) {
                if (procInfos.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (currProfile.isDefault()) {
                        processNotification = false;
                    }
                }
            }
        }

        return processNotification;
    }

    /**
     * Returns the first stored profile whose email equals the address exactly, or null. The model
     * passed in is only a placeholder and is never returned.
     */
    private ProfileModel getProfileForEmail(String emailAddress, ProfileModel currProfileModel) {
        Iterator<ProfileModel> itProfiles = AbvDbUtils.profilesGetList(this, new ArrayList<ProfileModel>()).iterator();

        boolean found = false;
        while (itProfiles.hasNext()) {
            ProfileModel profile = itProfiles.next();
            if (profile.getEmail().equals(emailAddress)) {
                currProfileModel = profile;
                found = true;
                break;
            }
        }

        if (found) {
            return currProfileModel;
        } else {
            return null;
        }
    }

    /**
     * On KitKat and higher only CLEAR_TOP is added, while older versions start a new task and
     * clear it. Every intent carries the "notification_message" marker and the ids that the
     * receiving activity and work services read back.
     */
    private Intent createIntent(String msgid, String folderid, String msgto, String msgType, Class<?> forClass) {
        Intent intent = new Intent(this, forClass);
        if (Utils.isKitKatOrHigher()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        intent.putExtra("notification_message", true);
        intent.putExtra("msgid", msgid);
        intent.putExtra("folderid", folderid);
        intent.putExtra("msgto", msgto);
        intent.putExtra("msgtype", msgType);
        return intent;
    }

    /**
     * Both bounds are set on today's date with seconds and milliseconds zeroed. If from <= to, the
     * window is inclusive within one day: 08:00–17:00 at 12:30 gives true. Otherwise it wraps
     * midnight: 22:00–07:00 gives true at 23:15 (now >= from) and at 06:59 (now <= to), but false
     * at 12:00. The end is 07:00:00.000 exactly, so 07:00:30 is already outside.
     */
    private boolean isQuietPeriod(boolean isTimeOffEnabled, int hourFrom, int minuteFrom, int hourTo, int minuteTo) {
        if (!isTimeOffEnabled) {
            return false;
        }

        Calendar calendar = Calendar.getInstance();
        Date date = new Date();
        calendar.setTime(date);
        // The current time is read before seconds are zeroed, so the comparisons use the exact
        // moment.
        long timeNow = calendar.getTimeInMillis();

        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        calendar.set(Calendar.HOUR_OF_DAY, hourFrom);
        calendar.set(Calendar.MINUTE, minuteFrom);
        long timeFrom = calendar.getTimeInMillis();

        calendar.set(Calendar.HOUR_OF_DAY, hourTo);
        calendar.set(Calendar.MINUTE, minuteTo);
        long timeTo = calendar.getTimeInMillis();

        if (timeFrom <= timeTo) {
            return (timeNow >= timeFrom && timeNow <= timeTo);
        } else {
            return (timeNow >= timeFrom || timeNow <= timeTo);
        }
    }

    /**
     * Registered as not exported, so these runtime registrations accept broadcasts only from
     * within the app.
     */
    private void registerMessageReceivers() {
        if (deleteMessageReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("delete");
            deleteMessageReceiver = new DeleteMessageReceiver();
            ContextCompat.registerReceiver(this, deleteMessageReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }

        if (markMessageReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("mark");
            markMessageReceiver = new MarkMessageReceiver();
            ContextCompat.registerReceiver(this, markMessageReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        }
    }

    /**
     * Called from onDestroy; each receiver that was created is unregistered.
     */
    private void unregisterMessageReceivers() {
        if (deleteMessageReceiver != null) {
            unregisterReceiver(deleteMessageReceiver);
        }

        if (markMessageReceiver != null) {
            unregisterReceiver(markMessageReceiver);
        }
    }

    @Override
    public void onDestroy() {
        unregisterMessageReceivers();
        super.onDestroy();
    }

    public DeleteMessageReceiver getDeleteMessageReceiver() {
        return deleteMessageReceiver;
    }

    /**
     * Points the received intent at MarkMessageFromNotification and enqueues it under that class's
     * JOB_ID, so the extras set by createIntent reach that work unchanged.
     */
    public static class MarkMessageReceiver extends BroadcastReceiver {
        private final static String ACTION = "mark";

        private WorkEnqueuer workEnqueuer;

        public MarkMessageReceiver() {
            workEnqueuer = new WorkEnqueuer();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the "mark" action is handled; any other action is dropped.
            if (intent.getAction().equals(ACTION)) {
                intent.setClass(context, MarkMessageFromNotification.class);
                workEnqueuer.enqueueWork(context, MarkMessageFromNotification.class, MarkMessageFromNotification.JOB_ID, intent);
            }
        }
    }

    public static class DeleteMessageReceiver extends BroadcastReceiver {
        private final static String ACTION = "delete";

        private WorkEnqueuer workEnqueuer;

        public DeleteMessageReceiver() {
            workEnqueuer = new WorkEnqueuer();
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ACTION)) {
                // The intent's target class is changed in place, so the work gets the same extras
                // the notification action carried.
                intent.setClass(context, DeleteMessageFromNotification.class);
                workEnqueuer.enqueueWork(context, DeleteMessageFromNotification.class, DeleteMessageFromNotification.JOB_ID, intent);
            }
        }

        /**
         * Replaces the enqueuer that onReceive uses; only the delete receiver offers this.
         */
        public void setWorkEnqueuer(WorkEnqueuer workEnqueuer) {
            this.workEnqueuer = workEnqueuer;
        }
    }

}
