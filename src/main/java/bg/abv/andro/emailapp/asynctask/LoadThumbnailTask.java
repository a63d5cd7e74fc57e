/*
 * Downloads an attachment thumbnail and decodes the raw response bytes into a Bitmap, which
 * onTaskComplete hands straight to the listener.
 */
package bg.abv.andro.emailapp.asynctask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.session.Session;

import java.io.ByteArrayInputStream;

public class LoadThumbnailTask extends AbvTask
{
	/**
	 * Stays null when the request fails or the bytes do not decode as an image.
	 */
	private Bitmap bitmap = null;
	
    public LoadThumbnailTask(Context context, Session session, AbvTaskCompleteListener callback)
    {
        super(context, session, callback);
    }
    
    public void setParams(String msgId, String attachmentId, String mode)
    {
        params.put("msgid", msgId);
        params.put("attachmentid", attachmentId);
        // The mode argument is sent under the key "delete".
        params.put("delete", mode);
    }

    @Override
    public void runTask()
    {
    	try {
			params.put("access_token", session.userProfile.getTokenAccess());
			result = abvHttpClient.executeHttpPost(context, "https://apis.mailprovider.example/mobile/sc/attachment/get/thumb", params, result);
			
			// Reads the response as a raw byte buffer for BitmapFactory; there is no processResult
			// call on this path.
			bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(result.getAbvHttpResponse().getByteArray().toByteArray()));
			
		} catch (Exception e) {
			
			AbvLog.d("abvemailapp", "CAUGHT EXCEPTION: \n" + e.getMessage());
			
			bitmap = null;
		}
    }
    
    /**
     * Passes the bitmap, possibly null, directly to the listener instead of calling
     * super.onTaskComplete.
     */
    @Override
    public void onTaskComplete() {
    	taskCompleteListener.onTaskComplete(bitmap);
    }
}
