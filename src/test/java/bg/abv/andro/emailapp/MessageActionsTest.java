/*
 * Checks mark read or unread, move, spam, phishing and delete, each started from checked rows in
 * the inbox or from an opened message. tap() presses the button in the open message view when one
 * exists and otherwise in the inbox, so the same helpers serve both starting points. Results are
 * compared with the local message store through msgBySubject, the session's folder counts and the
 * folder records StandIn holds for tester.
 */
package bg.abv.andro.emailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Acting on messages from the list's selection and from an open message. */
public class MessageActionsTest extends AppTestBase {

    /**
     * Every test starts logged in as tester on folder 10, the inbox.
     */
    @Before
    public void signIn() {
        launch();
        logIn("tester", "Tester123");
    }

    private boolean gone(long folder, String subject) {
        return msgBySubject(folder, subject) == null;
    }

    /** Ticks the message's check box in the list. */
    private void select(String subject) {
        ListView list = activity.getInboxFragment().getListView();
        // getView builds the row at the message's adapter position even when it is off screen;
        // clicking its check box adds the message to the selection.
        list.getAdapter().getView(rowPosition(list, msgBySubject(10, subject).getMessageId()), null, list)
                .findViewById(R.id.inbox_check).performClick();
        idle();
    }

    private void tap(int button) {
        // An open message takes priority so that its toolbar is used; with none open, the inbox
        // buttons act on the checked rows.
        click((fragment("openmessage") != null ? fragment("openmessage") : activity.getInboxFragment()).getView(), button);
    }

    /** The spam menu shows two items (one of spam / not spam, and phishing): picks one. */
    private void menu(int itemId) {
        ListView items = (ListView) shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView();
        // Guards the menu's shape: exactly one of spam or not spam, plus phishing.
        assertEquals(2, items.getAdapter().getCount());
        for (int i = 0; i < 2; i++) {
            // The position is passed as the id because only the item's menu id is compared.
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == itemId) items.performItemClick(null, i, i);
        }
        idle();
    }

    private void pick(long folderId) {
        ListView folders = fragment("movefolders").getView().findViewById(R.id.foldersListView);
        folders.performItemClick(null, rowPosition(folders, folderId), folderId);
    }

    private int count(long folder, String key) {
        return serviceFolder("tester", folder).get(key).getAsInt();
    }

    private int unread() {
        // The inbox's unread count as the session holds it, which is checked separately from the
        // service's newItems.
        return activity.getCurrentUserSession().foldersList.getFolder(10).getNewItems();
    }

    @Test
    public void marksReadFromListAndUnreadFromOpenMessage() {
        // Baseline taken first: marking two selected unread messages as read must lower it by 2,
        // both locally and on the service.
        int unread = unread();
        select("Бележки и снимка от срещата");
        select("Нови книги този месец");
        tap(R.id.btnMark);
        waitFor(() -> msgBySubject(10, "Нови книги този месец").getStatus() == 0);
        assertEquals(0, msgBySubject(10, "Бележки и снимка от срещата").getStatus());
        assertEquals(unread - 2, unread());
        assertEquals(unread - 2, count(10, "newItems"));

        openMessage(10, "Нови книги този месец");
        // On an already read open message the same button marks it unread, closes the view and
        // raises the count by one again.
        tap(R.id.btnMark);
        waitFor(() -> fragment("openmessage") == null && msgBySubject(10, "Нови книги този месец").getStatus() == 1);
        assertEquals(unread - 1, unread());
        assertEquals(unread - 1, count(10, "newItems"));
    }

    @Test
    public void movesFromListAndFromOpenMessage() {
        select("Бюлетин №1");
        tap(R.id.btnMove);
        pick(101);
        waitFor(() -> gone(10, "Бюлетин №1") && count(101, "allItemsCount") == 3);
        assertNull(fragment("movefolders"));

        openMessage(10, "Напомняне №2");
        tap(R.id.btnMove);
        pick(101);
        waitFor(() -> gone(10, "Напомняне №2") && fragment("openmessage") == null && fragment("movefolders") == null);
        assertEquals(4, count(101, "allItemsCount"));
        // The session's folder count can update after the service's, hence a separate wait.
        waitFor(() -> activity.getCurrentUserSession().foldersList.getFolder(101).getAllItemsCount() == 4);
        assertTrue(activity.getInboxFragment().isVisible());
    }

    /** The spam menu offers "spam" outside the spam folder and "not spam" in it. */
    @Test
    public void marksSpamFromListAndNotSpamFromOpenMessage() {
        select("Отчет №4");
        tap(R.id.btnSpam);
        menu(R.id.menu_spam);
        // Folder 40 gains the message; opening folder 40 from the drawer next makes the menu offer
        // not spam.
        waitFor(() -> gone(10, "Отчет №4") && count(40, "allItemsCount") == 2);

        ListView drawer = activity.findViewById(R.id.drawer_list);
        drawer.performItemClick(null, rowPosition(drawer, 40), 40);
        waitFor(() -> !gone(40, "Отчет №4"));
        openMessage(40, "Спечелихте!");
        tap(R.id.btnSpam);
        menu(R.id.menu_not_spam);
        waitFor(() -> gone(40, "Спечелихте!") && fragment("openmessage") == null);
        assertEquals(1, count(40, "allItemsCount"));
    }

    @Test
    public void reportsPhishingAfterConfirm() {
        // a cancelled report and a move picker closed without a choice leave nothing selected
        openMessage(10, "Покана №5");
        tap(R.id.btnSpam);
        menu(R.id.menu_phishing);
        // Cancelling the confirmation must also clear the selection made for the report.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.folder_cancel);
        assertTrue(activity.getCurrentUserSession().itemsSelected.isEmpty());
        tap(R.id.btnMove);
        click(fragment("movefolders").getView(), R.id.buttonClose);
        assertTrue(activity.getCurrentUserSession().itemsSelected.isEmpty());
        // Back closes the open message, so the next message is opened from the list.
        activity.onBackPressed();
        idle();

        // This message shows the phishing layout when it is opened.
        assertTrue(openMessage(10, "Потвърдете данните си").findViewById(R.id.openMsgIsPhishingLayout).isShown());
        tap(R.id.btnSpam);
        menu(R.id.menu_phishing);
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.folder_confirm);
        waitFor(() -> gone(10, "Потвърдете данните си") && fragment("openmessage") == null);
        // Only the confirmed report reaches StandIn; the message whose report was cancelled stays
        // in the inbox.
        assertEquals(1, StandIn.state().getAsJsonArray("phishingReports").size());
        assertEquals("Потвърдете данните си", StandIn.state().getAsJsonArray("phishingReports").get(0).getAsJsonObject().get("subject").getAsString());
        assertNotNull(msgBySubject(10, "Покана №5"));
    }

    /** A refused delete leaves the open message as it was; with no network nothing is sent; then it goes. */
    @Test
    public void deletesOpenMessageAfterServiceErrorAndNoNetwork() {
        openMessage(10, "Покана №5");
        // StandIn.set makes the account inactive, so the service refuses the delete and its error
        // text is toasted.
        StandIn.set("user=tester&active=0");
        tap(R.id.btnDelete);
        waitFor(() -> "Пощенската кутия не е активна".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(fragment("openmessage").isVisible());
        assertNotNull(msgBySubject(10, "Покана №5"));
        // A refused delete must leave no selection behind.
        assertTrue(activity.getCurrentUserSession().itemsSelected.isEmpty());

        StandIn.set("user=tester&active=1");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo up = cm.getActiveNetworkInfo();
        // With no active network the app stops the delete itself: the no-network dialog shows and
        // folder 10 keeps 40 messages on the service.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(R.id.btnDelete);
        TextView text = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals(activity.getString(R.string.error_no_network), text.getText().toString());
        assertEquals(40, count(10, "allItemsCount"));

        // Restoring the saved network info lets the third tap go through.
        shadowOf(cm).setActiveNetworkInfo(up);
        tap(R.id.btnDelete);
        waitFor(() -> gone(10, "Покана №5") && fragment("openmessage") == null);
        // Folder 90's local count has to catch up with the service after the delete.
        waitFor(() -> activity.getCurrentUserSession().foldersList.getFolder(90).getAllItemsCount() == 2);
        assertEquals(2, count(90, "allItemsCount"));
        assertTrue(activity.getInboxFragment().isVisible());
    }
}
