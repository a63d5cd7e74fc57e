/*
 * Turns incoming push messages into system notifications. onMessageReceived looks up the stored
 * profile whose email matches the message's recipient. It stops when no profile matches, or when
 * showNotification finds the app in the foreground with that profile as the default one. Otherwise
 * displayNotification reads the payload, checks the quiet period and posts a notification that
 * opens MainActivity with the message details. The static pendingId counter is shared by every
 * message handled in the process and gives each notification's PendingIntent its own request code.
 */
package bg.abv.andro.emailapp.service;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.database.AbvDbUtils;
import bg.abv.andro.emailapp.model.ProfileModel;

import com.google.android.gms.gcm.GcmListenerService;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class AbvGcmListenerService extends GcmListenerService {
    /**
     * Incremented for each displayed notification and wrapped back to 1 after 1000000.
     */
    static int pendingId = 0;

    /**
     * Called when message is received.
     *
     * @param bundle bundle contains data received
     */
    @Override
    public void onMessageReceived(String from, Bundle bundle) {
        // checks whether to show notification for the specific profile
        String notifEmail = bundle.getString("key-to", "").trim();
        // The fresh ProfileModel is replaced by the stored match, or by null when no stored
        // profile has that email.
        ProfileModel profile = new ProfileModel();
        profile = getProfileForEmail(notifEmail, profile);

        if (profile != null) {
            if (showNotification(profile)) {
                displayNotification(bundle);
            }
        }
    }

    private void displayNotification(Bundle bundle) {
        Intent intent;

        String msgFrom = bundle.getString("key-from", "Имате ново писмо");
        String msgSubject = bundle.getString("key-subject", "");
        String msgFolder = bundle.getString("key-folderId");
        String msgId = bundle.getString("key-msgId");
        String msgTo = bundle.getString("key-to", "");
        String msgType = bundle.getString("key-typeId", "60");

        // Payload values arrive as strings: absent ones fall back to the defaults given here,
        // while a present but non-numeric value makes Integer.parseInt throw
        // NumberFormatException; for the three flags only exactly 1 counts as on.
        int timeoffFromHour = Integer.parseInt(bundle.getString("key-timeoffFromHour", "0"));
        int timeoffFromMinutes = Integer.parseInt(bundle.getString("key-timeoffFromMinutes", "0"));
        int timeoffToHour = Integer.parseInt(bundle.getString("key-timeoffToHour", "0"));
        int timeoffToMinutes = Integer.parseInt(bundle.getString("key-timeoffToMinutes", "0"));
        boolean sound = (Integer.parseInt(bundle.getString("key-sound", "1")) == 1);
        boolean vibration = (Integer.parseInt(bundle.getString("key-vibration", "1")) == 1);
        boolean timeoffState = (Integer.parseInt(bundle.getString("key-timeoffState", "0")) == 1);

        if (!isQuietPeriod(timeoffState, timeoffFromHour, timeoffFromMinutes, timeoffToHour,
                timeoffToMinutes)) {
            intent = new Intent(getApplicationContext(), MainActivity.class);
            // FLAG_ACTIVITY_CLEAR_TOP makes an existing MainActivity in the task receive the
            // intent after the activities above it are closed.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("notification_message", true);
            intent.putExtra("msgid", msgId);
            intent.putExtra("folderid", msgFolder);
            intent.putExtra("msgto", msgTo);
            intent.putExtra("msgtype", msgType);

            pendingId++;
            if (pendingId > 1000000) {
                pendingId = 1;
            }
            // A distinct request code per notification keeps the PendingIntents apart, so each one
            // keeps its own extras; FLAG_CANCEL_CURRENT cancels an earlier one with the same code,
            // which can only happen after the counter wraps.
            PendingIntent pIntent = PendingIntent.getActivity(this, pendingId, intent, PendingIntent.FLAG_CANCEL_CURRENT);
            Notification noti = new Notification.Builder(this).setContentTitle("от: " + msgFrom)
                    .setContentText("до: " + msgTo).setSubText(msgSubject)
                    .setSmallIcon(R.drawable.icon_new_mail_notification).setContentIntent(pIntent).build();

            // FLAG_AUTO_CANCEL removes the notification once the user taps it.
            noti.flags |= Notification.FLAG_AUTO_CANCEL;

            if (sound) {
                noti.defaults |= Notification.DEFAULT_SOUND;
            }

            if (vibration) {
                noti.defaults |= Notification.DEFAULT_VIBRATE;
            }

            NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The tag is the recipient address and the id is fixed at 1, so a new message for the
            // same address replaces that address's previous notification while other addresses
            // keep theirs.
            notificationManager.notify(msgTo, 1, noti);
        }
    }

    /**
     * Returns false only when a process named exactly like the app package is in the foreground
     * and the profile is the default one; a background app or a non-default profile gives true.
     */
    private boolean showNotification(ProfileModel profileModel) {
        boolean showInApp = true;
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcInfo = activityManager.getRunningAppProcesses();
        for(int i=0; i<runningProcInfo.size(); i++){
            if(runningProcInfo.get(i).processName.equals("bg.abv.andro.emailapp") &&
                    (runningProcInfo.get(i).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) &&
                    (profileModel.isDefault())){
                // the profile is the default one and the app is in the foreground,
                // so no notification is shown
                showInApp = false;

            }
        }
        return showInApp;
    }


    /**
     * Loads the stored profiles and returns the first whose email equals notifEmail exactly,
     * case-sensitive; null when none matches.
     */
    private ProfileModel getProfileForEmail(String notifEmail, ProfileModel profileModel) {
        boolean bFound = false;
        ArrayList<ProfileModel> list = new ArrayList<>();

        list = AbvDbUtils.profilesGetList(this, list);

        for (ProfileModel profile : list) {
            if (profile.getEmail().equals(notifEmail)) {
                bFound = true;
                profileModel = profile;
                break;
            }
        }

        if (!bFound) {
            profileModel = null;
        }

        return profileModel;
    }

    /**
     * Both bounds are set on today's date with seconds and milliseconds zeroed, then compared with
     * the current time in milliseconds; with timeoffState false the result is false.
     */
    private boolean isQuietPeriod(boolean timeoffState, int timeoffFromHour, int timeoffFromMinutes, int timeoffToHour, int timeoffToMinutes) {
        boolean result = false;
        if (timeoffState==false) {
            result = false;
        } else {
            // get current time in ms
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(new Date());
            long currTimeInMs = calendar.getTimeInMillis();

            // calculate from time in ms for today + set zero seconds and milliseconds
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            calendar.set(Calendar.HOUR_OF_DAY, timeoffFromHour);
            calendar.set(Calendar.MINUTE, timeoffFromMinutes);
            long fromInMs = calendar.getTimeInMillis();

            // calculate to time in ms for today + set zero seconds and milliseconds
            calendar.set(Calendar.HOUR_OF_DAY, timeoffToHour);
            calendar.set(Calendar.MINUTE, timeoffToMinutes);
            long toInMs = calendar.getTimeInMillis();

            // Example: a window of 13:00 to 14:00 with now at 13:30 keeps from <= to and now lies
            // inside, so true; for 22:30 to 06:15 with now at 07:00 the else branch runs, and
            // 07:00 is neither after 22:30 nor before 06:15, so false.
            if (fromInMs <= toInMs ) {
                if ((currTimeInMs >= fromInMs) && (currTimeInMs <= toInMs)) {
                    result = true;
                }
            } else {
                // interval crossing midnight, e.g. from 23:00 to 08:00 next day
                if ( (currTimeInMs >= fromInMs) || (currTimeInMs <= toInMs)) {
                    result = true;
                }
            }
        }
        return result;
    }

}
