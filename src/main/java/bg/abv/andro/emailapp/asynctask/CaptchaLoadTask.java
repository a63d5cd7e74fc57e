/*
 * Fetches a captcha image for this device and a type id, then decodes the response bytes into a
 * Bitmap. The listener receives that Bitmap instead of an AbvAsyncResult. processResult is never
 * called here.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.session.Session;

import java.io.ByteArrayInputStream;

public class CaptchaLoadTask extends AbvTask {

	private Bitmap bitmap = null;

	public CaptchaLoadTask(Context context, Session session,
			AbvTaskCompleteListener taskCompleteListener) {
		super(context, session, taskCompleteListener);
	}

	public void setParams(int typeId) {
		params.put("device_id", Session.deviceId);
		params.put("type_id", Integer.toString(typeId));
		
		
	}

	@Override
	public void runTask() {
		try {
		result = abvHttpClient.executeHttpPost(
				context,  "https://passport.abv.bg/app/profiles/nativeclient/captcha",
				params, result);
		ByteArrayInputStream imageStream = new ByteArrayInputStream (result.getAbvHttpResponse().getByteArray().toByteArray());
		bitmap = BitmapFactory.decodeStream(imageStream);
		}catch (Exception e) {
			bitmap = null;
			AbvLog.d("abvemailapp", "CAUGHT EXCEPTION: \n" + e.getMessage() + "");
		}
	}
	@Override
	public void onTaskComplete() {
		taskCompleteListener.onTaskComplete(this.bitmap);
	}
}
