package bg.abv.andro.emailapp.async;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;

import bg.abv.andro.emailapp.other.AbvLog;

/**
 * Decodes a thumbnail of a local image file, scaled and centre-cropped to width x height, and
 * reports it; null when the file cannot be decoded.
 */
public class CreateThumbnailAsync extends AsyncTask<Void, Void, Bitmap> {

    private final String filePath;
    private final int width;
    private final int height;
    private final AsyncTaskCompleteListener<Bitmap> listener;

    public CreateThumbnailAsync(Context context, String filePath, int width, int height,
            AsyncTaskCompleteListener<Bitmap> listener) {
        this.filePath = filePath;
        this.width = width;
        this.height = height;
        this.listener = listener;
    }

    @Override
    protected Bitmap doInBackground(Void... params) {
        try {
            // Read the size first, then decode at the largest power-of-two reduction that still
            // covers the thumbnail, so big photos are never decoded whole.
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(filePath, options);
            int sampleSize = 1;
            while (options.outWidth / (sampleSize * 2) >= width && options.outHeight / (sampleSize * 2) >= height) {
                sampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
            if (bitmap == null) {
                return null;
            }
            return ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        } catch (Exception e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        listener.onTaskComplete(result);
    }
}
