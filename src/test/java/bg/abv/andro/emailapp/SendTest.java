/*
 * Drives the compose screen from ComposeBase through attaching, sending and closing, and checks
 * what StandIn recorded. Activity results are faked on the activity's shadow, and network state
 * through the ConnectivityManager shadow plus a connectivity broadcast. Queued work runs through
 * runJobs: the queue tests check that the session's command queue holds a send while it cannot go
 * out and is empty after. Refused sends are checked by the count of send requests, the error
 * notification and the compose screen it reopens.
 */
package bg.abv.andro.emailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.HashSet;
import java.util.Set;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSocketFactory;

import bg.abv.andro.emailapp.model.AttachmentModel;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.network.InternetConnectionChecker;
import bg.abv.andro.emailapp.service.CommandQueueService;

/** Attachments, the send queue offline and on a refused send, and saving a draft. */
public class SendTest extends ComposeBase {

    /** Answers the activity the compose screen started last, as the file picker or camera does. */
    private void answer(Intent data) {
        // Takes and consumes the last startActivityForResult launch, so each call answers one, and
        // returns RESULT_OK with data before letting the main looper run.
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
        idle();
    }

    private void network(boolean up) {
        // Up means a connected Wi-Fi network; down clears the active network, so none is reported.
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(up
                ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
        // The broadcast lets receivers react to the change, as on a device.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
    }

    @Test
    public void fileAndCameraPictureAttachedOneRemoved() throws Exception {
        // Kept to check at the end that sending left the default TLS factory unchanged.
        SSLSocketFactory tls = HttpsURLConnection.getDefaultSSLSocketFactory();
        View v = compose().getView();
        click(v, R.id.composeMsgAttachIcon);
        click(dialogView("attchmentchooserdialog"), R.id.attach_from_files);
        answer(new Intent().setData(file("report.txt")));
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Camera";
        // Registers an activity for ACTION_IMAGE_CAPTURE so the camera intent resolves.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(v, R.id.composeMsgAttachIcon);
        click(dialogView("attchmentchooserdialog"), R.id.attach_from_camera);
        // Peeks rather than takes, so answer can still consume this launch; EXTRA_OUTPUT is where
        // the capture goes.
        Uri photo = shadowOf(activity).peekNextStartedActivityForResult().intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Writes the encoded bytes into the app's Pictures folder under the URI's last segment, so
        // the capture has content behind the URI.
        Files.write(new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment()).toPath(),
                Base64.getDecoder().decode("iVBORw0KGgoAAAANSUhEUgAAABAAAAAMCAIAAADkharWAAAAFUlEQVR42mM4oaFBEmIY1TCqATsCALRr0gFFOljnAAAAAElFTkSuQmCC"));
        // The camera answers with no data; the picture is read from the output URI.
        answer(null);
        MessageModel m = ((bg.abv.andro.emailapp.fragments.ComposeFragment) fragment("compose")).getMessageModel();
        // Two attachments, with a thumbnail on the picture, the second one.
        waitFor(() -> m.getAttachments().size() == 2 && m.getAttachments().get(1).getThumbnail() != null);
        AttachmentModel txt = m.getAttachments().get(0);
        // The first is the text file, named by a path ending in /report.txt.
        assertTrue(txt.getFileName().endsWith("/report.txt"));
        click(txt.getView(), R.id.btnRemoveAttachment);
        type(v, R.id.composeMsgTo, "maria@" + domain());
        // With the text file removed, only the picture goes out.
        JsonObject sent = send(null);
        assertEquals(1, sent.getAsJsonArray("attachments").size());
        assertTrue(sent.getAsJsonArray("attachments").get(0).getAsString().endsWith(".jpg"));
        // the upload sets its TLS on its own connection, not for every later HTTPS connection
        assertSame(tls, HttpsURLConnection.getDefaultSSLSocketFactory());
    }

    @Test
    public void offlineSendWaitsInOutboxUntilNetworkReturns() throws Exception {
        View v = compose().getView();
        // Offline before sending, so the send is queued instead of made.
        network(false);
        type(v, R.id.composeMsgTo, "maria@" + domain());
        type(v, R.id.composeMsgSubject, "Offline");
        // send gives null when nothing reached the service.
        assertEquals(null, send(null));
        assertEquals(1, activity.getCurrentUserSession().commandQueue.getCmdQueue().size());
        network(true);
        // With the network back, the queued job sends the message and empties the queue.
        runJobs();
        assertEquals("Offline", StandIn.state().getAsJsonArray("sent").get(0).getAsJsonObject().get("subject").getAsString());
        assertEquals(0, activity.getCurrentUserSession().commandQueue.getCmdQueue().size());
    }

    @Test
    public void sendCutOffByNetworkDropStaysQueuedAndIsSentLater() throws Exception {
        View v = compose().getView();
        type(v, R.id.composeMsgTo, "maria@" + domain());
        type(v, R.id.composeMsgSubject, "Dropped");
        // the network is up when the job starts and drops right after, before the send
        jobSetup = s -> ((CommandQueueService) s).setInternetConnectionChecker(new InternetConnectionChecker() {
            @Override
            public boolean isNetworkAvailable(Context c) {
                boolean up = super.isNetworkAvailable(c);
                shadowOf((ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
                return up;
            }
        });
        assertEquals(null, send(null));
        assertEquals(1, activity.getCurrentUserSession().commandQueue.getCmdQueue().size());
        // Drops the hook so the next job runs with a normal checker.
        jobSetup = s -> { };
        network(true);
        runJobs();
        assertEquals("Dropped", StandIn.state().getAsJsonArray("sent").get(0).getAsJsonObject().get("subject").getAsString());
        assertEquals(0, activity.getCurrentUserSession().commandQueue.getCmdQueue().size());
    }

    @Test
    public void refusedSendIsRetriedThenKeptAsDraftAndNotified() throws Exception {
        // StandIn now refuses sends for tester.
        StandIn.set("user=tester&smtpBlocked=1");
        View v = compose().getView();
        type(v, R.id.composeMsgTo, "maria@" + domain());
        type(v, R.id.composeMsgSubject, "Blocked");
        send("<p>x</p>");
        long sends = 0;
        for (JsonElement r : StandIn.state().getAsJsonArray("requests"))
            if (r.getAsJsonObject().get("path").getAsString().endsWith("/message/send")) sends++;
        // Four send requests for one message: the first try and its retries.
        assertEquals(4, sends);
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getAllNotifications().get(0);
        assertEquals(activity.getString(R.string.email_send_error), shadowOf(n).getContentTitle().toString());
        // Delivering the notification's saved intent as a new intent reopens the message in
        // compose.
        controller.newIntent(shadowOf(n.contentIntent).getSavedIntent());
        idle();
        assertEquals("Blocked", text(fragment("compose").getView(), R.id.composeMsgSubject));
        // The compose screen shows the refusal from the service.
        assertTrue(shownError().contains("Изпращането е блокирано."));
        // The notification is gone once it has brought the message back.
        assertEquals(0, shadowOf(nm).size());
    }

    @Test
    public void twoRefusedMessagesEachKeepATappableNotification() throws Exception {
        StandIn.set("user=tester&smtpBlocked=1");
        compose();
        for (String subject : new String[]{"One", "Two"}) {
            // After a send compose may be closed, so it is reopened from the inbox for the second
            // message.
            if (fragment("compose") == null) click(activity.getInboxFragment().getView(), R.id.buttonCompose);
            type(fragment("compose").getView(), R.id.composeMsgTo, "maria@" + domain());
            type(fragment("compose").getView(), R.id.composeMsgSubject, subject);
            send("<p>x</p>");
        }
        Set<String> opened = new HashSet<>();
        for (Notification n : shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            n.contentIntent.send(); // the user taps it: a cancelled intent throws
            // Collects each notification's msgid; two different ids show each keeps its own
            // message.
            opened.add(shadowOf(activity.getApplication()).getNextStartedActivity().getStringExtra("msgid"));
        }
        assertEquals(2, opened.size());
    }

    @Test
    public void attachmentChooserIsRecreatedWithTheActivity() throws Exception {
        click(compose().getView(), R.id.composeMsgAttachIcon);
        // Recreating while the chooser shows must bring it back on the new activity.
        controller.recreate();
        activity = controller.get();
        idle();
        assertTrue(dialogView("attchmentchooserdialog") != null);
    }

    @Test
    public void closedMessageIsSavedAsDraft() throws Exception {
        View v = compose().getView();
        type(v, R.id.composeMsgSubject, "Later");
        // Closing unsent, with a subject, keeps the message as a draft.
        tap(R.id.btnComposeClose);
        page("<p>later</p>");
        // Runs scheduled jobs before looking for the draft in folder 30.
        runJobs();
        // saved at the service: no longer only local
        assertTrue(messages(30).values().stream().anyMatch(o -> ((MessageModel) o).getSubject().equals("Later") && !((MessageModel) o).isLocal()));
    }
}
