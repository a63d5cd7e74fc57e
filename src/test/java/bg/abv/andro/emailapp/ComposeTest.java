package bg.abv.andro.emailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.Spinner;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import bg.abv.andro.emailapp.fragments.ComposeFragment;
import bg.abv.andro.emailapp.fragments.OpenMessageFragment;
import bg.abv.andro.emailapp.model.MessageModel;

/** Compose screens filled for each kind of message, and what the service then takes for sending. */
public class ComposeTest extends ComposeBase {

    @Test
    public void newMessageToPickedContactFromShownAddress() throws Exception {
        View v = compose().getView();
        click(v, R.id.btnComposeContacts);
        ListView list = fragment("contacts").getView().findViewById(R.id.contactsList);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // Rows without a contact_item view are skipped, and every row whose address starts
            // with maria@ is clicked.
            if (row.findViewById(R.id.contact_item) != null && text(row, R.id.contact_item).startsWith("maria@")) row.performClick();
        }
        click(fragment("contacts").getView(), R.id.btnContactsSelect);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: the spinner lays out its rows
        assertEquals("Тест Тестов", text(((Spinner) v.findViewById(R.id.composeMsgFrom)).getSelectedView(), R.id.itemLabel));
        v.findViewById(R.id.composeMsgSubject).requestFocus(); // the user taps the subject to type it
        type(v, R.id.composeMsgSubject, "Hello");
        // The typed body replaces the loaded one, so the service must receive exactly "<p>Hi</p>".
        JsonObject sent = send("<p>Hi</p>");
        assertEquals("tester@" + domain(), sent.get("from").getAsString());
        assertEquals("maria@" + domain(), sent.get("to").getAsString());
        assertEquals("<p>Hi</p>", sent.get("body").getAsString());
    }

    @Test
    public void replyAllThenReplyFromOpenMessage() throws Exception {
        // Folder 20 is picked from the drawer before the message is opened.
        MessageModel m = open(20, "Отчет");
        ((OpenMessageFragment) fragment("openmessage")).onPopupItemClicked(R.id.menu_replytoall);
        idle();
        View v = fragment("compose").getView();
        String cc = text(v, R.id.composeMsgCc);
        // Reply all puts the other recipients in Cc but drops the user's own address.
        assertTrue(cc, cc.contains("ivan@") && cc.contains("maria@") && !cc.contains("tester@"));
        tap(R.id.btnComposeClose);
        // Answers for the compose page with the body it loaded, as send does after a send tap,
        // before the next menu action.
        page(null);
        ((OpenMessageFragment) fragment("openmessage")).onPopupItemClicked(R.id.menu_reply);
        idle();
        v = fragment("compose").getView();
        assertEquals("", text(v, R.id.composeMsgCc));
        assertEquals("Re: Отчет", text(v, R.id.composeMsgSubject));
        JsonObject sent = send(null);
        assertEquals(String.valueOf(m.getMessageId()), sent.get("replyMid").getAsString());
        assertTrue(sent.get("body").getAsString().contains("Поздрави"));
        // The opened message's reply count becomes 1 once the reply is sent.
        assertEquals(1, m.getReply());
    }

    @Test
    public void forwardCarriesTheMessage() throws Exception {
        MessageModel m = open(10, "Бележки и снимка от срещата");
        ((OpenMessageFragment) fragment("openmessage")).onPopupItemClicked(R.id.menu_forward);
        idle();
        View v = fragment("compose").getView();
        assertEquals("Fwd: Бележки и снимка от срещата", text(v, R.id.composeMsgSubject));
        type(v, R.id.composeMsgTo, "ivan@" + domain());
        JsonObject sent = send(null);
        assertEquals(String.valueOf(m.getMessageId()), sent.get("forwardMid").getAsString());
        // A forward carries the original as one attachment named after its subject with ".eml"
        // added.
        assertEquals("[\"Бележки и снимка от срещата.eml\"]", sent.get("attachments").toString());
    }

    @Test
    public void draftIsEditedAndSent() throws Exception {
        start();
        folder(30);
        long id = messages(30).keySet().iterator().next();
        tapRow(activity.getInboxFragment().getListView(), id);
        // Tapping a draft opens the compose screen rather than the message view; the wait needs
        // its subject to be filled in.
        waitFor(() -> fragment("compose") != null && text(fragment("compose").getView(), R.id.composeMsgSubject).length() > 0);
        View v = fragment("compose").getView();
        // The To field ends in a comma, and trim removes any surrounding spaces before comparing.
        assertEquals("georgi@example.org,", text(v, R.id.composeMsgTo).trim());
        type(v, R.id.composeMsgSubject, "Чернова, поправена");
        JsonObject sent = send(null);
        // The send carries the draft's own id, so the service can tie the sent mail to that draft.
        assertEquals(id, sent.get("messageId").getAsLong());
        assertEquals("tester@" + domain(), sent.get("from").getAsString());
        assertEquals("<p>Здрасти Георги,</p>", sent.get("body").getAsString());
        assertEquals("Чернова, поправена", sent.get("subject").getAsString());
    }

    @Test
    public void sharedTextIsComposed() throws Exception {
        start();
        controller.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "a < b").putExtra(Intent.EXTRA_SUBJECT, "Link"));
        idle();
        View v = fragment("compose").getView();
        assertEquals("Link", text(v, R.id.composeMsgSubject));
        type(v, R.id.composeMsgTo, "maria@" + domain());
        // Shared plain text is escaped into the HTML body: "a < b" is sent as "a &lt; b".
        assertTrue(send(null).get("body").getAsString().contains("a &lt; b"));
    }

    @Test
    public void sharedHtmlIsShownAsText() {
        start();
        controller.newIntent(new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_HTML_TEXT, "<b>a</b>"));
        idle();
        String shown = shadowOf((WebView) fragment("compose").getView().findViewById(R.id.composeMsgBody)).getLastLoadDataWithBaseURL().data;
        // HTML handed in a plain-text share is shown as text: "<b>a</b>" appears as
        // "&lt;b&gt;a&lt;/b&gt;".
        assertTrue(shown, shown.contains("&lt;b&gt;a&lt;/b&gt;"));
    }

    @Test
    public void sharedFilesAreAttached() throws Exception {
        start();
        // the system hands the shared streams over as the intent's clip data
        ClipData clip = ClipData.newRawUri("", file("a.txt"));
        clip.addItem(new ClipData.Item(file("b.txt")));
        Intent share = new Intent(Intent.ACTION_SEND_MULTIPLE).setType("text/*");
        share.setClipData(clip);
        controller.newIntent(share);
        idle();
        MessageModel m = ((ComposeFragment) fragment("compose")).getMessageModel();
        // Sending waits for both attachments and for a "/" in the second one's file name; the
        // names sent are still the bare "a.txt" and "b.txt".
        waitFor(() -> m.getAttachments().size() == 2 && m.getAttachments().get(1).getFileName().contains("/"));
        type(fragment("compose").getView(), R.id.composeMsgTo, "maria@" + domain());
        assertEquals("[\"a.txt\",\"b.txt\"]", send(null).get("attachments").toString());
    }

    @Test
    public void missingOrInvalidRecipientShowsError() throws Exception {
        View v = compose().getView();
        tap(R.id.btnComposeSend);
        page(null);
        assertEquals(activity.getString(R.string.compose_error_no_recipient), shownError());
        // "maria" has no domain, so the address check fails even though the second address is
        // valid.
        type(v, R.id.composeMsgTo, "maria, ivan@" + domain());
        tap(R.id.btnComposeSend);
        page(null);
        assertEquals(activity.getString(R.string.compose_error_invalid_email_address), shownError());
        runJobs();
        // After the errors nothing was queued for sending, so running the jobs leaves the
        // service's sent list empty.
        assertEquals(0, StandIn.state().getAsJsonArray("sent").size());
    }
}

/** Compose helpers: the compose page played by the test, the send and the queue's job run. */
abstract class ComposeBase extends AppTestBase {

    static String domain() {
        return StandIn.state().get("domain").getAsString();
    }

    /**
     * Writes the file's own name as its content into the cache directory and returns a file Uri to
     * it.
     */
    Uri file(String name) throws Exception {
        File f = new File(activity.getCacheDir(), name);
        Files.write(f.toPath(), name.getBytes());
        return Uri.fromFile(f);
    }

    /**
     * Clicks every row with a matching id and does nothing when none matches, so a wrong id shows
     * up only at the wait that follows.
     */
    static void tapRow(ListView list, long id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++)
            if (list.getAdapter().getItemId(i) == id) list.performItemClick(null, i, id);
    }

    /**
     * Reads the message of the newest alert dialog, which is where the compose errors appear.
     */
    String shownError() {
        return shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    void start() {
        launch();
        logIn("tester", "Tester123");
    }

    /** Logs in and opens a new message from the list's compose button. */
    ComposeFragment compose() {
        start();
        click(activity.getInboxFragment().getView(), R.id.buttonCompose);
        return fragment("compose");
    }

    /** Picks the folder in the drawer and waits for its messages. */
    void folder(long id) {
        // Drawer rows are matched by folder id; the wait ends once that folder has loaded any
        // message.
        tapRow(activity.findViewById(R.id.drawer_list), id);
        waitFor(() -> messages(id).size() > 0);
    }

    /** Logs in, taps the folder's message and waits for its text. */
    MessageModel open(long folderId, String subject) {
        start();
        // Folder 10 is the one logIn already waited on, so only other folders are picked in the
        // drawer.
        if (folderId != 10) folder(folderId);
        for (Object o : messages(folderId).values()) {
            MessageModel m = (MessageModel) o;
            if (m.getSubject().equals(subject)) {
                tapRow(activity.getInboxFragment().getListView(), m.getMessageId());
                // Waits for the message body to be fetched, not only for the view to appear.
                waitFor(() -> m.isMessageRetrived() && fragment("openmessage").getView() != null);
                return m;
            }
        }
        throw new AssertionError(subject);
    }

    void tap(int id) {
        click(fragment("compose").getView(), id);
    }

    /** Plays the compose page: hands the JavaScript interface the body it shows (the loaded one unless typed). */
    void page(String typed) {
        ComposeFragment c = fragment("compose");
        String data = shadowOf((WebView) c.getView().findViewById(R.id.composeMsgBody)).getLastLoadDataWithBaseURL().data;
        // Cuts the body out of the loaded HTML: the text after the first "';>", three characters
        // long, up to the last "</div>"; from "…';>Hi</div>" it takes "Hi".
        c.getcJsi().processHTML(typed != null ? typed : data.substring(data.indexOf("';>") + 3, data.lastIndexOf("</div>")));
        idle();
    }

    /** Taps send, lets the page answer, runs the queue's job; the message the service took. */
    JsonObject send(String typed) throws Exception {
        tap(R.id.btnComposeSend);
        page(typed);
        // runJobs takes only what is queued at that moment, so it runs after the compose screen
        // has closed.
        waitFor(() -> fragment("compose") == null);
        runJobs();
        JsonArray sent = StandIn.state().getAsJsonArray("sent");
        // The newest entry is the last one in the list; null means the service took nothing.
        return sent.size() == 0 ? null : sent.get(sent.size() - 1).getAsJsonObject();
    }
}
