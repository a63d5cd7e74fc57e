package bg.abv.andro.emailapp.asynctask;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.Toast;

import bg.abv.andro.emailapp.listeners.AbvAsyncTaskCompleteListener;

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
		tasks[0].runTask();
		if (tasks[0].getResult().getStatusCode() == 3000) {
			//if error in the session then try to get new one and restart last task
			AbvAsyncResult session_result = tasks[0].abvHttpClient.getAccessToken(tasks[0].getContext(), tasks[0].getSession(), new AbvAsyncResult(tasks[0].getContext()));
			if (session_result.getStatusCode() == 200) {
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
		if (task.getResult().getStatusCode() != 200) {
			if ((task.getResult().getStatusCode() != 1000)) {
				if (mDisplayError) {
					Toast.makeText(task.getContext(),
							task.getResult().getStatusMessage(), Toast.LENGTH_SHORT)
							.show();
				}
			}
			if (task.getResult().getStatusCode() == 3100) {
				task.getSession().invalidateSession((Activity)task.getContext());
			}
		}
		mAbvAsyncTaskCompleteListener.onTaskComplete();
	}
}
