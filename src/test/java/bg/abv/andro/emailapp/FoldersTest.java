/*
 * Exercises the folder dialog opened from the drawer: create, rename, empty and delete. Each
 * result is checked three ways: the dialog's list, the drawer's folder names and the folder record
 * StandIn holds for the account. Private helpers locate a folder's row by id, open its actions
 * popup, reach the name dialog by its fragment tag and read the newest error dialog still showing.
 */
package bg.abv.andro.emailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import bg.abv.andro.emailapp.model.FolderItem;

/** The drawer's Folders screen: list, create, rename, empty and delete folders. */
public class FoldersTest extends AppTestBase {

    /**
     * Runs before every test, so each one starts logged in as tester on the inbox.
     */
    @Before
    public void signIn() {
        launch();
        logIn("tester", "Tester123");
    }

    /**
     * Each name is followed by '|', so contains("|Name|") matches a whole name that has an entry
     * before it.
     */
    private String drawerNames() {
        ListView drawer = activity.findViewById(R.id.drawer_list);
        StringBuilder s = new StringBuilder();
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            s.append(((FolderItem) drawer.getAdapter().getItem(i)).getName()).append('|');
        }
        return s.toString();
    }

    private void openFolders() {
        click(activity.findViewById(R.id.drawer_folders), R.id.drawer_folders);
    }

    /** Taps a folder row's actions icon, then an item of the popup. */
    private void action(long folderId, int item) {
        ListView list = dialogView("folders").findViewById(R.id.foldersList);
        // getChildAt counts only attached children, so the adapter position is shifted by the
        // first visible position; the folder's row must be on screen.
        View row = list.getChildAt(rowPosition(list, folderId) - list.getFirstVisiblePosition());
        row.findViewById(R.id.icon).performClick();
        idle();
        // idle() lets the icon's click open the popup first, so the application's latest popup
        // window is this row's menu.
        click(shadowOf(activity.getApplication()).getLatestPopupWindow().getContentView(), item);
    }

    private View nameDialog() {
        // Null once a successful save has dismissed the name dialog, which the waits after each
        // save rely on.
        android.app.DialogFragment f = (android.app.DialogFragment) activity.getFragmentManager().findFragmentByTag("folderaddrename");
        return f == null ? null : f.getDialog().getWindow().getDecorView();
    }

    private void confirm() {
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.folder_confirm);
    }

    private String errorShown() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only a dialog still showing is read, so an error dismissed earlier cannot satisfy the
        // next wait.
        TextView t = d != null && d.isShowing() ? d.findViewById(android.R.id.message) : null;
        return t == null ? null : t.getText().toString();
    }

    /** An empty or taken name gets the service's error and the dialog stays. */
    @Test
    public void createsAndRenamesFolder() {
        openFolders();
        click(dialogView("folders"), R.id.foldersFooter);
        click(nameDialog(), R.id.btnFolderAddSave);
        waitFor(() -> "Невалидно име на папка".equals(errorShown()));
        // Dismissing the error dialog leaves the name dialog underneath ready to be typed into
        // again.
        ShadowDialog.getLatestDialog().dismiss();
        type(nameDialog(), R.id.foldername, "спам");
        click(nameDialog(), R.id.btnFolderAddSave);
        waitFor(() -> "Папка с това име вече съществува".equals(errorShown()));
        ShadowDialog.getLatestDialog().dismiss();
        // Id 102 is the id the next created folder is given, so it must not exist after two
        // rejected names.
        assertNull(serviceFolder("tester", 102));
        type(nameDialog(), R.id.foldername, "Лично");
        click(nameDialog(), R.id.btnFolderAddSave);
        waitFor(() -> nameDialog() == null);
        assertTrue(drawerNames().contains("|Лично|"));
        assertEquals("Лично", serviceFolder("tester", 102).get("name").getAsString());
        ListView list = dialogView("folders").findViewById(R.id.foldersList);
        assertEquals("Лично", ((FolderItem) list.getAdapter().getItem(rowPosition(list, 102))).getName());

        action(101, R.id.menu_folder_rename);
        assertEquals(activity.getString(R.string.folder_fragment_rename), text(nameDialog(), R.id.lblFolderAddHeader));
        assertEquals("Работа", ((EditText) nameDialog().findViewById(R.id.foldername)).getText().toString());
        type(nameDialog(), R.id.foldername, "Проекти");
        click(nameDialog(), R.id.btnFolderAddSave);
        waitFor(() -> nameDialog() == null);
        assertEquals("Проекти", serviceFolder("tester", 101).get("name").getAsString());
        assertTrue(drawerNames().contains("|Проекти|") && !drawerNames().contains("Работа"));
    }

    /** Emptying takes a call per batch until the service reports none left; the open folder's list follows. */
    @Test
    public void emptiesOpenFolder() {
        openFolders();
        action(10, R.id.menu_folder_empty);
        confirm();
        // Emptying runs asynchronously, so the wait covers both the local messages of folder 10
        // and the service's count.
        waitFor(() -> messages(10).isEmpty() && serviceFolder("tester", 10).get("allItemsCount").getAsInt() == 0);
        // Splitting the request log on the path gives one more piece than there are occurrences,
        // so 5 means five empty calls were made.
        assertEquals(5, StandIn.state().getAsJsonArray("requests").toString().split("/folder/empty").length - 1);
        ListView list = activity.getInboxFragment().getListView();
        // Header and footer views are subtracted so that only message rows are counted.
        assertEquals(0, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /** Deleting the open folder shows the inbox. */
    @Test
    public void deletesOpenFolder() {
        ListView drawer = activity.findViewById(R.id.drawer_list);
        // Opening folder 101 first makes it the current folder, so deleting it must move the
        // session back to folder 10.
        drawer.performItemClick(null, rowPosition(drawer, 101), 101);
        waitFor(() -> msgBySubject(101, "Проект Алфа") != null);
        openFolders();
        action(101, R.id.menu_folder_delete);
        confirm();
        waitFor(() -> activity.getCurrentUserSession().currFolderId == 10 && serviceFolder("tester", 101) == null);
        assertFalse(drawerNames().contains("Работа"));
        // Deleting folder 101 also changes folder 90 on the service, whose count must then be 3.
        assertEquals(3, serviceFolder("tester", 90).get("allItemsCount").getAsInt());
        waitFor(() -> activity.getInboxFragment().getListView().getAdapter().getCount() > 30);
    }
}
