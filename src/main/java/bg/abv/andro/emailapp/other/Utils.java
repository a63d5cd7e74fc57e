/*
 * Static helpers for the mail client, with no state of their own: address strings are split and
 * rebuilt with Rfc822Tokenizer, attachment name and size are read from a Uri, and server
 * timestamps are converted between EET and the device time zone. The class also holds Android
 * version checks, keyboard toggles, dp/px conversion, Base64 text coding and lookups of sender
 * profiles in a list. The one method that changes shared state is markMessageRead, which edits the
 * folder cache held in the Session and then asks MainActivity to redraw its lists.
 */
package bg.abv.andro.emailapp.other;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.text.util.Rfc822Token;
import android.text.util.Rfc822Tokenizer;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.asynctask.PushNotificationsRegTask;
import bg.abv.andro.emailapp.dialog.AbvErrorDialog;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.AttachmentModel;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.model.ProfileModel;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Utils {

    /**
     * Divides by 1024 until the value is no longer above 1024, and the loop index picks the unit.
     * For example, 1536 becomes 1.5 on the first pass and stops at index 1, giving "1.5 KB".
     * Exactly 1024 stays "1024 B", and 0 returns "--".
     */
    public static String calculateSize(float size) {
        String t = "";
        if (size == 0) return "--";
        String[] metrics = {"B", "KB", "MB", "GB"};
        for (int i = 0; i < metrics.length; i++) {
            if (size > 1024) {
                size /= 1024;
            } else {
                t = metrics[i];
                break;
            }
        }
        return new DecimalFormat(".##").format(size) + " " + t;
    }

    public static String tokenizeOpenMsgEmails(CharSequence to) {
        Rfc822Token[] receivers = Rfc822Tokenizer.tokenize(to);
        StringBuilder sendTo = new StringBuilder();
        for (Rfc822Token rfc822Token : receivers) {
            // The display name is preferred, and the bare address is used only when the name is
            // null or blank.
            String email = rfc822Token.getName() == null || rfc822Token.getName().trim().isEmpty() ? rfc822Token.getAddress() : rfc822Token.getName();
            sendTo.append(email.trim());
            sendTo.append("\n");
        }
        // Drops the newline after the last entry, so n recipients give n lines with no empty line
        // at the end. Empty input returns "".
        if (sendTo.lastIndexOf("\n") != -1)
            return sendTo.substring(0, sendTo.lastIndexOf("\n"));
        else return sendTo.toString();
    }

    public static String tokenizeEmails(CharSequence to) {
        // Newlines are removed before tokenizing, so a list built earlier by this method, with its
        // ",\n" separators, can be passed back in.
        Rfc822Token[] receivers = Rfc822Tokenizer.tokenize(to.toString().replaceAll("\\n", ""));
        StringBuilder sendTo = new StringBuilder();
        for (Rfc822Token rfc822Token : receivers) {
            String email = rfc822Token.getAddress();
            if (!email.trim().equals("")) {
                // A named token is rebuilt as "Name <address>", and an unnamed one as the trimmed
                // address. Tokens with a blank address are skipped entirely.
                sendTo.append(rfc822Token.getName() == null || rfc822Token.getName().trim().isEmpty() ? rfc822Token.getAddress().trim() : rfc822Token.getName().trim() + " <" + rfc822Token.getAddress() + ">");
                // The ",\n" separator is added only after an address that passes
                // Constants.EMAIL_VALIDATION_REGEX. A valid last entry therefore leaves a trailing
                // ",\n".
                if (email.matches(Constants.EMAIL_VALIDATION_REGEX)) {
                    sendTo.append(",");
                    sendTo.append("\n");
                }
            }
        }
        return sendTo.toString();
    }

    public static boolean hasInvalidEmails(String emails) {
        boolean result = false;
        Rfc822Token[] receivers = Rfc822Tokenizer.tokenize(emails);
        for (Rfc822Token rfc822Token : receivers) {
            // Returns true at the first address that fails the regex after newlines are removed.
            // Input with no tokens returns false.
            if (!rfc822Token.getAddress().replaceAll("\\n", "").matches(Constants.EMAIL_VALIDATION_REGEX)) {
                result = true;
                break;
            }
        }
        return result;
    }



    public static AttachmentModel getAttNameAndSizeFromUri(Context context, Uri uri, AttachmentModel attachmentModel) {
        // The resolver is queried only for content Uris on KitKat or later. Any other case treats
        // the Uri path as a local file path.
        if (uri.getScheme().equals("content") && Utils.isKitKatOrHigher()) {
            Cursor cursor = null;
            ContentResolver cr = context.getContentResolver();
            String[] proj = {MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE};

            try {
                cursor = cr.query(uri, proj, null, null, null);
                // A null or empty cursor leaves the model as it came in. Columns are matched by
                // name, so their order in the projection does not matter.
                if (cursor != null && cursor.moveToFirst()) {
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        String column = cursor.getColumnName(i);
                        switch (column) {
                            case MediaStore.MediaColumns.DISPLAY_NAME:
                                attachmentModel.setFileName(cursor.getString(i));
                                break;

                            case MediaStore.MediaColumns.SIZE:
                                attachmentModel.setFileSize(cursor.getLong(i));
                                break;

                            default:
                                break;
                        }

                    }
                }
            } finally {
                // Closing in finally releases the cursor even when the query or a getter throws.
                if (cursor != null) {
                    cursor.close();
                }
            }

        } else {
            // The name is the text after the last '/'. File.length() returns 0 for a path that
            // does not exist.
            attachmentModel.setFileName(uri.getPath().substring(uri.getPath().lastIndexOf("/") + 1));
            attachmentModel.setFileSize(new File(uri.getPath()).length());
        }

        return attachmentModel;
    }

    public static void showKeyboard(Context context, View view) {
        try {
            InputMethodManager mgr = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Toggles rather than forces the keyboard, so calling it while the keyboard is shown
            // hides it. Any failure, such as a view with no window, is only logged.
            mgr.toggleSoftInputFromWindow(view.getApplicationWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            AbvLog.e("abvemailapp",e.getMessage(),e);
        }
    }

    public static void hideKeyboard(Context context, View view) {
        // A null context returns at once. A null view is left to the catch, which logs it.
        if (context == null) return;
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getApplicationWindowToken(), 0);
        } catch (Exception e) {
            AbvLog.e("abvemailapp", e.getMessage(), e);
        }
    }

    public static void appDeprecated(Context context) {
        // Opens MainActivity with the "deprecated" extra set to true. MainActivity is expected to
        // read that extra.
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("deprecated", true);
        context.startActivity(intent);
    }

    public static boolean isNougatOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean isKitKatOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Both this and isKitKatOrHigher are true on KitKat itself, so code that checks both should
     * decide which one wins on that level.
     */
    public static boolean isKitKatOrLower() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isJellyBeanOrLower() {
        // The check includes JELLY_BEAN_MR2, so it covers every Jelly Bean release.
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2;
    }

    public static boolean isOreoOrHigher() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    public static void registerNotifications(Context context, Session session) {
        // Registration runs only after an FCM token has been stored in Session.fcmAppToken. The
        // completion listener ignores its result.
        if(!Session.fcmAppToken.isEmpty()) {
            new PushNotificationsRegTask(context, session, new AbvTaskCompleteListener() {
                @Override
                public void onTaskComplete(Object data) {
                }
            }).execute();
        }
    }

    /**
     * Joins the ids with commas and then cuts the text at the last comma. For example, [5, 7]
     * builds "5,7," and returns "5,7". An empty list returns "".
     */
    public static String messageList(ArrayList<Long> checkedNodes) {
        String messageList = "";
        if (!checkedNodes.isEmpty()) {
            for (Long longData : checkedNodes) {
                messageList += longData + ",";
            }
            messageList = messageList.substring(0, messageList.lastIndexOf(","));
        }
        return messageList;
    }

    public static String formatDate(int year, int month, int day) {
        // Calendar months start at 0, so a caller passes 0 for the first month and the output
        // shows "01". The time fields keep their current values but are not printed.
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        return sdf.format(c.getTime());
    }

    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // 160 dpi is the baseline density. At 480 dpi the factor is 3, so 10 dp becomes 30 px.
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    public static float convertPixelsToDp(float px, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The reverse of convertDpToPixel. At 480 dpi, 30 px becomes 10 dp.
        float dp = px / (metrics.densityDpi / 160f);
        return dp;
    }

    /**
     * Returns the first profile that is both active and default. If none matches, the caller's
     * defaultProfile comes back unchanged.
     */
    public static ProfileModel getDefaultProfile(ArrayList<ProfileModel> profileList, ProfileModel defaultProfile) {
        for (int i = 0; i < profileList.size(); i++) {
            if (profileList.get(i).isActive() && profileList.get(i).isDefault()) {
                defaultProfile = profileList.get(i);
                break;
            }
        }
        return defaultProfile;
    }

    /**
     * Needs an exact, case-sensitive email match on an active profile. The third argument is
     * returned only when it has been replaced by a match, so no match gives null, not the caller's
     * profile.
     */
    public static ProfileModel getProfileForEmail(String email, ArrayList<ProfileModel> profileList, ProfileModel defaultProfile) {
        Boolean profileFound = false;
        for (int i = 0; i < profileList.size(); i++) {
            if (profileList.get(i).isActive() && profileList.get(i).getEmail().equals(email)) {
                defaultProfile = profileList.get(i);
                profileFound = true;
                break;
            }
        }
        return profileFound ? defaultProfile : null;
    }

    public static String getEmailFromUserName(String userName) {
        String[] emailUser = userName.split("@");
        if (emailUser.length < 2) {
            userName = emailUser[0] + "@abv.bg";
        }
        return userName;
    }

    public static void setDialogSize(Window window, Context ctx) {
        // A margin of 100 dp is taken from both the screen width and the screen height. At density
        // factor 2, the dialog is 200 px smaller in each direction.
        int width = (int) Utils.convertDpToPixel(100, ctx);
        window.setLayout(ctx.getResources().getDisplayMetrics().widthPixels - width, ctx.getResources().getDisplayMetrics().heightPixels - width);
    }

    /**
     * Status 0 marks the message as read in the cached folder. The folder's new-item counter is
     * decremented, only for a message that was unread, and clamped at 0. Nothing happens
     * unless the session, folder list, current folder and message are all present.
     */
    public static void markMessageRead(Context context, Session session, long messageId) {
        // The context parameter plays no part here. The UI refresh uses AbvSession.getContext(),
        // which the cast requires to be a MainActivity.
        if (session != null && session.foldersList != null && session.foldersList.getFolder(session.currFolderId) != null && session.foldersList.getFolder(session.currFolderId).getMessageList().containsKey(messageId)) {
            MessageModel message = session.foldersList.getFolder(session.currFolderId).getMessageList().get(messageId);
            boolean wasUnread = message.getStatus() == Constants.MESSAGE_UNREAD;
            message.setStatus(Constants.MESSAGE_READ);
            // The message is the same object that is already in the map, so this put under its own
            // id keeps the entry in place.
            session.foldersList.getFolder(session.currFolderId).getMessageList().put(message.getMessageId(), message);
            if (wasUnread && session.foldersList.getFolder(session.currFolderId) != null) {
                int newItems = session.foldersList.getFolder(session.currFolderId).getNewItems() - 1;
                session.foldersList.getFolder(session.currFolderId).setNewItems(newItems >= 0 ? newItems : 0);
            }
            ((MainActivity) AbvSession.getContext()).notifyInboxListsChanged();
            ((MainActivity) AbvSession.getContext()).updateFolderList();
        }
    }
    /**
     * Shows an AbvErrorDialog with the app's no-network string.
     */
    public static void displayNoNetwork(Context context) {
        new AbvErrorDialog(context, context.getString(R.string.error_no_network)).show();
    }

    public static String base64Encode(String data) {
        byte[] dataBytes = null;
        try {
            dataBytes = data.getBytes("UTF-8");
        } catch (UnsupportedEncodingException ex) {
            AbvLog.d("encoding data : " + ex.getMessage());
        }

        // Base64.DEFAULT breaks lines every 76 characters and ends the output with a newline. A
        // caller that needs a single line must strip them.
        String base64 = Base64.encodeToString(dataBytes, Base64.DEFAULT);

        return base64;
    }

    public static String base64dDecode(String data) {
        // Malformed Base64 makes Base64.decode throw IllegalArgumentException, which is not caught
        // here. The UTF-8 branch returns null only if that charset is missing.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);

        String decodedString = null;
        try {
            decodedString = new String(bytes, "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            AbvLog.d("Decoding data : " + ex.getMessage());
            return null;
        }
        return decodedString;
    }

    /**
     * Reads a "yyyy-MM-dd HH:mm:ss" server time as EET and writes it in the device zone. On a UTC
     * device in winter, "… 10:00:00" becomes "… 08:00:00" because EET is then two hours ahead.
     */
    public static String dateToLocal(String result) {
        try {
            SimpleDateFormat dateTimeEETFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateTimeEETFormat.setTimeZone(TimeZone.getTimeZone("EET"));
            Date dateTimePart = dateTimeEETFormat.parse(result);

            SimpleDateFormat dateTimeLocalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateTimeLocalFormat.setTimeZone(TimeZone.getDefault());
            result = dateTimeLocalFormat.format(dateTimePart);
        } catch (Exception ex) {
            // unparseable input is returned unchanged
        }
        return result;
    }

    /**
     * The inverse of dateToLocal: it reads device-zone time and writes EET in the same pattern, so
     * a date that goes through both methods returns to its original value.
     */
    public static String toServerDate(String result) {
        try {
            SimpleDateFormat dateTimeLocalFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateTimeLocalFormat.setTimeZone(TimeZone.getDefault());
            Date dateTimePart = dateTimeLocalFormat.parse(result);

            SimpleDateFormat dateTimeEETFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            dateTimeEETFormat.setTimeZone(TimeZone.getTimeZone("EET"));
            result = dateTimeEETFormat.format(dateTimePart);
        } catch (Exception ex) {
            // unparseable input is returned unchanged
        }
        return result;
    }

    public static String getShortDate(String result) {
        // Converts to local time first, so the "today" test uses the device's calendar day rather
        // than the server's.
        result = dateToLocal(result);

        try {
            SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd");
            // parse reads only the leading "yyyy-MM-dd" and ignores the time that follows.
            // Formatting and then parsing "now" gives today's midnight, so the two days can be
            // compared.
            Date msgDay = sdf1.parse(result);

            String todayText = sdf1.format(new Date());
            Date today = sdf1.parse(todayText);

            // A message from today shows only "HH:mm", and any other day shows "dd.MM.yyyy". On
            // any parse failure, the value returned is the one from dateToLocal.
            if (today.compareTo(msgDay) == 0) {
                sdf1 = new SimpleDateFormat("HH:mm");
                result = sdf1.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(result));
            } else {
                sdf1 = new SimpleDateFormat("dd.MM.yyyy");
                result = sdf1.format(msgDay);
            }
        } catch (Exception ex) {
            // unparseable input is returned unchanged
        }
        return result;
    }

    /**
     * Keeps the text after the last '/'. A name with no slash is returned as is, and a trailing
     * slash gives "".
     */
    public static synchronized String getFileName(String name) {
        int startIndex = name.lastIndexOf("/");
        if (startIndex >= 0)
            name = name.substring(startIndex + 1);
        return name;
    }

    public static Spanned fromHtml(String html) {
        Spanned result;
        // On Nougat and later the flag-taking overload is used with legacy mode. Older releases
        // have only the single-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            result = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            result = Html.fromHtml(html);
        }
        return result;
    }

    public static void stripUnderlines(TextView textView) {
        // The TextView's text is copied into a new Spannable, and the changed copy is set back at
        // the end.
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span : spans) {
            // Start and end must be read before removeSpan, because a removed span no longer has a
            // position. Each link is then replaced over the same range by a URLSpanNoUnderline
            // with the same URL.
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        textView.setText(s);
    }


}
