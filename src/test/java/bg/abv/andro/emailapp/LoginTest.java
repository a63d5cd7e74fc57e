package bg.abv.andro.emailapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Logging in: the account's inbox shows with its first page of messages. */
public class LoginTest extends AppTestBase {

    @Test
    public void logsInToInbox() {
        launch();
        logIn("tester", "Tester123");
        assertEquals(10L, activity.getCurrentUserSession().currFolderId);
        assertEquals(35, messages(10).size());
        assertEquals(35, activity.getInboxFragment().getListView().getAdapter().getCount()
                - activity.getInboxFragment().getListView().getHeaderViewsCount());
    }
}
