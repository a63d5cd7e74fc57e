package bg.abv.andro.emailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import bg.abv.andro.emailapp.database.AbvDbUtils;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.model.ProfileModel;
import bg.abv.andro.emailapp.other.LostPassWebInterface;
import bg.abv.andro.emailapp.session.Session;

/** Accounts: add, switch and remove profiles; register; forgotten password; mailbox recovery. */
public class AccountsTest extends AppTestBase {

    /**
     * Reads the profiles saved in the app's database, passing a fresh empty list, so assertions
     * see what persists and not only what the screen shows.
     */
    private ArrayList<ProfileModel> stored() {
        return AbvDbUtils.profilesGetList(activity, new ArrayList<ProfileModel>());
    }

    private String email(String user) {
        return user + "@" + StandIn.state().get("domain").getAsString();
    }

    /** The profiles screen, opened from the drawer unless it shows. */
    private View profiles() {
        // An already showing profiles dialog is reused; otherwise the drawer entry is clicked, and
        // idle lets the dialog's fragment attach before it is looked up again.
        if (dialogView("profiles") == null) {
            activity.findViewById(R.id.drawer_profiles).performClick();
            idle();
        }
        return dialogView("profiles");
    }

    /**
     * Matches rows by full email, and getView(i, null, list) builds a new row view from the
     * adapter, so clicks on it go to the listeners the adapter sets on that row.
     */
    private View profileRow(String user) {
        ListView list = profiles().findViewById(R.id.profilesListView);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((ProfileModel) list.getAdapter().getItem(i)).getEmail().equals(email(user))) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        // Fails the test with the user name when no profile row carries that address.
        throw new AssertionError("no row for " + user);
    }

    /**
     * Looks only at folder 10, the one logIn waits on, and needs an exact subject match.
     */
    private boolean inboxHas(String subject) {
        for (Object m : messages(10).values()) {
            if (((MessageModel) m).getSubject().equals(subject)) return true;
        }
        return false;
    }

    @Test
    public void addsSwitchesAndRemovesAccounts() {
        launch();
        logIn("tester", "Tester123");
        click(profiles(), R.id.settingsProfileAdd);
        logIn("maria", "Maria123");
        String mariaToken = activity.getCurrentUserSession().userProfile.getTokenRefresh();
        // Logging in through the add button also closes the profiles screen.
        assertNull(fragment("profiles"));
        assertEquals(email("maria"), activity.getCurrentUserSession().userProfile.getEmail());
        assertTrue(inboxHas("Здрасти"));
        assertFalse(inboxHas("Нови книги този месец"));
        // Both accounts are saved, not only the one now active.
        assertEquals(2, stored().size());

        assertEquals("Тест Тестов", text(profileRow("tester"), R.id.listProfileName));
        assertEquals("Мария Иванова", text(profileRow("maria"), R.id.listProfileName));
        // switching shows the other account's own offline data at once, then its bootstrap
        profileRow("tester").performClick();
        assertEquals(email("tester"), activity.getCurrentUserSession().userProfile.getEmail());
        assertTrue(inboxHas("Нови книги този месец"));
        assertFalse(inboxHas("Здрасти"));
        // The switch's bootstrap runs in the background; this waits until the inbox list exists
        // again.
        waitFor(() -> activity.getInboxFragment() != null && activity.getInboxFragment().getListView() != null);

        // removing an account revokes its token; the last one gone, the login screen shows
        profileRow("maria").findViewById(R.id.listProfileDelete).performClick();
        // Checks the whole state as text, so the token must be gone from every part of it, not
        // only from one list.
        waitFor(() -> !StandIn.state().toString().contains(mariaToken));
        assertEquals(1, stored().size());
        profileRow("tester").findViewById(R.id.listProfileDelete).performClick();
        // Removing the last account waits for an empty token list and the login dialog together.
        waitFor(() -> StandIn.state().getAsJsonArray("tokens").size() == 0 && dialogView("login") != null);
        assertTrue(stored().isEmpty());
        // No inbox remains once no account is left.
        assertNull(activity.getInboxFragment());
    }

    @Test
    public void registersNewAccountThatThenLogsIn() {
        launch();
        // The add button on the login dialog opens the registration dialog.
        click(dialogView("login"), R.id.add_profile_button);
        View reg = dialogView("registration");
        type(reg, R.id.regUserName, "maria");
        type(reg, R.id.regPassword, "Novak123");
        type(reg, R.id.regFirstName, "Нов");
        type(reg, R.id.regLastName, "Потребител");
        reg.findViewById(R.id.regBirthDate).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so (1990, 2, 5) is 5 March 1990, which the
        // service later stores as "05.03.1990".
        picker.updateDate(1990, 2, 5);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        type(reg, R.id.regQuestion, "Град?");
        type(reg, R.id.regAnswer, "София");
        type(reg, R.id.regCaptchaAnswer, regCaptcha());
        click(reg, R.id.regSubmit);
        TextView error = reg.findViewById(R.id.regError);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("Името е заето", error.getText().toString());

        type(reg, R.id.regUserName, "novak");
        type(reg, R.id.regCaptchaAnswer, "wrong");
        click(reg, R.id.regSubmit);
        waitFor(() -> error.getText().toString().equals("Грешен код"));
        // A wrong captcha answer must leave the new name uncreated at the service.
        assertFalse(StandIn.state().getAsJsonObject("accounts").has("novak"));

        type(reg, R.id.regCaptchaAnswer, regCaptcha());
        click(reg, R.id.regSubmit);
        waitFor(() -> fragment("registration") == null && dialogView("login") != null);
        // After registering, the login dialog comes back with the new user name filled in.
        assertEquals("novak", ((EditText) dialogView("login").findViewById(R.id.email)).getText().toString());
        type(dialogView("login"), R.id.password, "Novak123");
        click(dialogView("login"), R.id.sign_in_button);
        waitFor(() -> fragment("login") == null && activity.getCurrentUserSession().areFoldersLoaded);
        assertEquals(email("novak"), activity.getCurrentUserSession().userProfile.getEmail());
        // Checks what the service stored, proving the picked date reached it in dd.MM.yyyy form.
        assertEquals("05.03.1990", StandIn.state().getAsJsonObject("accounts").getAsJsonObject("novak").get("birth").getAsString());
        assertNotNull(activity.getInboxFragment());
    }

    private String regCaptcha() {
        String key = Session.deviceId + ":2";
        waitFor(() -> StandIn.state().getAsJsonObject("captchas").has(key));
        return StandIn.state().getAsJsonObject("captchas").get(key).getAsString();
    }

    @Test
    public void lostPasswordPageLeadsToLoginWithNewPassword() throws Exception {
        launch();
        click(dialogView("login"), R.id.forgotten_pass_button);
        WebView page = dialogView("lostpassword").findViewById(R.id.lostpassWV);
        // The page's address is the base that the reset path below is resolved against.
        String url = shadowOf(page).getLastLoadedUrl();
        // the page's part: its form posts to the service, then it calls the app's interface
        JsonObject answer = post(new URL(new URL(url), "/app/profiles/lostpass/reset"),
                "username=tester&proof=0888123456&password=Smeneno9");
        LostPassWebInterface abvapp = (LostPassWebInterface) shadowOf(page).getJavascriptInterface("abvapp");
        Thread bridge = new Thread(() -> abvapp.onChangePass(answer.getAsJsonObject("result").get("email").getAsString()));
        bridge.start(); // the page calls the interface on the WebView's own thread
        bridge.join();
        // Lets the main looper run the work the interface call posted before the dialogs are
        // checked.
        idle();
        assertNull(fragment("lostpassword"));
        assertEquals(email("tester"), ((EditText) dialogView("login").findViewById(R.id.email)).getText().toString());
        // Succeeds only if the reset changed the stored password, since the test logs in with the
        // new one.
        logIn(email("tester"), "Smeneno9");
    }

    private static JsonObject post(URL url, String form) throws Exception {
        HttpsURLConnection c = (HttpsURLConnection) url.openConnection();
        c.setDoOutput(true);
        // The request body is written and its stream closed before the response is read.
        try (OutputStream out = c.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        return JsonParser.parseString(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /**
     * Logging in as an inactive user opens the recovery dialog; the wait also needs its first name
     * filled in, so the form has loaded.
     */
    @Test
    public void inactiveMailboxIsRecreatedAndNewSessionStarts() {
        launch();
        type(dialogView("login"), R.id.email, "ivan");
        type(dialogView("login"), R.id.password, "Ivan1234");
        click(dialogView("login"), R.id.sign_in_button);
        waitFor(() -> dialogView("emailrecover") != null
                && ((EditText) dialogView("emailrecover").findViewById(R.id.firstName)).length() > 0);
        View rec = dialogView("emailrecover");

        // An empty first name fails validation, and the account must stay inactive at the service.
        type(rec, R.id.firstName, "");
        click(rec, R.id.btnRecSubmit);
        TextView err = rec.findViewById(R.id.errFirstName);
        waitFor(() -> err.getVisibility() == View.VISIBLE);
        assertEquals("Въведете име", err.getText().toString());
        assertFalse(StandIn.state().getAsJsonObject("accounts").getAsJsonObject("ivan").get("active").getAsBoolean());

        // A valid name reactivates the mailbox and loads its folders.
        type(rec, R.id.firstName, "Иван");
        click(rec, R.id.btnRecSubmit);
        waitFor(() -> fragment("emailrecover") == null && activity.getCurrentUserSession().areFoldersLoaded);
        assertTrue(StandIn.state().getAsJsonObject("accounts").getAsJsonObject("ivan").get("active").getAsBoolean());
        assertNotNull(activity.getInboxFragment());
        // the new session's tokens are the stored ones: they outlive the old access token
        StandIn.expireToken("ivan", false);
        activity.bootstrap(true);
        // Either outcome ends the wait; the assertion below decides, since a shown login screen
        // would mean the stored tokens did not carry the new session.
        waitFor(() -> fragment("login") != null || StandIn.state().getAsJsonArray("tokens").toString().contains("\"expired\":false"));
        // Lets any late screen change settle before the check.
        idle();
        assertNull(fragment("login"));
    }
}
