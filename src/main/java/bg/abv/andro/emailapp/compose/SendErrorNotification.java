/*
 * Builds and posts a notification saying that a message failed to send, or that a draft failed to
 * save. Tapping it opens MainActivity with the message's id and recipients as extras and the
 * action "editdraft". The message id keys the pending intent and the posted notification, so each
 * failing message has its own entry.
 */
package bg.abv.andro.emailapp.compose;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.other.Notificator;

public class SendErrorNotification {

    public void showErrorNotifiction(Context context, MessageModel msg, String msgTo) {

        // The id is passed as a decimal string, not a long, so the receiver must read it with
        // getStringExtra.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("error_send", true);
        intent.putExtra("msgto", msgTo);
        intent.putExtra("msgid", Long.toString(msg.getMessageId()));
        intent.putExtra("folderid", "30");
        intent.setAction("editdraft");

        // The request code is the message id, so FLAG_CANCEL_CURRENT replaces only this message's
        // earlier pending intent; other messages' error notifications keep opening their own.
        PendingIntent pintent = PendingIntent.getActivity(context, (int) msg.getMessageId(), intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // The draft flag picks the title, for example a draft that fails to save gets
        // draft_save_error instead of email_send_error.
        String msgTitle = context.getString(R.string.email_send_error);
        if (msg.isDraft()) {
            msgTitle = context.getString(R.string.draft_save_error);
        }

        NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
        bigText.setBigContentTitle(msgTitle);
        // Three lines: sender, recipients and subject. A space is added after the "to" and
        // "subject" labels but not after the "from" label.
        String msgText = context.getString(R.string.from_error) + msg.getFrom() + "\n"
                + context.getString(R.string.to_error) + " " + msg.getTo() + "\n"
                + context.getString(R.string.subject_error) + " " + msg.getSubject();
        bigText.bigText(msgText);

        // The notification uses the "Other" channel and sets vibrate and sound to null, so the
        // builder itself asks for neither.
        Notification noti = new NotificationCompat.Builder(context, "Other")
                .setContentTitle(msgTitle)
                .setContentText(msgText)
                .setStyle(bigText)
                .setSmallIcon(R.drawable.icon_error)
                .setContentIntent(pintent)
                .setVibrate(null)
                .setSound(null).build();

        // FLAG_AUTO_CANCEL removes the notification once its content intent is tapped.
        noti.flags |= Notification.FLAG_AUTO_CANCEL;
        Notificator notificator = new Notificator(context);
        // The tag is the same message id string, so a second failure of one message replaces its
        // notification instead of adding one.
        notificator.notify(Long.toString(msg.getMessageId()), noti);
    }

}
