/*
 * Keeps the app's process-wide state in static fields: the current folder and filter, UI flags,
 * the loaded messages and their selection, folders, filter entries, profiles and contacts. init
 * lazily creates each container except inboxItemPosList. It must run before the methods that use
 * those containers without null checks, such as markSelectedFilter, removeEmailsFromList and
 * dumpInboxList. clearSession resets folder and filter state and empties the lists. getSessionData
 * and saveSessionData load and store the push token and device id in shared preferences, and
 * setupDeviceId and setupNotifications depend on those values.
 */
package bg.abv.andro.emailapp.other;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.async.GcmRegisterAsync;
import bg.abv.andro.emailapp.database.AbvDbUtils;
import bg.abv.andro.emailapp.model.Contact;
import bg.abv.andro.emailapp.model.FoldersList;
import bg.abv.andro.emailapp.model.InboxItem;
import bg.abv.andro.emailapp.model.ProfileModel;
import bg.abv.andro.emailapp.model.InboxSpinnerModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

public class Session {

    public static String gcmAppToken = "";
    public static String deviceId = "";
    public static boolean mailbox_is_active = true;
    public static long currFolderId = 10;
    public static String currFolderName = "Кутия";
    public static String inboxFilter = "";
    public static boolean isSearchActive = false;
    public static boolean isSelectActive = false;
    public static boolean areFoldersLoaded = false;
    public static ProfileModel defaultProfile = null; // the current profile
    public static boolean isMultipane = false;

    /**
     * Keyed by message id; LinkedHashMap keeps insertion order, so iteration such as dumpInboxList
     * follows the order in which items were added.
     */
    public static LinkedHashMap<Long, InboxItem> inboxMsgList;
    public static List<Long> inboxItemPosList;
    public static ArrayList<Long> itemsSelected;
    public static FoldersList folderListItems;
    public static ArrayList<InboxSpinnerModel> inboxViewFilterList;
    public static ArrayList<ProfileModel> profilesList;
    public static ArrayList<Contact> contacts;

    public static long openedMsgId = -1; // id of the opened message
    public static boolean isAppPaused = false;

    public Session() {
    }

    /**
     * Only null fields are created, so calling init again keeps existing contents.
     */
    public static void init() {

        if (defaultProfile == null)
        {
            defaultProfile = new ProfileModel();
        }
        if (profilesList == null) {
            profilesList = new ArrayList<>();
        }

        if (inboxMsgList == null) {
            inboxMsgList = new LinkedHashMap<>();
        }

        if (itemsSelected == null) {
            itemsSelected = new ArrayList<>();
        }

        if (folderListItems == null) {
            folderListItems = new FoldersList();
        }

        if (inboxViewFilterList == null) {
            inboxViewFilterList = new ArrayList<>();
        }

        if (contacts == null) {
            contacts = new ArrayList<>();
        }
    }

    public static void clearSession(Context context) {

        clearLists();
    }

    /**
     * The activity must be a MainActivity or the cast throws ClassCastException; defaultProfile is
     * not cleared, so its email is still available to pass to loadLoginFragment.
     */
    public static void invalidateSession(Activity activity){
        clearSession(activity);
        ((MainActivity)activity).loadLoginFragment(defaultProfile.getEmail(), true, false);
    }

    /**
     * Example: with three filters and position 1 the flags become false, true, false; a position
     * outside 0..size-1 leaves every filter unselected.
     */
    public static void markSelectedFilter(int position) {
        // only the filter at this position is marked as selected
        for (int i = 0; i < inboxViewFilterList.size(); i++) {
            if (i==position) {
                inboxViewFilterList.get(i).setSelected(true);
            } else {
                inboxViewFilterList.get(i).setSelected(false);
            }
        }
    }

    /**
     * Restores currFolderId and currFolderName to the same values as the field initializers and
     * empties the containers in place instead of replacing them, so any holder of those references
     * sees them empty; the null checks cover calls made before init.
     */
    private static void clearLists() {
        currFolderId = 10;
        currFolderName = "Кутия";
        inboxFilter ="";
        areFoldersLoaded = false;
        if (folderListItems != null) {
            folderListItems.clearList();
        }

        if (inboxMsgList != null) {
            inboxMsgList.clear();
        }

        if (inboxItemPosList != null) {
            inboxItemPosList.clear();
        }

        if (itemsSelected != null) {
            itemsSelected.clear();
        }

        if (inboxViewFilterList != null) {
            inboxViewFilterList.clear();
        }

        if (contacts != null) {
            contacts.clear();
        }
    }

    /**
     * Missing keys yield empty strings, which setupDeviceId and setupNotifications treat as not
     * set yet.
     */
    public static void getSessionData(Context context) {
        SharedPreferences sharedPrefs = context.getApplicationContext().
                getSharedPreferences(context.getString(R.string.shared_prefs_file), Context.MODE_PRIVATE);
        gcmAppToken = sharedPrefs.getString("gcmToken", "");
        deviceId = sharedPrefs.getString("deviceid", "");
    }

    public static void saveSessionData(Context context) {
        SharedPreferences.Editor editor =
                context.getSharedPreferences(context.getString(R.string.shared_prefs_file), Context.MODE_PRIVATE).edit();
        editor.putString("gcmToken", gcmAppToken);
        editor.putString("deviceid", deviceId);
        // commit writes synchronously before returning; its boolean result is not checked.
        editor.commit();
    }

    public static void dumpInboxList() {
        Set set = inboxMsgList.keySet();
        Iterator iterator = set.iterator();
        while (iterator.hasNext()) {
            Long item = (Long)iterator.next();
            InboxItem inboxItem = inboxMsgList.get(item);
            Log.d("ABVEmailApp", item+" : "+inboxItem.getMessageId()+" : "+inboxItem.getFrom()+" : "+inboxItem.getSubject());
        }
    }

    /**
     * A new random UUID is made only while deviceId is empty, so the id stays the same as long as
     * the saved value is loaded back through getSessionData before this runs.
     */
    public static void setupDeviceId(Context context) {
        if (deviceId.equals("")) {
            UUID uid = UUID.randomUUID();
            deviceId = uid.toString();
            saveSessionData(context);
        }
    }

    /**
     * An empty token starts the GcmRegisterAsync task; with a token already present,
     * Utils.registerNotifications is called instead.
     */
    public static void setupNotifications(Context context) {
        if (gcmAppToken.equals("")) {
            new GcmRegisterAsync(context).execute();
        } else {
            Utils.registerNotifications(context);
        }
    }

    /**
     * Unlike clearLists, this keeps the folder, filter, selection and the other lists.
     */
    public static void clearInboxList() {
        if (inboxMsgList != null) {
            inboxMsgList.clear();
        }

        if (inboxItemPosList != null) {
            inboxItemPosList.clear();
        }
    }

    public static void updateDB(Context context) {
        AbvDbUtils.profilesInsert(context, Session.defaultProfile);
    }

    public static void setDefaultProfile() {
        Session.defaultProfile = null;
        Session.defaultProfile = Utils.getDefaultProfile(Session.profilesList, new ProfileModel());
    }

    /**
     * Selected ids that are not keys of inboxMsgList are ignored by remove; the selection is
     * emptied afterwards and inboxItemPosList is left as it is.
     */
    public static void removeEmailsFromList() {

        for (long msgId : itemsSelected) {
            inboxMsgList.remove(msgId);
        }

        itemsSelected.clear();
    }
}
