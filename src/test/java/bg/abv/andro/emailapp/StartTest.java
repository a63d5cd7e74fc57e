/*
 * Checks that a launch with no account lands on the login dialog, with its email and password
 * fields and sign-in button visible, and that the login page view was pushed to the analytics data
 * layer. It then renders the login view to target/screen.png with save and prints its visible
 * texts with printTexts. NATIVE graphics mode makes Robolectric draw real pixels, so the saved
 * image is not blank.
 */
package bg.abv.andro.emailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.tagmanager.TagManager;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start: with no account the login screen shows. The README's start command runs this test:
 * it saves the screen as target/screen.png and prints its visible texts.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTestBase {

    @Test
    public void startsOnLoginScreenWithoutAccount() throws Exception {
        launch();
        View login = dialogView("login");
        assertNotNull("login screen shows", login);
        assertEquals(View.VISIBLE, login.findViewById(R.id.email).getVisibility());
        assertEquals(View.VISIBLE, login.findViewById(R.id.password).getVisibility());
        assertTrue(login.findViewById(R.id.sign_in_button).isShown());
        // the page view reached the analytics data layer
        assertTrue(TagManager.getInstance(activity).getDataLayer().getPushed().stream()
                .anyMatch(e -> "/login/login".equals(e.get("page"))));
        save(login, new File("target/screen.png"));
        System.out.println("Screen texts:");
        printTexts(login);
    }

    static void save(View view, File file) throws Exception {
        // createBitmap rejects a zero width or height, so a view that was never laid out still
        // yields a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Creates target when it is missing, since FileOutputStream fails on a missing folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    static void printTexts(View view) {
        // A view that is not shown skips its whole subtree, because children of a hidden group are
        // not shown either.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text.length() > 0) {
                System.out.println("  " + text);
            } else if (hint != null) {
                System.out.println("  [" + hint + "]");
            }
        }
        if (view instanceof ViewGroup) {
            // Walks depth-first in child order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
