package bg.abv.andro.emailapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.session.Session;

/** Settings from the drawer: images and sent copies, signature, auto-reply, push settings. */
public class SettingsTest extends AppTestBase {

    /**
     * Launches, logs in as tester and returns the settings dialog's view once it exists.
     */
    private View settings() {
        launch();
        logIn("tester", "Tester123");
        return open(activity.findViewById(R.id.drawer_settings), "settings");
    }

    /**
     * Clicks the entry, then polls until the dialog tagged tag has a view, and returns that view
     * so callers can look up its fields at once.
     */
    private View open(View entry, String tag) {
        entry.performClick();
        waitFor(() -> dialogView(tag) != null);
        return dialogView(tag);
    }

    /**
     * Reads a fresh state dump on every call, so the object reflects every save made since the
     * last read.
     */
    private static JsonObject stored() {
        return StandIn.state().getAsJsonObject("accounts").getAsJsonObject("tester").getAsJsonObject("settings");
    }

    /**
     * True only when the latest toast is the saved-ok text, so a later error toast makes it false.
     */
    private boolean savedOk() {
        return activity.getString(R.string.lbl_chages_saved_ok).equals(ShadowToast.getTextOfLatestToast());
    }

    /** The date field shows the service's date, not the empty model's year 1. */
    private static boolean loaded(TextView date) {
        // In a dd.MM.yyyy text the year starts at index 6, after two two-digit fields and two
        // dots.
        return Integer.parseInt(date.getText().toString().substring(6)) > 2000;
    }

    /** Sets and confirms the date in the picker the date field opens; returns it as the field shows it. */
    private String pickDate(View field, int daysFromToday) {
        field.performClick();
        // Clicking the field opens a DatePickerDialog, which is taken here as the latest dialog.
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, daysFromToday);
        // Calendar.MONTH is zero-based like DatePicker's month, so it passes straight through.
        d.updateDate(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // Formatted as dd.MM.yyyy so that callers can compare it with the date field's text.
        return new SimpleDateFormat("dd.MM.yyyy").format(c.getTime());
    }

    @Test
    public void imagesAndSentCopyAreSavedAndOpeningFollowsThem() {
        View s = settings();
        CompoundButton images = s.findViewById(R.id.btnSettingsBlockImages), copy = s.findViewById(R.id.btnSettingsSavetoSend);
        // Waiting until both switches are checked keeps the clicks from racing the load of the
        // current values; each click then turns one off.
        waitFor(() -> images.isChecked() && copy.isChecked());
        images.performClick();
        copy.performClick();
        click(s, R.id.btnSettingsSave);
        // The wait is on the session rather than the screen, and the stored values are asserted
        // only after the session has changed.
        waitFor(() -> !activity.getCurrentUserSession().userSettings.isBlockImages());
        assertFalse(activity.getCurrentUserSession().userSettings.isCopySendMessage());
        assertEquals(0, stored().get("blockimgs").getAsInt());
        assertEquals(0, stored().get("copysentmessage").getAsInt());
        click(s, R.id.btnSettingsClose);

        // Finds the inbox message by its subject; with images no longer blocked, opening it must
        // leave its blocked-images flag false.
        long id = messages(10).values().stream().map(m -> (MessageModel) m)
                .filter(m -> m.getSubject().equals("Нови книги този месец")).findFirst().get().getMessageId();
        activity.openMessageFromList(id, false);
        // The flag is read only once the message counts as retrieved.
        waitFor(() -> ((MessageModel) messages(10).get(id)).isMessageRetrived());
        assertFalse(((MessageModel) messages(10).get(id)).isHasBlockedImgs());
    }

    @Test
    public void signatureIsSavedAndNewMessagesCarryIt() {
        View s = settings();
        View sig = open(s.findViewById(R.id.signatureLayout), "SignatureFragment");
        TextView text = sig.findViewById(R.id.settingSigText);
        // The seed signature, two lines joined by a newline, must have loaded before it is
        // replaced.
        assertEquals("Поздрави,\nТест", text.getText().toString());
        text.setText("Поздрави от Тест");
        click(sig, R.id.btnSettingsSigSave);
        waitFor(this::savedOk);
        assertEquals("Поздрави от Тест", stored().get("signature").getAsString());
        click(sig, R.id.btnSettingsSigBack);
        click(s, R.id.btnSettingsClose);

        // The compose body goes into a WebView through loadDataWithBaseURL, which the shadow
        // records; the wait passes once the recorded data holds the new signature.
        click(activity.getInboxFragment().getView(), R.id.buttonCompose);
        waitFor(() -> {
            WebView body = activity.getComposeFragment().getView().findViewById(R.id.composeMsgBody);
            ShadowWebView.LoadDataWithBaseURL d = shadowOf(body).getLastLoadDataWithBaseURL();
            return d != null && d.data.contains("Поздрави от Тест");
        });
    }

    @Test
    public void autoReplyIsSavedAndReadBack() {
        View s = settings();
        View ar = open(s.findViewById(R.id.autoReplyLayout), "AutoReplyFragment");
        TextView to = ar.findViewById(R.id.btnAutoReplyTo), message = ar.findViewById(R.id.settingsAutoReplyText);
        // Picking a date only after the service's dates have shown keeps the loaded values from
        // replacing the pick.
        waitFor(() -> loaded(to));
        // Toggles the active switch, which the service then stores as autoreplyState 1.
        ar.findViewById(R.id.btnAutoReplyActive).performClick();
        String until = pickDate(to, 3);
        message.setText("Отсъствам до петък");
        click(ar, R.id.btnAutoReplySave);
        waitFor(this::savedOk);
        assertEquals(1, stored().get("autoreplyState").getAsInt());
        assertEquals("Отсъствам до петък", stored().get("autoreplyMessage").getAsString());

        click(ar, R.id.btnAutoReplyBack);
        View again = open(s.findViewById(R.id.autoReplyLayout), "AutoReplyFragment");
        // The reopened screen loads again, so a to field that matches the picked date shows the
        // date came back from the service.
        waitFor(() -> until.equals(text(again, R.id.btnAutoReplyTo)));
        assertEquals("Отсъствам до петък", text(again, R.id.settingsAutoReplyText));
    }

    /** Waits for the n-th request to the path and lets its answer reach the app. */
    private void answered(String path, int n) {
        // split with limit -1 keeps a trailing empty piece and gives one more piece than there are
        // matches. With n = 1, a single request to the path yields 2 pieces and passes. The path
        // acts as a regular expression, and the paths passed here have no special characters.
        waitFor(() -> StandIn.state().getAsJsonArray("requests").toString().split(path, -1).length > n);
        idle();
    }

    /** Screens closed before the service answers their save or load: the answers come to no screen. */
    @Test
    public void closedBeforeTheServiceAnswers() {
        View s = settings();
        View sig = open(s.findViewById(R.id.signatureLayout), "SignatureFragment");
        ((TextView) sig.findViewById(R.id.settingSigText)).setText("Нов подпис");
        // Save and Back are clicked back to back with no wait, so the signature screen is closed
        // before the save's answer comes.
        sig.findViewById(R.id.btnSettingsSigSave).performClick();
        sig.findViewById(R.id.btnSettingsSigBack).performClick();
        answered("signature/update", 1);
        // The save still reached the service although its screen is gone.
        assertEquals("Нов подпис", stored().get("signature").getAsString());

        s.findViewById(R.id.autoReplyLayout).performClick();
        // Attaches the auto-reply dialog at once, so Back can close it before its load is
        // answered.
        activity.getSupportFragmentManager().executePendingTransactions();
        dialogView("AutoReplyFragment").findViewById(R.id.btnAutoReplyBack).performClick();
        // The load's answer arrives when the screen is already closed.
        answered("autoreply/get", 1);
        View ar = open(s.findViewById(R.id.autoReplyLayout), "AutoReplyFragment");
        // A new screen loads its own values; the answer to its later save again reaches a closed
        // screen.
        waitFor(() -> loaded(ar.findViewById(R.id.btnAutoReplyTo)));
        pickDate(ar.findViewById(R.id.btnAutoReplyTo), 3);
        ar.findViewById(R.id.btnAutoReplySave).performClick();
        ar.findViewById(R.id.btnAutoReplyBack).performClick();
        answered("autoreply/update", 1);

        s.findViewById(R.id.btnSettingsBlockImages).performClick();
        s.findViewById(R.id.btnSettingsSave).performClick();
        s.findViewById(R.id.btnSettingsClose).performClick();
        // The settings save is tracked by its copysentmessage/update request. After that request,
        // the service and the session both hold images unblocked, although the screen was closed.
        answered("copysentmessage/update", 1);
        assertEquals(0, stored().get("blockimgs").getAsInt());
        assertFalse(activity.getCurrentUserSession().userSettings.isBlockImages());

        activity.findViewById(R.id.drawer_settings).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        dialogView("settings").findViewById(R.id.btnSettingsClose).performClick();
        // The second settings/get is the load of this reopened screen, since the first came from
        // settings(). Its answer must not bring the closed screen back.
        answered("settings/get", 2);
        assertEquals(null, fragment("settings"));
    }

    /** Leaving the app and coming back keeps the signature as typed. */
    @Test
    public void signatureEditsSurviveLeavingTheApp() {
        View sig = open(settings().findViewById(R.id.signatureLayout), "SignatureFragment");
        ((TextView) sig.findViewById(R.id.settingSigText)).setText("Нов подпис");
        // Takes the activity through leaving and returning without recreating it; the unsaved text
        // must still be in the field.
        controller.pause().stop().restart().resume();
        idle();
        assertEquals("Нов подпис", text(dialogView("SignatureFragment"), R.id.settingSigText));
    }

    @Test
    public void pushSettingsAreSaved() {
        View s = settings();
        View n = open(s.findViewById(R.id.notifLayout), "NotificationFragment");
        CompoundButton on = n.findViewById(R.id.btnNotifSwitch), sound = n.findViewById(R.id.notifSound),
                quiet = n.findViewById(R.id.notifQuietPeriod);
        TextView quietFrom = n.findViewById(R.id.btnQuietFrom), quietTo = n.findViewById(R.id.btnQuietTo);
        // The switch being on and a 22:00 quiet start show that the device's push settings have
        // loaded.
        waitFor(() -> on.isChecked() && "22:00".equals(quietFrom.getText().toString()));
        sound.performClick();
        quiet.performClick();
        quietTo.performClick();
        TimePickerDialog d = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Sets the quiet-period end to 06:30, which the field must show with two-digit hours.
        d.updateTime(6, 30);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("06:30", quietTo.getText().toString());
        click(n, R.id.btnNotifSave);
        waitFor(this::savedOk);
        // The service keeps the push settings per device id as an array; its last four values are
        // the quiet period from 22:00 to 06:30, as hours then minutes.
        assertEquals("[1,0,1,1,22,0,6,30]", stored().getAsJsonObject("push").get(Session.deviceId).toString());
    }

    @Test
    public void autoReplyRangeEndingBeforeItsStartIsRejected() {
        View s = settings();
        View ar = open(s.findViewById(R.id.autoReplyLayout), "AutoReplyFragment");
        TextView from = ar.findViewById(R.id.btnAutoReplyFrom), to = ar.findViewById(R.id.btnAutoReplyTo);
        waitFor(() -> loaded(to));
        // From is set five days ahead and to two days ahead, so the range ends before it starts.
        pickDate(from, 5);
        pickDate(to, 2);
        from.performClick(); // each date button opens the picker at its own date
        DatePicker picker = ((DatePickerDialog) ShadowDialog.getLatestDialog()).getDatePicker();
        // DatePicker months are zero-based, so adding 1 makes the picker's date match the field's
        // dd.MM.yyyy text.
        assertEquals(from.getText().toString(), String.format("%02d.%02d.%d", picker.getDayOfMonth(), picker.getMonth() + 1, picker.getYear()));
        ShadowDialog.getLatestDialog().dismiss();
        click(ar, R.id.btnAutoReplySave);
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        // The check runs in the app: an error dialog shows and no autoreply/update request reaches
        // the service.
        assertEquals(activity.getString(R.string.lbl_dateTo_before_dateFrom), shadowOf(error).getMessage().toString());
        assertFalse(StandIn.state().getAsJsonArray("requests").toString().contains("autoreply/update"));
    }

    @Test
    public void failedSaveShowsErrorAndKeepsSessionSettings() {
        View s = settings();
        CompoundButton images = s.findViewById(R.id.btnSettingsBlockImages);
        waitFor(images::isChecked);
        StandIn.set("user=tester&active=0");
        images.performClick();
        click(s, R.id.btnSettingsSave);
        waitFor(() -> activity.getString(R.string.lbl_changes_saved_error).equals(ShadowToast.getTextOfLatestToast()));
        // After the failure neither the session nor the stored value has changed, and images are
        // still blocked in both.
        assertTrue(activity.getCurrentUserSession().userSettings.isBlockImages());
        assertEquals(1, stored().get("blockimgs").getAsInt());
    }
}
