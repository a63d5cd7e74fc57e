package bg.abv.andro.emailapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import bg.abv.andro.emailapp.activities.MainActivity;

/** Starts the stand-in service and the app as a user starts it; waits for the app's tasks. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void startService() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StandIn.start();
        StandIn.reset();
    }

    protected MainActivity launch() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (tasks run on background threads). */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets queued work and running tasks finish. */
    protected void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(30);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages the session holds for a folder (empty when the folder is not loaded). */
    protected java.util.Map<Long, ?> messages(long folderId) {
        bg.abv.andro.emailapp.model.FolderItem f = activity.getCurrentUserSession().foldersList.getFolder(folderId);
        return f == null ? java.util.Collections.emptyMap() : f.getMessageList();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T fragment(String tag) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected View dialogView(String tag) {
        DialogFragment f = fragment(tag);
        Dialog d = f == null ? null : f.getDialog();
        return d == null ? null : d.getWindow().getDecorView();
    }

    protected void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** Logs in on the login screen that shows and waits for the inbox's first page. */
    protected void logIn(String user, String password) {
        View login = dialogView("login");
        type(login, R.id.email, user);
        type(login, R.id.password, password);
        click(login, R.id.sign_in_button);
        waitFor(() -> fragment("login") == null && activity.getInboxFragment() != null
                && activity.getInboxFragment().getListView() != null && messages(10).size() > 0);
    }
}
