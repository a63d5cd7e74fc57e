package bg.abv.andro.emailapp.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import bg.abv.andro.emailapp.listeners.AbvAsyncTaskCompleteListener;
import bg.abv.andro.emailapp.network.NetworkStatusCodes;

import java.net.HttpURLConnection;

/**
 * AbvTask's helper class. It's used for running the async HTTP task in
 * background thread
 *
 */

public class AbvAsyncTask extends AsyncTask<AbvTask, Void, AbvTask> {

	private boolean mDisplayError = true;
	AbvAsyncTaskCompleteListener mAbvAsyncTaskCompleteListener;

	public AbvAsyncTask(AbvAsyncTaskCompleteListener listener, boolean displayError) {
		mAbvAsyncTaskCompleteListener = listener;
		mDisplayError = displayError;
	}

	// run the task in background
	@Override
	protected AbvTask doInBackground(AbvTask... tasks) {
		// When the access token comes back invalid, one new token is requested and the task runs
		// once more; a second failure is not retried. If getting the token fails, its result
		// replaces the task's result, so the caller sees the session error.
		tasks[0].runTask();
		if (tasks[0].getResult().getStatusCode() == NetworkStatusCodes.ERROR_INVALID_ACCESS_TOKEN) {
			//if error in the session then try to get new one and restart last task
			AbvAsyncResult session_result = tasks[0].abvHttpClient.getAccessToken(tasks[0].getContext(), tasks[0].getSession(), new AbvAsyncResult(tasks[0].getContext()));
			if (session_result.getStatusCode() == HttpURLConnection.HTTP_OK) {
				tasks[0].runTask();
			} else {
				tasks[0].setResult(session_result);
			}
		}
		return tasks[0];
	}

	// run the result on UI thread
	@Override
	protected void onPostExecute(final AbvTask task) {
		// App-deprecated errors get no toast because AbvTask.onTaskComplete handles them. An
		// invalid refresh token also ends the session; the cast needs the task's context to be an
		// Activity.
		if (task.getResult().getStatusCode() != HttpURLConnection.HTTP_OK) {
			if ((task.getResult().getStatusCode() != NetworkStatusCodes.ERROR_APP_DEPRECATED)) {
				if (mDisplayError) {
					Toast.makeText(task.getContext(),
							task.getResult().getStatusMessage(), Toast.LENGTH_SHORT)
							.show();
				}
			}
			if (task.getResult().getStatusCode() == NetworkStatusCodes.ERROR_INVALID_REFRESH_TOKEN) {
				task.getSession().invalidateSession((Activity)task.getContext());
			}
		}
		// Called for success and failure alike.
		mAbvAsyncTaskCompleteListener.onTaskComplete();
	}
}
