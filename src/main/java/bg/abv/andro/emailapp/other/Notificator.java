/*
 * Posts and removes mail notifications per account, using the account email as the notification
 * tag, channel id and group key. On Oreo and later, each account gets its own channel inside a
 * group of the same name, created on demand before posting. On Nougat and later, each message
 * notification is paired with a group summary, which cancelEmailNotificaiton removes once no
 * message notification of that group is left. A separate low-importance channel serves non-mail
 * notices. Every notification is addressed by a tag plus one of the fixed ids, so a later cancel
 * must use the same pair.
 */
package bg.abv.andro.emailapp.other;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationChannelGroup;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.service.notification.StatusBarNotification;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.application.AbvApplication;

import java.util.UUID;

public class Notificator {
    /**
     * Fixed ids combined with a tag; posting again with the same tag and id replaces the earlier
     * notification instead of adding another.
     */
    public static final int DEFAULT_NOTIF_ID = 6324;
    public static final int DEFAULT_EMAIL_NOTIF_ID = 7456;

    public static final int DEFAULT_SUMMARY_NOTIF_ID = 1256;

    /**
     * Channel id of an older single channel, which is deleted each time an account channel is set
     * up.
     */
    public static final String NOTIFICATION_CHANNEL_ID_OLD = "bg.abv.andro.emailapp";
    public static final String NOTIFICATION_CHANNEL_SYSTEM = "Other";

    public static final String CHANNEL_NAME_MAIL = "Mail";
    public static final String CHANNEL_NAME_SYSTEM = "Attachment and Sync";

    private Context context;
    private NotificationManager notificationManager;

    public Notificator(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Posts under the generic id without setting up a channel, so on Oreo and later the
     * notification must already name an existing channel to be shown.
     */
    public void notify(String email, Notification notification) {

        notificationManager.notify(email, DEFAULT_NOTIF_ID, notification);
    }

    /**
     * Notify for new email in given account email.
     *
     * @param email
     * @param channeldId
     * @param notification
     */
    public void notify(String email, String channeldId , Notification notification) {

        // Makes sure the account channel exists first, since on Oreo and later a notification
        // aimed at a missing channel is not shown.
        createNotificationChannel(email);

        if (Utils.isNougatOrHigher()) {
            // Tapping the summary opens MainActivity with the account email, finishing any
            // activities above it if it is already running.
            Intent mainIntent = new Intent(context, MainActivity.class);
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mainIntent.putExtra("msgto", email);
            mainIntent.putExtra("notification_summery", true);

            // A random request code keeps this PendingIntent from matching an earlier one, so
            // FLAG_CANCEL_CURRENT does not cancel another account's intent.
            PendingIntent resultPendingIntent =
                    PendingIntent.getActivity(
                            context,
                            UUID.randomUUID().hashCode(),// unique request code per pending intent
                            mainIntent,
                            PendingIntent.FLAG_CANCEL_CURRENT);

            // The summary uses the email as both channel id and group key, matching the channel
            // created above; the message notification joins this group only if it was built with
            // the same group.
            Notification summeryNotification = new NotificationCompat.Builder(context, email)
                    .setSmallIcon(R.drawable.abv_icon)
                    .setGroup(email)
                    .setContentIntent(resultPendingIntent)
                    .setStyle(new NotificationCompat.InboxStyle()
                            .setSummaryText(email + AbvApplication.getAppContext().getString(R.string.x_new_messages)))
                    .setGroupSummary(true)
                    .setAutoCancel(true)
                    .build();

            // The message notification is tagged with channeldId and the summary with email; later
            // cancels must use these same tags.
            notificationManager.notify(channeldId, DEFAULT_EMAIL_NOTIF_ID, notification);
            notificationManager.notify(email, DEFAULT_SUMMARY_NOTIF_ID, summeryNotification);
        } else {
            // Before Nougat no summary is posted, and the single notification is tagged by email.
            notificationManager.notify(email, DEFAULT_EMAIL_NOTIF_ID, notification);
        }
    }

    /**
     * Returns early when the account channel already exists, so the channel's settings are fixed
     * at first creation, and changes made here only reach newly added accounts.
     */
    public void createNotificationChannel(String email) {
        if (Utils.isOreoOrHigher()) {
            NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            // Remove old channel
            if (nManager.getNotificationChannel(NOTIFICATION_CHANNEL_ID_OLD) != null) {
                nManager.deleteNotificationChannel(NOTIFICATION_CHANNEL_ID_OLD);
            }

            if (nManager.getNotificationChannel(email) != null) {
                return;
            }

            nManager.createNotificationChannelGroup(new NotificationChannelGroup(email, email));
            NotificationChannel channel = new NotificationChannel(email, CHANNEL_NAME_MAIL, NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.GREEN);
            channel.enableVibration(true);
            channel.setDescription(email);
            channel.setGroup(email);
            nManager.createNotificationChannel(channel);
        }
    }

    /**
     * Creates a silent, low-importance channel once; its group id is CHANNEL_NAME_SYSTEM and its
     * channel id is NOTIFICATION_CHANNEL_SYSTEM, so notifications must name the latter to use it.
     */
    public void createAppSystemNotifChannel() {
        if (Utils.isOreoOrHigher()) {
            NotificationManager nManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

            if (nManager.getNotificationChannel(NOTIFICATION_CHANNEL_SYSTEM) != null) {
                return;
            }

            nManager.createNotificationChannelGroup(new NotificationChannelGroup(CHANNEL_NAME_SYSTEM, NOTIFICATION_CHANNEL_SYSTEM));
            NotificationChannel c = new NotificationChannel(NOTIFICATION_CHANNEL_SYSTEM,
                    CHANNEL_NAME_SYSTEM, NotificationManager.IMPORTANCE_LOW);
            c.enableLights(false);
            c.enableVibration(false);
            c.setSound(null, null);
            c.setShowBadge(false);
            c.setDescription(CHANNEL_NAME_SYSTEM);
            c.setGroup(CHANNEL_NAME_SYSTEM);
            c.setVibrationPattern(new long[]{0});
            nManager.createNotificationChannel(c);
        }
    }

    /**
     * Deleting the group also deletes every channel in it, which here is the single account
     * channel made by createNotificationChannel.
     */
    public void removeChannel(String email) {
        if (Utils.isOreoOrHigher()) {
            if(notificationManager.getNotificationChannel(email) != null) {
                notificationManager.deleteNotificationChannelGroup(email);
            }
        }
    }

    public void cancel(String email, int id) {
        notificationManager.cancel(email, id);
    }

    /**
     * The pause gives the cancel time to take effect before the active list is read, so the
     * cancelled notification is not counted as still showing; an interrupt is only logged, and the
     * method goes on.
     */
    public void cancelEmailNotificaiton(String email, String channeldId, int id) {
        notificationManager.cancel(email, id);
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if(Utils.isNougatOrHigher()) {
            if (id == DEFAULT_EMAIL_NOTIF_ID) {
                manageEmailNotificationRemoved(channeldId);
            }
        }
    }

    /**
     * Cancels both ids under the email tag; on Nougat and later the message notification was
     * posted under channeldId, so it is reached only when that value equals the email.
     */
    public void cancelAll(String email) {
        notificationManager.cancel(email, DEFAULT_EMAIL_NOTIF_ID);
        notificationManager.cancel(email, DEFAULT_SUMMARY_NOTIF_ID);
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    private void manageEmailNotificationRemoved(String channelId) {
        // Scans the active notifications whose group key contains channelId. For example, after
        // the last message notification (id 7456) is cancelled, only the summary (id 1256) is left
        // in the group, so the summary is cancelled too; while any 7456 remains, the summary
        // stays.
        StatusBarNotification notifications[] = notificationManager.getActiveNotifications();
        boolean issummaryNotifActive = false;
        boolean isEmailNotificationActive = false;

        for( StatusBarNotification sbn : notifications){
            if(sbn.getGroupKey().contains(channelId)){
                if(sbn.getId() == DEFAULT_EMAIL_NOTIF_ID) {
                    isEmailNotificationActive = true;
                } else if(sbn.getId() == DEFAULT_SUMMARY_NOTIF_ID){
                    issummaryNotifActive = true;
                }
            }
        }
        if(issummaryNotifActive && !isEmailNotificationActive) {
            notificationManager.cancel(channelId, DEFAULT_SUMMARY_NOTIF_ID);
        }

    }

}
