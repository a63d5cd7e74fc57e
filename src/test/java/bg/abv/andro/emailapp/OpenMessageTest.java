/*
 * Drives the message screen after a tester login before each test. Tests open a message through
 * shared helpers, then check the header text, the HTML last loaded into the WebView and the
 * message and folder models. They also check the attachment download, its notification and the
 * view intent it carries, blocked images, the service's error dialog, a cached reopen with no
 * network, and a rebuild while an error dialog shows.
 */
package bg.abv.andro.emailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import bg.abv.andro.emailapp.model.MessageModel;

/** Opening a message from the list: header, body, read state, images, attachments; its errors. */
public class OpenMessageTest extends AppTestBase {

    /**
     * Runs before each test, so every test starts on a launched screen logged in as tester.
     */
    @Before
    public void signIn() {
        launch();
        logIn("tester", "Tester123");
    }

    /**
     * Returns the HTML the message WebView last got through loadDataWithBaseURL, read off its
     * shadow, so tests check the body as the app rendered it.
     */
    private static String body(View v) {
        return shadowOf((WebView) v.findViewById(R.id.webViewMessage)).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void opensMessageMarksReadAndDownloadsAttachment() throws Exception {
        // The folder's unread count before opening, so the check after can expect exactly one
        // less.
        int unread = activity.getCurrentUserSession().foldersList.getFolder(10).getNewItems();
        MessageModel m = msgBySubject(10, "Бележки и снимка от срещата");
        // Status 1 before opening and 0 after it is how the read state shows on the model.
        assertEquals(1, m.getStatus());
        View v = openMessage(10, "Бележки и снимка от срещата");

        assertEquals("Бележки и снимка от срещата", text(v, R.id.openMsgSubject));
        assertTrue(text(v, R.id.openMsgFromShort).contains("Мария Иванова"));
        assertTrue(text(v, R.id.openMsgTo).contains("Тест Тестов"));
        assertTrue(body(v).contains("прилагам бележките"));
        assertEquals(0, m.getStatus());
        // The session's folder and the service's folder must both drop by one, e.g. 4 unread
        // becomes 3 in each, so the read reaches the service and is not only set locally.
        assertEquals(unread - 1, activity.getCurrentUserSession().foldersList.getFolder(10).getNewItems());
        assertEquals(unread - 1, serviceFolder("tester", 10).get("newItems").getAsInt());

        // the picture gets its thumbnail, the text file is listed to download
        ViewGroup files = v.findViewById(R.id.openMsgAttachmentsList);
        assertEquals(1, ((ViewGroup) v.findViewById(R.id.openMsgThumbnailList)).getChildCount());
        assertEquals(1, files.getChildCount());
        // The thumbnail arrives later, so the test polls until the picture's attachment model
        // holds one.
        waitFor(() -> m.getAttachments().stream().anyMatch(a -> a.getThumbnail() != null));

        // Under Robolectric the public Download dir is not under external storage (FileProvider's
        // external-path root), as it is on a device: put it there.
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        // Clicking the only file row starts the download of notes.txt.
        files.getChildAt(0).performClick();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // A one-element array because the lambda below can only capture effectively final locals;
        // it carries the found notification out of the poll.
        Notification[] done = new Notification[1];
        // Waits for the first posted notification that has a content intent, the finished
        // download's.
        waitFor(() -> (done[0] = shadowOf(nm).getAllNotifications().stream().filter(n -> n.contentIntent != null).findFirst().orElse(null)) != null);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "notes.txt");
        assertTrue(Files.readString(file.toPath()).startsWith("Бележки от срещата"));
        // The intent saved in the notification's PendingIntent is what a tap would start.
        Intent view = shadowOf(done[0].contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        // The file is handed out through the app's FileProvider authority under its downloads
        // path, not as a file URI.
        assertEquals("content://bg.abv.andro.emailapp.other.AbvFileProvider/downloads/notes.txt", view.getData().toString());
    }

    /** Images stay blocked as the setting says until asked for. */
    @Test
    public void showsImagesOnlyWhenAsked() {
        View v = openMessage(10, "Нови книги този месец");
        // With the setting blocking images, the banner shows and the body has no img tags.
        assertTrue(v.findViewById(R.id.openMsgBlockedImagesLayout).isShown());
        assertFalse(body(v).contains("<img src="));
        click(v, R.id.openMsgBlockedImages);
        // Images come in after the click, so the test polls the body for them.
        waitFor(() -> body(v).contains("<img src="));
        assertFalse(v.findViewById(R.id.openMsgBlockedImagesLayout).isShown());
    }

    /** The service's error closes the message on OK; with no network a message read before shows from the cache. */
    @Test
    public void showsServiceErrorAndCachedCopyOffline() {
        // Opening and closing this message first leaves a copy for the offline step at the end.
        View v = openMessage(10, "Покана №5");
        click(v, R.id.btnOpenMsgBack);
        waitFor(() -> fragment("openmessage") == null);

        // From here the next open is expected to fail with the inactive-mailbox error checked
        // below.
        StandIn.set("user=tester&active=0");
        ListView list = activity.getInboxFragment().getListView();
        long id = msgBySubject(10, "Фактура №6").getMessageId();
        // Clicks the row at the position of that message id, with no row view passed.
        list.performItemClick(null, rowPosition(list, id), id);
        // Waits until the dialog is showing and has its message view, since its text is read next.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(android.R.id.message) != null);
        assertEquals("Пощенската кутия не е активна", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message));
        // button1 is the dialog's positive button; pressing it must also close the open-message
        // screen.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.button1);
        waitFor(() -> fragment("openmessage") == null);

        // Back to an active mailbox but with no active network, so the reopen can only come from
        // the cache.
        StandIn.set("user=tester&active=1");
        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        View cached = openMessage(10, "Покана №5");
        waitFor(() -> text(cached, R.id.openMsgSubject).equals("Покана №5"));
        assertTrue(body(cached).contains("Покана №5"));
    }

    /** The screen rebuilt (a rotation) while a load error shows opens again, with no message, and goes back. */
    @Test
    public void rebuiltWhileALoadErrorShows() {
        // Same inactive-mailbox setup as above, so opening the message brings up the error dialog.
        StandIn.set("user=tester&active=0");
        ListView list = activity.getInboxFragment().getListView();
        long id = msgBySubject(10, "Фактура №6").getMessageId();
        list.performItemClick(null, rowPosition(list, id), id);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // recreate builds a new activity instance, so the field is reassigned before it is used.
        controller.recreate();
        activity = controller.get();
        idle();
        // The rebuilt open-message screen has no message loaded; its back button must still remove
        // it.
        click(fragment("openmessage").getView(), R.id.btnOpenMsgBack);
        waitFor(() -> fragment("openmessage") == null);
    }
}
