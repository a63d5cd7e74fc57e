package bg.abv.andro.emailapp.asynctask;

import android.content.Context;
import android.os.AsyncTask;

import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.listeners.AbvAsyncTaskCompleteListener;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.network.AbvHttpClient;
import bg.abv.andro.emailapp.network.InternetConnectionChecker;
import bg.abv.andro.emailapp.network.NetworkStatusCodes;
import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP connection task. If you create a new task should extend this class This
 * class provides helper functions to run the task in background thread using
 * the AbvAsyncTask class.
 */


public abstract class AbvTask implements AbvAsyncTaskCompleteListener {
	protected Map<String, String> params;
	protected AbvAsyncResult result;
	protected Context context;
	protected Session session;
	protected AbvTaskCompleteListener taskCompleteListener;
	protected AbvHttpClient abvHttpClient = null;
	protected boolean showLoader = false;
	protected boolean displayError = true;
	protected AbvAlertDialog abvLoader;

	protected AbvAsyncTask abvTask = null;

	public AbvTask(Context context, Session session, AbvTaskCompleteListener taskCompleteListener) {
		this.context = context;
		this.session = session;
		this.taskCompleteListener = taskCompleteListener;
		this.abvHttpClient = new AbvHttpClient();
		// Subclasses usually replace this with the object the HTTP client returns.
		this.result = new AbvAsyncResult(this.context);
		this.params = new HashMap<>();
	}

	/**
	 * Same as the first constructor, but the HTTP client uses the given connection checker.
	 */
	public AbvTask(Context context, Session session, AbvTaskCompleteListener taskCompleteListener, InternetConnectionChecker connectionChecker) {
		this.context = context;
		this.session = session;
		this.taskCompleteListener = taskCompleteListener;
		this.abvHttpClient = new AbvHttpClient();
		this.abvHttpClient.setInternetConnectionChecker(connectionChecker);
		this.result = new AbvAsyncResult(this.context);
		this.params = new HashMap<>();
	}

	public Context getContext() {
		return context;
	}

	public Session getSession() {
		return session;
	}

	public AbvAsyncResult getResult() {
		return result;
	}

	protected void setResult(AbvAsyncResult result) {
		this.result = result;
	}

	protected void setShowLoader(boolean showLoader) {
		this.showLoader = showLoader;
	}

	/**
	 * this function create the running task
	 */
	public void execute() {
		// Must be called on the UI thread, because the loader dialog is shown here before the
		// background work starts.
		if (showLoader) {
			abvLoader = new AbvAlertDialog(context, "", true);
			abvLoader.show();
		}
		// A new AbvAsyncTask is made on every call, since an AsyncTask instance runs only once.
		// abvTask keeps the latest one for cancelTask.
		abvTask = new AbvAsyncTask(this, displayError);
		abvTask.execute(this);
	}

	/**
	 * runs the task on the thread pool executor
	 */
	public void executeOnExecutor() {
		if (showLoader) {
			abvLoader = new AbvAlertDialog(context, "", true);
			abvLoader.show();
		}
		abvTask = new AbvAsyncTask(this, displayError);
		// Unlike execute(), this runs in parallel with other tasks instead of on the serial
		// default executor.
		abvTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, this);
	}

	/**
	 * base function for running the task. every task have to override this
	 * function.
	 */
	public abstract void runTask();

	/**
	 * run the result on UI thread.
	 */
	public void onTaskComplete() {
		// Dismiss errors are logged and swallowed so the listener is still reached.
		if (showLoader && abvLoader != null) {
			try {
				abvLoader.dismiss();
			} catch (Exception e) {
				AbvLog.e("Error dismissing loader !", e);
			}

		}

		// A deprecated app goes to Utils.appDeprecated with the session's context, and the
		// listener is not called. With a null context the listener is skipped as well.
		if (result.getStatusCode() == NetworkStatusCodes.ERROR_APP_DEPRECATED) {
			Utils.appDeprecated(AbvSession.getContext());
		} else if (context != null) {
			taskCompleteListener.onTaskComplete(result);
		}
	}

	/**
	 * A cancelled task does not reach onTaskComplete, so its listener is not told; its loader is
	 * dismissed here.
	 */
	public void cancelTask() {
		// Only tasks that have not finished are cancelled. cancel(true) may interrupt a running
		// request.
		if ((abvTask != null) && (abvTask.getStatus() != AsyncTask.Status.FINISHED)) {
			abvTask.cancel(true);
			if (abvLoader != null) {
				abvLoader.dismiss();
			}
		}
	}

	public AbvAsyncTask getAbvTask() {
		return abvTask;
	}
}
