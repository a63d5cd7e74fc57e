/*
 * Shows a please-wait dialog, does no request in the background, and returns its own AsyncResult
 * as the constructor created it. That result goes to the listener unless its status code is 1000.
 */
package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.os.AsyncTask;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.model.AsyncResult;

public class ComposeGetMsgIdAsync extends AsyncTask<String, Void, AsyncResult> {
	Context context;
	AsyncResult asyncResult;
	private AsyncTaskCompleteListener<AsyncResult> listener;
	private AbvAlertDialog dlg;

	public ComposeGetMsgIdAsync(Context context,
			AsyncTaskCompleteListener<AsyncResult> listener) {
		this.context = context;
		this.listener = listener;

		asyncResult = new AsyncResult();
	}

	@Override
	protected void onPreExecute() {
		// The please_wait string is resolved from the context, so the context must be non-null
		// when the task starts.
		dlg = new AbvAlertDialog(context, context.getResources().getString(
				R.string.please_wait), true);
		dlg.show();
	}

	@Override
	protected void onPostExecute(AsyncResult result) {
		dlg.dismiss();
		if (result.getStatusCode() != 1000) {
			listener.onTaskComplete(result);
		}

	}

	@Override
	protected AsyncResult doInBackground(String... params) {
		// Returns the constructor's AsyncResult without changes; the String arguments are not
		// read.
		return asyncResult;
	}

}
