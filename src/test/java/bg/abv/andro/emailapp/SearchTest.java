/*
 * Runs one search flow in the inbox: a query with matches, one with none, then back to folder 10.
 */
package bg.abv.andro.emailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import bg.abv.andro.emailapp.model.MessageModel;

/** Search: the query's matches from the service show in the search pseudo-folder; none shows "no results"; back returns to the folder. */
public class SearchTest extends AppTestBase {

    @Test
    public void searchShowsMatchesFromAllFoldersAndBackReturnsToInbox() {
        launch();
        logIn("tester", "Tester123");
        View inbox = activity.getInboxFragment().getView();
        click(inbox, R.id.search_layout);
        // Clicking the search area shows the search header.
        assertTrue(inbox.findViewById(R.id.search_in_header).isShown());
        EditText query = inbox.findViewById(R.id.searchText);
        query.setText("проект");
        // Submits through the keyboard's search action.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Results are held under folder id -999; this query matches two messages.
        waitFor(() -> messages(-999).size() == 2);
        for (Object m : messages(-999).values()) {
            // Each result keeps its own folder id, 101, not -999.
            assertEquals(101L, ((MessageModel) m).getFolderId());
        }
        ListView list = activity.getInboxFragment().getListView();
        // Header rows are not results.
        assertEquals(2, list.getCount() - list.getHeaderViewsCount());

        query.setText("няма-такова");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A query with no match empties the results and shows the no-results text.
        waitFor(() -> messages(-999).isEmpty());
        assertEquals(activity.getString(R.string.search_noresults),
                text(inbox, R.id.emptyTxt));
        assertTrue(inbox.findViewById(R.id.empty_layout).isShown());

        click(inbox, R.id.btnSearchBack);
        assertEquals(10L, activity.getCurrentUserSession().currFolderId);
        assertTrue(messages(-999).isEmpty());
        assertTrue(inbox.findViewById(R.id.header_inbox).isShown());
        // The inbox list reloads its 35 rows.
        waitFor(() -> list.getCount() - list.getHeaderViewsCount() == 35);
    }
}
