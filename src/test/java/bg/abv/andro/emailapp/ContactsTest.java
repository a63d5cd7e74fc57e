/*
 * Drives the contacts flow through AppTestBase helpers: log in, open an inbox message, and tap its
 * short sender to reach the contact-add screen prefilled from that sender. The test then saves the
 * contact and reaches the contacts list from compose's To button. Each check compares the screen
 * with the tester account's contacts array in StandIn's JSON state.
 */
package bg.abv.andro.emailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Contacts: adding an open message's sender, and the list that compose's To button shows. */
public class ContactsTest extends AppTestBase {

    /**
     * Serialises the tester account's contacts array, so that two snapshots can be compared as
     * strings or searched for a saved field pair.
     */
    private String contactsAtService() {
        return StandIn.state().getAsJsonObject("accounts").getAsJsonObject("tester").getAsJsonArray("contacts").toString();
    }

    /** An empty address gets the code's error and the form stays; the added sender then shows in the sorted list. */
    @Test
    public void addsSenderAndListsContactsSortedInSections() {
        launch();
        logIn("tester", "Tester123");
        click(openMessage(10, "Нови книги този месец"), R.id.openMsgFromShort);
        View add = fragment("contactadd").getView();
        assertEquals("Библиотека", ((EditText) add.findViewById(R.id.contactFirstName)).getText().toString());
        assertEquals("news@library.example.org", ((EditText) add.findViewById(R.id.contactEmail)).getText().toString());
        // Snapshot taken before the rejected save, so the later equality shows that nothing
        // reached the account's contacts.
        String before = contactsAtService();
        type(add, R.id.contactEmail, "");
        click(add, R.id.btnContactAddSave);
        waitFor(() -> "Контакта вече съществува.".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(fragment("contactadd").isVisible());
        assertEquals(before, contactsAtService());

        type(add, R.id.contactEmail, "news@library.example.org");
        type(add, R.id.contactLastName, "Градска");
        click(add, R.id.btnContactAddSave);
        waitFor(() -> fragment("contactadd") == null);
        // Matching raw JSON text depends on lastName being serialised directly before email in the
        // stored contact.
        assertTrue(contactsAtService().contains("\"lastName\":\"Градска\",\"email\":\"news@library.example.org\""));
        assertTrue(msgBySubject(10, "Нови книги този месец").isFromInContacts());
        View open = fragment("openmessage").getView();
        // Once the sender is a contact, the short sender field no longer offers adding it, so it
        // has no click listener left.
        assertFalse(open.findViewById(R.id.openMsgFromShort).hasOnClickListeners());

        click(open, R.id.btnOpenMsgBack);
        click(activity.getInboxFragment().getView(), R.id.buttonCompose);
        waitFor(() -> fragment("compose") != null && fragment("compose").getView() != null);
        click(fragment("compose").getView(), R.id.btnComposeContacts);
        ListView list = fragment("contacts").getView().findViewById(R.id.contactsList);
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            // The adapter mixes one-letter section header rows with contact rows, so whichever of
            // the two text views the row has is read.
            TextView t = row.findViewById(R.id.contact_item) != null ? row.findViewById(R.id.contact_item) : row.findViewById(R.id.contact_section_header);
            rows.append(t.getText().toString().split("@")[0]).append(' ');
        }
        assertEquals("G georgi I ivan M maria N news ", rows.toString());
    }
}
