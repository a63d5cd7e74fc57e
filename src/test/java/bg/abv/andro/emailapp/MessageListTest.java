/*
 * Exercises the inbox list: row rendering, paging at the end and pull to refresh, and choosing a
 * folder in the drawer. It also covers the ad header row and the web banner, starting offline from
 * stored data, the filter popup, drawer unread counters and the selection bar. Helpers drive the
 * widgets as a user would, using Robolectric shadows for scroll, popups and started intents, and
 * reflection for SwipeRefreshLayout's listener. Results are read from the list, the local message
 * store and StandIn's request log.
 */
package bg.abv.andro.emailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;

import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.session.Session;

/** The message list: rows and paging, folders from the drawer, ads and banner, offline start, filter, counts, selection. */
public class MessageListTest extends AppTestBase {

    private ListView list() {
        return activity.getInboxFragment().getListView();
    }

    /**
     * Counts logged requests whose path equals the argument exactly, to tell whether paging or
     * bootstrap calls were made.
     */
    private long requests(String path) {
        long n = 0;
        for (JsonElement r : StandIn.state().getAsJsonArray("requests")) {
            n += path.equals(r.getAsJsonObject().get("path").getAsString()) ? 1 : 0;
        }
        return n;
    }

    /** The user scrolls to the last row and lets the list rest. */
    private void scrollToEnd() {
        ListView list = list();
        list.setSelection(list.getCount() - 1);
        idle();
        // The idle scroll state is delivered to the list's own scroll listener after the last row
        // is selected; that listener is what asks for the next page.
        shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        idle();
    }

    private void pullToRefresh() throws Exception {
        // The refresh listener is a private field of SwipeRefreshLayout, so it is read by
        // reflection and called the way a pull gesture would call it.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(activity.findViewById(R.id.swipe_container))).onRefresh();
        idle();
    }

    /** The visible message row with that subject, or null. */
    private View row(String subject) {
        // Only attached children are searched, so a row scrolled off screen gives null.
        for (int i = 0; i < list().getChildCount(); i++) {
            TextView s = list().getChildAt(i).findViewById(R.id.inbox_subject_txt);
            if (s != null && subject.contentEquals(s.getText())) {
                return list().getChildAt(i);
            }
        }
        return null;
    }

    private boolean bold(View row) {
        Typeface t = ((TextView) row.findViewById(R.id.inbox_subject_txt)).getTypeface();
        // A row counts as bold only if its subject typeface has the BOLD bit set; a null typeface
        // means normal.
        return t != null && (t.getStyle() & Typeface.BOLD) != 0;
    }

    /** The user taps the row: the message opens over the list. */
    private void openRow(String subject) {
        int position = list().getPositionForView(row(subject));
        // Passing the row, its position and the adapter's id matches what a real tap sends to the
        // item click listener.
        list().performItemClick(row(subject), position, list().getItemIdAtPosition(position));
        idle();
    }

    /** The drawer's row of the folder. */
    private View drawerRow(long folderId) {
        ListView drawer = activity.findViewById(R.id.drawer_list);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (drawer.getAdapter().getItemId(i) == folderId) {
                // The adapter builds a fresh view on each call, so the counter reflects the data
                // at that moment.
                return drawer.getAdapter().getView(i, null, drawer);
            }
        }
        return null;
    }

    private int unread(long folderId) {
        int n = 0;
        for (Object m : messages(folderId).values()) {
            // Status 1 counts as unread.
            n += ((MessageModel) m).getStatus() == 1 ? 1 : 0;
        }
        return n;
    }

    @Test
    public void inboxShowsRowsPagesAtTheEndUntilAShortPageAndRefreshStartsOver() throws Exception {
        launch();
        logIn("tester", "Tester123");
        View first = row("Бележки и снимка от срещата");
        assertEquals("Мария Иванова", text(first, R.id.inbox_from_txt));
        assertFalse(text(first, R.id.inbox_date).isEmpty());
        assertTrue(bold(first));
        assertEquals(View.VISIBLE, first.findViewById(R.id.inbox_attachView).getVisibility());
        View read = row("Потвърдете данните си");
        assertFalse(bold(read));
        assertEquals(View.GONE, read.findViewById(R.id.inbox_attachView).getVisibility());

        // The first page holds 35 of the inbox's 40 messages; scrolling to the end loads the last
        // 5, a page shorter than the first.
        scrollToEnd();
        waitFor(() -> messages(10).size() == 40);
        assertEquals(40, list().getCount() - list().getHeaderViewsCount());
        long pages = requests("/mobile/sc/messages/get/list");
        scrollToEnd();
        assertEquals("no page is asked for past a short page", pages, requests("/mobile/sc/messages/get/list"));

        // Refresh starts over from the first page, dropping the second, and paging at the end
        // works again afterwards.
        pullToRefresh();
        waitFor(() -> messages(10).size() == 35);
        scrollToEnd();
        waitFor(() -> messages(10).size() == 40);
    }

    @Test
    public void folderChosenInDrawerShowsItsMessages() {
        launch();
        logIn("tester", "Tester123");
        activity.openDrawer();
        ListView drawer = activity.findViewById(R.id.drawer_list);
        for (int i = 0; i < drawer.getCount(); i++) {
            if (drawer.getAdapter().getItemId(i) == 20) {
                // getChildAt needs the on-screen index, hence the subtraction of the first visible
                // position.
                drawer.performItemClick(drawer.getChildAt(i - drawer.getFirstVisiblePosition()), i, 20);
            }
        }
        waitFor(() -> row("Re: Среща №3") != null);
        assertEquals(activity.getCurrentUserSession().foldersList.getFolderName(20),
                text(activity.getInboxFragment().getView(), R.id.btnFilterLabel));
        // sent mail shows its recipients
        assertEquals("Мария Иванова", text(row("Re: Среща №3"), R.id.inbox_from_txt));
        assertEquals(2, list().getCount() - list().getHeaderViewsCount());
    }

    @Test
    public void adRowShowsCountsItsImpressionAndOpensTheRealMessage() {
        launch();
        logIn("tester", "Tester123");
        // The ad's impression is reported to StandIn once the list shows it.
        waitFor(() -> StandIn.state().getAsJsonArray("impressions").size() == 1);
        assertEquals("c1", StandIn.state().getAsJsonArray("impressions").get(0).getAsJsonObject().get("c").getAsString());
        View ad = null;
        // The ad sits among the list's header views; the last header that holds an ad subject view
        // is taken.
        for (View header : shadowOf(list()).getHeaderViews()) {
            ad = header.findViewById(R.id.nad_subject_txt) != null ? header : ad;
        }
        assertEquals("Оферта само за вас", text(ad, R.id.nad_subject_txt));
        assertEquals("Магазин Пример", text(ad, R.id.nad_from_txt));

        ad.performClick();
        // the real message comes from the service (message/get by its id) and shows
        waitFor(() -> fragment("openmessage") != null && fragment("openmessage").getView() != null
                && "Оферта само за вас".equals(text(fragment("openmessage").getView(), R.id.openMsgSubject)));
    }

    @Test
    public void bannerShowsWithoutAdsAndOpensItsLinksOutside() {
        launch();
        logIn("maria", "Maria123");
        WebView banner = activity.findViewById(R.id.inboxBanner);
        assertTrue(banner.isShown());
        waitFor(() -> shadowOf(banner).getLastLoadedUrl() != null);
        assertTrue(shadowOf(banner).getLastLoadedUrl().endsWith("act=mar01"));

        // the page opens a window (window.open): its link goes to the browser
        Message msg = Message.obtain(new Handler(Looper.getMainLooper()));
        // The transport carries the new WebView back from onCreateWindow, which must fill it in
        // and return true.
        msg.obj = banner.new WebViewTransport();
        assertTrue(shadowOf(banner).getWebChromeClient().onCreateWindow(banner, false, true, msg));
        WebView window = ((WebView.WebViewTransport) msg.obj).getWebView();
        // Returning true means the window does not load the link itself; an ACTION_VIEW intent for
        // the same URL is started instead.
        assertTrue(shadowOf(window).getWebViewClient().shouldOverrideUrlLoading(window, "https://shop.example.org/offer"));
        Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://shop.example.org/offer", intent.getDataString());
    }

    @Test
    public void listAsLeftShowsAtTheNextStartWhenTheServiceCannotBeReached() throws Exception {
        launch();
        logIn("tester", "Tester123");
        // Both pages are loaded first, so that all 40 messages are stored before the restart.
        scrollToEnd();
        waitFor(() -> messages(10).size() == 40);
        int unread = unread(10);
        list().setSelection(0);
        idle();
        openRow("Нови книги този месец");
        waitFor(() -> unread(10) == unread - 1);
        // With network info cleared and the bootstrap time reset, the relaunch has only what was
        // stored locally.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        controller.pause().stop().destroy();
        Session.lastBootstrapTime = 0;

        launch();
        waitFor(() -> activity.getInboxFragment() != null && activity.getInboxFragment().getListView() != null
                && row("Нови книги този месец") != null);
        assertEquals(40, messages(10).size());
        assertEquals("Кутия", text(activity.getInboxFragment().getView(), R.id.btnFilterLabel));
        assertEquals(unread - 1, unread(10));
        assertFalse(bold(row("Нови книги този месец")));
        // Totals of list and bootstrap calls before the refresh; an offline refresh must add none
        // and keep all 40 messages.
        long calls = requests("/mobile/sc/messages/get/list") + requests("/mobile/sc/bootstrap");
        pullToRefresh();
        assertEquals(40, messages(10).size());
        assertEquals(calls, requests("/mobile/sc/messages/get/list") + requests("/mobile/sc/bootstrap"));
    }

    @Test
    public void filterNarrowsTheListToUnread() {
        launch();
        logIn("tester", "Tester123");
        click(activity.getInboxFragment().getView(), R.id.btnFilter);
        ListView filters = (ListView) activity.getInboxFragment().getPopupFilterWindow().getContentView();
        // The item at position 2 is picked; the wait then checks that every stored message is
        // unread.
        filters.performItemClick(null, 2, filters.getAdapter().getItemId(2));
        // The !isEmpty() check keeps an empty store from passing the all-unread check trivially.
        waitFor(() -> !messages(10).isEmpty() && unread(10) == messages(10).size());
        assertEquals(View.VISIBLE, filters.getAdapter().getView(2, null, filters).findViewById(R.id.inboxFilterImage).getVisibility());
        assertEquals(View.GONE, filters.getAdapter().getView(0, null, filters).findViewById(R.id.inboxFilterImage).getVisibility());
        JsonObject inbox = StandIn.state().getAsJsonObject("accounts").getAsJsonObject("tester").getAsJsonArray("folders")
                .get(0).getAsJsonObject();
        // The filtered count must equal newItems of the first folder in StandIn's account data.
        assertEquals(inbox.get("newItems").getAsInt(), messages(10).size());
    }

    @Test
    public void drawerCountsUnreadAndFollowsAReadMessage() {
        launch();
        logIn("tester", "Tester123");
        int unread = activity.getCurrentUserSession().foldersList.getFolder(10).getNewItems();
        // The inbox counter shows the session's unread count; folder 101 shows 1, and folder 20's
        // counter is empty.
        assertEquals(String.valueOf(unread), text(drawerRow(10), R.id.counter));
        assertEquals("1", text(drawerRow(101), R.id.counter));
        assertEquals("", text(drawerRow(20), R.id.counter));
        openRow("Нови книги този месец");
        // Opening an unread message marks it read, so the drawer counter drops by one.
        waitFor(() -> String.valueOf(unread - 1).equals(text(drawerRow(10), R.id.counter)));
    }

    @Test
    public void checkingRowsShowsTheSelectionBarAndSelectAll() {
        launch();
        logIn("tester", "Tester123");
        View inbox = activity.getInboxFragment().getView();
        // Checking one box swaps the list header for the selection header and shows the footer
        // actions.
        row("Добре дошли").findViewById(R.id.inbox_check).performClick();
        idle();
        assertTrue(inbox.findViewById(R.id.header_select).isShown());
        assertTrue(inbox.findViewById(R.id.footer_layout).isShown());
        assertTrue(text(inbox, R.id.selectedCountTxt).endsWith(" 1"));
        click(inbox, R.id.btnSelectAll);
        // Select all covers only the 35 rows loaded so far.
        assertTrue(text(inbox, R.id.selectedCountTxt).endsWith(" 35"));
        click(inbox, R.id.btnSelectClose);
        // Closing the selection brings back the normal header and hides the footer.
        assertTrue(inbox.findViewById(R.id.header_inbox).isShown());
        assertFalse(inbox.findViewById(R.id.footer_layout).isShown());
    }
}
