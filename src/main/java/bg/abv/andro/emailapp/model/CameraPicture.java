package bg.abv.andro.emailapp.model;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import bg.abv.andro.emailapp.other.AbvLog;
import bg.abv.andro.emailapp.other.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Target file of a camera shot and the uri handed to the camera app; file stays null if it could
 * not be created.
 */
public class CameraPicture {

    public File file;
    public Uri uri;

    public void createImageFile(Context context) {
        try {
            // The timestamp is only a prefix. createTempFile adds its own unique part, so two
            // shots in the same second still get different files.
            String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_";
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            file = File.createTempFile(name, ".jpg", dir);
            // From Nougat on, file uris may not leave the app, so the camera gets a provider uri.
            if (Utils.isNougatOrHigher()) {
                // The authority must match the provider declared for the app. A file outside that
                // provider's paths throws IllegalArgumentException, which is caught below.
                uri = FileProvider.getUriForFile(context,
                        context.getApplicationContext().getPackageName() + ".other.AbvFileProvider", file);
            } else {
                uri = Uri.fromFile(file);
            }
        } catch (IOException | IllegalArgumentException e) {
            AbvLog.e("Error creating camera file", e);
            // Both are cleared so a failed call never leaves the previous shot's file or uri
            // behind.
            file = null;
            uri = null;
        }
    }
}
