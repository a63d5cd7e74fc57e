/*
 * Covers the login dialog and the bootstrap call that follows it: a first login, a restart from
 * the stored profile, repeated wrong passwords that bring up a captcha, and access-token expiry.
 * Progress is read from StandIn's request log through bootstraps(), from the session's profile,
 * and from the profiles stored locally through AbvDbUtils.
 */
package bg.abv.andro.emailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonElement;

import org.junit.Test;

import java.util.ArrayList;

import bg.abv.andro.emailapp.database.AbvDbUtils;
import bg.abv.andro.emailapp.model.ProfileModel;
import bg.abv.andro.emailapp.session.Session;

/** Logging in: the account's inbox shows with its first page of messages; the error paths. */
public class LoginTest extends AppTestBase {

    @Test
    public void logsInToInbox() {
        launch();
        logIn("tester", "Tester123");
        assertEquals(10L, activity.getCurrentUserSession().currFolderId);
        assertEquals(35, messages(10).size());
        // Header views are subtracted so that only message rows are counted, which must match the
        // 35 messages of the first page.
        assertEquals(35, activity.getInboxFragment().getListView().getAdapter().getCount()
                - activity.getInboxFragment().getListView().getHeaderViewsCount());
        assertEquals("Кутия", text(activity.getInboxFragment().getView(), R.id.btnFilterLabel));
    }

    @Test
    public void newStartShowsStoredAccountsInbox() {
        launch();
        logIn("tester", "Tester123");
        // Tearing the activity down and resetting Session.lastBootstrapTime makes the next launch
        // behave like a fresh start.
        controller.pause().stop().destroy();
        Session.lastBootstrapTime = 0; // a new process starts with no bootstrap done
        launch();
        // The second bootstrap comes from the relaunch, which used the stored account without
        // showing the login dialog.
        waitFor(() -> bootstraps() == 2 && messages(10).size() == 35);
        assertNull(fragment("login"));
        assertEquals("tester@" + StandIn.state().get("domain").getAsString(), activity.getCurrentUserSession().userProfile.getEmail());
        assertEquals("Кутия", text(activity.getInboxFragment().getView(), R.id.btnFilterLabel));
    }

    @Test
    public void wrongPasswordShowsErrorAndCaptchaAfterRepeatedFailures() {
        launch();
        View login = dialogView("login");
        type(login, R.id.email, "tester");
        TextView error = login.findViewById(R.id.error_TextView);
        // The first two failures show the invalid-login text with the captcha layout gone; the
        // third switches to the captcha text and reveals the layout.
        for (int i = 1; i <= 3; i++) {
            type(login, R.id.password, "wrong" + i);
            click(login, R.id.sign_in_button);
            waitFor(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(i < 3 ? R.string.error_invalid_login : R.string.captcha_wrong), error.getText().toString());
            assertEquals(i < 3 ? View.GONE : View.VISIBLE, login.findViewById(R.id.captchLayout).getVisibility());
        }
        waitFor(() -> ((ImageView) login.findViewById(R.id.captchaImage)).getDrawable() != null
                && StandIn.state().getAsJsonObject("captcha").has("tester"));
        // No profile is stored while the logins keep failing.
        assertTrue(AbvDbUtils.profilesGetList(activity, new ArrayList<ProfileModel>()).isEmpty());

        // The captcha answer is read from StandIn's state for the account and is entered before
        // the correct password.
        type(login, R.id.captchAnsw, StandIn.state().getAsJsonObject("captcha").get("tester").getAsString());
        logIn("tester", "Tester123");
        assertEquals(35, messages(10).size());
    }

    @Test
    public void expiredAccessTokenIsRefreshedAndRefusedRefreshGoesToLogin() {
        launch();
        logIn("tester", "Tester123");
        String old = activity.getCurrentUserSession().userProfile.getTokenAccess();
        // With false, the next bootstrap gets a fresh access token; with true, further down, the
        // refresh is refused.
        StandIn.expireToken("tester", false);
        activity.bootstrap(true);
        // Waits for the third bootstrap answer, then idles so that the new token is in the session
        // and in the database before they are compared.
        waitFor(() -> bootstraps() == 3);
        idle();
        String fresh = activity.getCurrentUserSession().userProfile.getTokenAccess();
        assertFalse(fresh.equals(old));
        // The new token is written to the stored profile as well as to the session.
        assertEquals(fresh, AbvDbUtils.profilesGetList(activity, new ArrayList<ProfileModel>()).get(0).getTokenAccess());
        assertNull(fragment("login"));

        StandIn.expireToken("tester", true);
        activity.bootstrap(true);
        waitFor(() -> dialogView("login") != null);
        EditText email = dialogView("login").findViewById(R.id.email);
        // The login dialog returns with the account's full address filled in and locked, so only
        // the password can be entered again.
        assertEquals("tester@" + StandIn.state().get("domain").getAsString(), email.getText().toString());
        assertFalse(email.isEnabled());
        // The stored profile is kept but is no longer the default one.
        assertFalse(AbvDbUtils.profilesGetList(activity, new ArrayList<ProfileModel>()).get(0).isDefault());
    }

    /** How many bootstrap requests the stand-in has answered. */
    private static int bootstraps() {
        int n = 0;
        // Counts exact path matches over every logged request.
        for (JsonElement r : StandIn.state().getAsJsonArray("requests")) {
            n += r.getAsJsonObject().get("path").getAsString().equals("/mobile/sc/bootstrap") ? 1 : 0;
        }
        return n;
    }
}
