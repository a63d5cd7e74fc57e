/*
 * Feeds data messages to the FCM and GCM listener services and checks the notifications they post
 * per account on the shadow notification manager. A message notification is looked up by the
 * message id as tag with id 7456, and the account one by the account email with id 1256. Tests tap
 * these by sending their PendingIntents and rebuilding MainActivity from the started intent, then
 * check the current account, the open message, the compose screen and the requests StandIn
 * recorded. Most tests first destroy the activity and list the process as cached, so the push
 * arrives while the app is not in the foreground.
 */
package bg.abv.andro.emailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.model.ProfileModel;
import bg.abv.andro.emailapp.service.AbvFcmListenerService;
import bg.abv.andro.emailapp.service.AbvGcmListenerService;
import bg.abv.andro.emailapp.session.Session;

/** Push: a data message shows a notification per account; its tap and actions; the device token; the GCM path. */
public class PushTest extends AppTestBase {

    /**
     * Builds an address from the domain in StandIn's state: maria becomes maria, @ and that
     * domain.
     */
    private static String email(String user) {
        return user + "@" + StandIn.state().get("domain").getAsString();
    }

    private NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * The tag is turned into a string, so a long message id and an email both serve as tags.
     */
    private Notification notification(Object tag, int id) {
        return shadowOf(manager()).getNotification(String.valueOf(tag), id);
    }

    /** The payload AbvFcmListenerService reads; extra holds key/value pairs that replace the defaults. */
    private static Map<String, String> payload(String user, long msgId, String... extra) {
        // Defaults: sound and vibration on, quiet hours off, folder 10, and the message id as
        // text.
        Map<String, String> d = new HashMap<>(Map.of("key-to", email(user), "key-from", "Иван Петров", "key-subject", "Писмо",
                "key-folderId", "10", "key-msgId", String.valueOf(msgId), "key-typeId", "60", "key-sound", "1", "key-vibration", "1",
                "key-timeoffState", "0"));
        // The four quiet-hours times default to 0, so every key is present.
        for (String k : new String[]{"FromHour", "FromMinutes", "ToHour", "ToMinutes"}) d.put("key-timeoff" + k, "0");
        // extra is read as key, value pairs and needs an even length; an odd one throws
        // ArrayIndexOutOfBoundsException. A pair replaces a default, e.g. key-sound with 0
        // replaces 1.
        for (int i = 0; i < extra.length; i += 2) d.put(extra[i], extra[i + 1]);
        return d;
    }

    /** Hands the data message to the messaging service as FCM does. */
    private void push(String user, long msgId, String... extra) {
        // setupService creates the service and onMessageReceived is called directly, so the tests
        // read notifications right after this returns.
        Robolectric.setupService(AbvFcmListenerService.class)
                .onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com").setData(payload(user, msgId, extra)).build());
    }

    /** On the profiles screen: adds the account (logging in) or picks it. */
    private void profiles(String user, boolean add) {
        activity.findViewById(R.id.drawer_profiles).performClick();
        idle();
        ListView list = dialogView("profiles").findViewById(R.id.profilesListView);
        if (add) {
            click(dialogView("profiles"), R.id.settingsProfileAdd);
            // The password is the name capitalised plus 123: maria logs in with Maria123.
            logIn(user, user.substring(0, 1).toUpperCase() + user.substring(1) + "123");
        }
        // The !add in the condition skips the loop when adding; otherwise each row whose profile
        // email matches the account is clicked.
        for (int i = 0; !add && i < list.getAdapter().getCount(); i++) {
            if (((ProfileModel) list.getAdapter().getItem(i)).getEmail().equals(email(user))) list.getAdapter().getView(i, null, list).performClick();
        }
        idle();
    }

    /** Logs in as tester and leaves the app: its screen closes and its process leaves the foreground. */
    private long testerLeavesApp() {
        launch();
        logIn("tester", "Tester123");
        // The activity field still refers to the destroyed instance, which tap checks with
        // isDestroyed.
        controller.pause().stop().destroy();
        ActivityManager.RunningAppProcessInfo p = new ActivityManager.RunningAppProcessInfo(activity.getPackageName(), 1, null);
        // A single process listed as IMPORTANCE_CACHED makes the app report as not in the
        // foreground.
        p.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(p));
        // Returns the first message id held for folder 10.
        return inboxId();
    }

    /** The user taps what starts the app from a notification: a new activity replaces a running one. */
    private void tap(PendingIntent pi) throws Exception {
        // Sending records the activity start on the application shadow, where the next line takes
        // it.
        pi.send();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only a live activity is torn down; after testerLeavesApp it is already destroyed.
        if (!activity.isDestroyed()) controller.pause().stop().destroy();
        // setup runs the new activity through create, start and resume with the notification's
        // intent.
        controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        activity = controller.get();
        idle();
    }

    private long inboxId() {
        return (Long) messages(10).keySet().iterator().next();
    }

    private boolean opened(long id) {
        // Opened means the open-message screen is up and that message's body has been fetched.
        return fragment("openmessage") != null && messages(10).get(id) != null && ((MessageModel) messages(10).get(id)).isMessageRetrived();
    }

    @Test
    public void notificationOfOtherAccountOpensItsInboxAndMessage() throws Exception {
        launch();
        logIn("tester", "Tester123");
        long id = inboxId();
        profiles("maria", true);
        // maria is the current account on a live screen, so her push posts nothing.
        push("maria", 5);
        assertEquals(0, manager().getActiveNotifications().length);

        // tester is not the current account, so this push posts a notification for the message.
        push("tester", id);
        Notification n = notification(id, 7456);
        // Each account has its own channel and channel group, both named by its email.
        assertEquals(email("tester"), n.getChannelId());
        assertEquals(email("tester"), manager().getNotificationChannel(email("tester")).getGroup());
        // Tapping the account notification switches to tester and shows the inbox without opening
        // a message.
        tap(notification(email("tester"), 1256).contentIntent);
        assertEquals(email("tester"), activity.getCurrentUserSession().userProfile.getEmail());
        waitFor(() -> activity.getInboxFragment() != null && messages(10).containsKey(id));
        assertNull(fragment("openmessage"));

        // Switching to maria first shows that tapping the message notification switches back to
        // tester and opens that message.
        profiles("maria", false);
        assertEquals(email("maria"), activity.getCurrentUserSession().userProfile.getEmail());
        tap(n.contentIntent);
        assertEquals(email("tester"), activity.getCurrentUserSession().userProfile.getEmail());
        waitFor(() -> opened(id));
    }

    @Test
    public void replyActionOpensComposeAsReply() throws Exception {
        long id = testerLeavesApp();
        MessageModel m = (MessageModel) messages(10).get(id);
        // The reply fills the To field from this sender address.
        assertTrue(m.getEmail().contains("@"));
        push("tester", id);
        // The first action replies: the new activity opens compose with Re: and the sender.
        tap(notification(id, 7456).actions[0].actionIntent);
        waitFor(() -> activity.getComposeFragment() != null && activity.getComposeFragment().getView() != null);
        View compose = activity.getComposeFragment().getView();
        waitFor(() -> ("Re: " + m.getSubject()).equals(text(compose, R.id.composeMsgSubject)));
        assertTrue(text(compose, R.id.composeMsgTo).contains(m.getEmail()));
    }

    @Test
    public void markReadAndDeleteActionsWorkAtTheServiceAndTakeTheNotificationAway() throws Exception {
        // Picks an unread message, status not 0, other than the one to delete; get throws if none
        // is found.
        long deleted = testerLeavesApp(), read = messages(10).values().stream().map(m -> (MessageModel) m)
                .filter(m -> m.getStatus() != 0 && m.getMessageId() != deleted).findFirst().get().getMessageId();
        push("tester", read);
        push("tester", deleted);
        // The third action marks read and the second deletes, as the final check on each message
        // shows.
        notification(read, 7456).actions[2].actionIntent.send();
        notification(deleted, 7456).actions[1].actionIntent.send();
        idle();
        runJobs();
        // After the actions and jobs have run, both message notifications and the account one must
        // be gone.
        assertNull(notification(read, 7456));
        assertNull(notification(deleted, 7456));
        assertNull(notification(email("tester"), 1256));

        // Polls the requests StandIn recorded until both service calls have arrived.
        waitFor(() -> {
            String requests = StandIn.state().getAsJsonArray("requests").toString();
            return requests.contains("messages/mark/read") && requests.contains("messages/delete");
        });
        // half a minute later the user opens the app: the list comes again from the service
        Session.lastBootstrapTime -= Session.BOOTSTRAP_THRESHOLD + 1;
        launch();
        waitFor(() -> !messages(10).containsKey(deleted) && ((MessageModel) messages(10).get(read)).getStatus() == 0);
    }

    @Test
    public void quietHoursSoundAndVibrationFollowThePayload() {
        long id = testerLeavesApp();
        // Quiet hours from one hour before now to two after, e.g. at 10 the window is 9 to 12, so
        // the push is silenced; at 23 it runs 22 to 1, across midnight.
        int h = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        push("tester", id, "key-timeoffState", "1", "key-timeoffFromHour", "" + (h + 23) % 24, "key-timeoffToHour", "" + (h + 2) % 24);
        assertEquals(0, manager().getActiveNotifications().length);

        // The window starts four hours ahead, e.g. 14 to 15 at 10, so the push shows; with
        // key-sound 0 only vibration should stay.
        push("tester", id, "key-sound", "0", "key-timeoffState", "1", "key-timeoffFromHour", "" + (h + 4) % 24, "key-timeoffToHour", "" + (h + 5) % 24);
        // Masking keeps just the two bits, so DEFAULT_VIBRATE must be set and DEFAULT_SOUND clear.
        assertEquals(Notification.DEFAULT_VIBRATE, notification(id, 7456).defaults & (Notification.DEFAULT_VIBRATE | Notification.DEFAULT_SOUND));
    }

    @Test
    public void newTokenIsSavedAndRegisteredForEveryAccount() {
        launch();
        logIn("tester", "Tester123");
        profiles("maria", true);
        // One new token must be registered at the service for both signed-in accounts.
        Robolectric.setupService(AbvFcmListenerService.class).onNewToken("token-2");
        // TreeSet sorts and drops repeats, so an entry seen on several polls counts once and the
        // printout is in order.
        TreeSet<String> users = new TreeSet<>();
        waitFor(() -> {
            StandIn.state().getAsJsonArray("pushRegistrations").forEach(e -> {
                JsonObject r = e.getAsJsonObject();
                // Only entries with the new token and this device's id count.
                if (r.get("registration_id").getAsString().equals("token-2") && r.get("device_id").getAsString().equals(Session.deviceId))
                    users.add(r.get("user").getAsString());
            });
            return users.size() == 2;
        });
        assertEquals("[maria, tester]", users.toString());
        // The token is also kept in the shared preferences under gcmToken.
        assertEquals("token-2", activity.getSharedPreferences(activity.getString(R.string.shared_prefs_file), Context.MODE_PRIVATE).getString("gcmToken", ""));
    }

    @Test
    public void gcmMessageShowsTheNotificationThatOpensTheMessage() throws Exception {
        long id = testerLeavesApp();
        // The GCM path takes the same payload as intent extras, with a from sender.
        Intent gcm = new Intent().putExtra("from", "1234");
        payload("tester", id).forEach(gcm::putExtra);
        // startCommand hands the intent to the service, which posts a notification tagged by email
        // with id 1.
        Robolectric.buildService(AbvGcmListenerService.class, gcm).create().startCommand(0, 1);
        Notification n = notification(email("tester"), 1);
        // The title carries the payload's key-from sender.
        assertEquals("от: Иван Петров", shadowOf(n).getContentTitle().toString());
        tap(n.contentIntent);
        waitFor(() -> opened(id));
    }
}
