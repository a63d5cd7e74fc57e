package bg.abv.andro.emailapp;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.job.JobInfo;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.app.JobIntentService;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowJobScheduler;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import bg.abv.andro.emailapp.activities.MainActivity;

/** Starts the stand-in service and the app as a user starts it; waits for the app's tasks. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppTestBase.JobWork.class)
public abstract class AppTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    /** Prepares each job's service before runJobs hands it its work. */
    protected java.util.function.Consumer<JobIntentService> jobSetup = s -> { };

    /** Keeps the work that JobIntentService.enqueueWork hands to the job scheduler (Robolectric's drops it). */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    public static class JobWork extends ShadowJobScheduler.ShadowJobSchedulerImpl {
        /**
         * Thread-safe because jobs enqueued from worker threads are added while runJobs removes
         * items.
         */
        static final List<Object[]> queued = new CopyOnWriteArrayList<>();

        @Implementation
        @Override
        public int enqueue(JobInfo job, JobWorkItem work) {
            queued.add(new Object[]{job, work});
            // The super call still records the job, as the scheduler would.
            return super.enqueue(job, work);
        }
    }

    /** Runs the enqueued job work as the system does: the job's service handles each item on a worker thread. */
    @SuppressWarnings("unchecked")
    protected void runJobs() throws Exception {
        // onHandleWork is protected, so it is reached by reflection.
        Method work = JobIntentService.class.getDeclaredMethod("onHandleWork", Intent.class);
        work.setAccessible(true);
        // Loops until empty, so work enqueued by a running job is also run.
        while (!JobWork.queued.isEmpty()) {
            Object[] item = JobWork.queued.remove(0);
            Class<? extends JobIntentService> cls = (Class<? extends JobIntentService>)
                    Class.forName(((JobInfo) item[0]).getService().getClassName());
            // A new service instance for each item, destroyed after it, as the system does.
            ServiceController<? extends JobIntentService> service = Robolectric.buildService(cls).create();
            jobSetup.accept(service.get());
            Throwable[] failure = new Throwable[1];
            // A worker thread lets waitFor keep the main looper running. Work the job posts to the
            // main thread is handled while it waits.
            Thread worker = new Thread(() -> {
                try {
                    work.invoke(service.get(), ((JobWorkItem) item[1]).getIntent());
                } catch (Throwable t) {
                    failure[0] = t;
                }
            });
            worker.start();
            // Subject to waitFor's 20 second limit. A timeout throws before the service is
            // destroyed.
            waitFor(() -> !worker.isAlive());
            service.destroy();
            // A job's failure is rethrown only after the service is destroyed.
            if (failure[0] != null) throw new AssertionError(failure[0]);
        }
    }

    @Before
    public void startService() throws Exception {
        // The list is static, so items from the last test would otherwise run now.
        JobWork.queued.clear();
        // each test is a new process: no database helper left from the last test's app
        java.lang.reflect.Field db = bg.abv.andro.emailapp.database.AbvDbUtils.class.getDeclaredField("mAbvDbHelper");
        db.setAccessible(true);
        // A static field, set to null as in a new process.
        db.set(null, null);
        // nor FileProvider roots cached from the last test's folders
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The cache is static and keeps roots built from the last test's folders.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Static, so it is reset to what a new process starts with.
        bg.abv.andro.emailapp.session.Session.lastBootstrapTime = 0;
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StandIn.start();
        StandIn.reset();
    }

    protected MainActivity launch() {
        // setup() runs create, start and resume, as a user's launch does.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        idle();
        return activity;
    }

    /** Runs the main looper until the condition holds (tasks run on background threads). */
    protected void waitFor(BooleanSupplier condition) {
        // After 20 seconds the test fails rather than hanging.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            // The looper runs before each check, so results posted back to the main thread are
            // seen.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in time");
            }
            try {
                // The short sleep gives background threads time between checks.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets queued work and running tasks finish. */
    protected void idle() {
        // About 300 ms of looping in all. Unlike waitFor it checks nothing, so longer tasks may
        // still be running.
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
        // An empty map rather than null, so callers can iterate at once.
        return f == null ? java.util.Collections.emptyMap() : f.getMessageList();
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T fragment(String tag) {
        return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected View dialogView(String tag) {
        DialogFragment f = fragment(tag);
        Dialog d = f == null ? null : f.getDialog();
        // Null before the dialog is created and after it is dismissed.
        return d == null ? null : d.getWindow().getDecorView();
    }

    protected void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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
        // Login must be gone and the inbox's first page loaded before the next step acts on it.
        waitFor(() -> fragment("login") == null && activity.getInboxFragment() != null
                && activity.getInboxFragment().getListView() != null && messages(10).size() > 0);
    }

    /** The loaded message of the folder with that subject, or null. */
    protected bg.abv.andro.emailapp.model.MessageModel msgBySubject(long folderId, String subject) {
        for (Object o : messages(folderId).values()) {
            if (((bg.abv.andro.emailapp.model.MessageModel) o).getSubject().equals(subject)) return (bg.abv.andro.emailapp.model.MessageModel) o;
        }
        return null;
    }

    /** The position of the row with that id (message or folder id) in a list. */
    protected int rowPosition(android.widget.ListView list, long id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItemId(i) == id) return i;
        }
        throw new AssertionError("no row " + id);
    }

    /** Taps the message's row in the list and waits for the open message to show it; its view. */
    protected View openMessage(long folderId, String subject) {
        android.widget.ListView list = activity.getInboxFragment().getListView();
        bg.abv.andro.emailapp.model.MessageModel m = msgBySubject(folderId, subject);
        // A null view is enough: the list's click handling uses the position and id.
        list.performItemClick(null, rowPosition(list, m.getMessageId()), m.getMessageId());
        // Waits until the body is retrieved, not just until the screen shows.
        waitFor(() -> fragment("openmessage") != null && fragment("openmessage").getView() != null && m.isMessageRetrived());
        return fragment("openmessage").getView();
    }

    /** The folder as the stand-in holds it for the user (id, name, newItems, allItemsCount...). */
    protected static com.google.gson.JsonObject serviceFolder(String user, long id) {
        // Returns null when there is no such folder. An unknown user fails instead, because
        // getAsJsonObject gives null.
        for (com.google.gson.JsonElement f : StandIn.state().getAsJsonObject("accounts").getAsJsonObject(user).getAsJsonArray("folders")) {
            if (f.getAsJsonObject().get("id").getAsLong() == id) return f.getAsJsonObject();
        }
        return null;
    }
}
