/*
 * Holds one user's in-memory mailbox state: profile, quotas, settings, folders, selection,
 * filters, search results, contacts and cached ids. The FCM token, device id, paused flag and last
 * bootstrap time are static, so every Session instance reads and writes the same values. Token and
 * device id persist in shared preferences under "gcmToken" and "deviceid". Parceling carries only
 * scalar fields, never lists, profile or context. The usual lifecycle is construct, where init
 * creates any missing collections, then clearSession on logout to empty the lists, or
 * destroySession to null them; a later init recreates them.
 */
package bg.abv.andro.emailapp.session;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.application.AbvApplication;
import bg.abv.andro.emailapp.command.AbvCommandQueue;
import bg.abv.andro.emailapp.database.AbvDbUtils;
import bg.abv.andro.emailapp.model.Contact;
import bg.abv.andro.emailapp.model.FoldersList;
import bg.abv.andro.emailapp.model.ForeignProfileList;
import bg.abv.andro.emailapp.model.InboxSpinnerModel;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.model.ProfileModel;
import bg.abv.andro.emailapp.model.QuotasModel;
import bg.abv.andro.emailapp.model.SettingsModel;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.other.Utils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;

public class Session implements Parcelable{

    /**
     * Thirty seconds in milliseconds, used by canBootstrap.
     */
    public static final int BOOTSTRAP_THRESHOLD = 30 * 1000;

    // fcm token
    public static String fcmAppToken = "";

    // unique device id
    public static String deviceId = "";

    public static boolean isAppPaused = false; // keep as static

    public static final Parcelable.Creator<Session> CREATOR = new Creator<Session>() {
        @Override
        public Session createFromParcel(Parcel in) {
            return new Session(in);
        }

        @Override
        public Session[] newArray(int size) {
            return new Session[size];
        }
    };

    private Context context;
    public AbvCommandQueue commandQueue;

    public FoldersList foldersList;
    public List<Long> inboxItemPosList;

    public ArrayList<ProfileModel> profilesList;
    public ProfileModel userProfile = null;
    public QuotasModel userQuotas;
    public SettingsModel userSettings;

    public ArrayList<Long> itemsSelected;
    public ArrayList<InboxSpinnerModel> inboxViewFilterList;

    public ArrayList<Contact> contacts;

    public ForeignProfileList fpList;

    // for search
    public LinkedHashMap<Long, MessageModel> inboxSearch;

    public ArrayList<Long> cachedEmails;

    public boolean mailbox_is_active = true;

    public long currFolderId = Constants.FOLDER_INBOX_ID;
    public long oldFolderId = -999;
    public String currFolderName = "";
    public String inboxFilter = "";
    public int filterSelection = 0;
    public boolean isSearchActive = false;
    public boolean isSelectActive = false;
    public boolean areFoldersLoaded = false;
    public boolean isMultipane = false;
    public long openedMsgId = -1;

    private boolean isComposing = false;
    private boolean isOpenMessage = false;

    /**
     * Zero means no bootstrap has happened yet, so canBootstrap returns true for any currentTime
     * above 30000.
     */
    public static long lastBootstrapTime = 0;

    // initialize an empty session
    public Session(Context context) {
        init(context);
    }

    protected Session(Parcel in) {
        // Reads must follow writeToParcel's exact order. The first three and the last value are
        // static, so unparceling overwrites them for all sessions. init is not called here, so the
        // lists and context stay null until it is.
        fcmAppToken = in.readString();
        deviceId = in.readString();
        isAppPaused = in.readByte() != 0;
        currFolderId = in.readLong();
        oldFolderId = in.readLong();
        currFolderName = in.readString();
        inboxFilter = in.readString();
        filterSelection = in.readInt();
        isSearchActive = in.readByte() != 0;
        isSelectActive = in.readByte() != 0;
        areFoldersLoaded = in.readByte() != 0;
        isMultipane = in.readByte() != 0;
        openedMsgId = in.readLong();
        isOpenMessage = in.readByte() != 0;
        lastBootstrapTime = in.readLong();
    }

    /**
     * called to set this session as the default/global session
     */
    public void setAsDefaultSession(){
        AbvApplication.setCurrentUserSession(this);
    }

    /**
     * initializes session's array members and default values only
     * @param context the current {@link Activity} context
     */
    public void init(Context context){
        // Assigned first because the command queue below is built from this context.
        this.context = context;

        // Only null members are created, so calling init again keeps existing data and just
        // refills what destroySession nulled; inboxItemPosList is never created here.
        if(userProfile == null) userProfile = new ProfileModel();
        if(userQuotas == null) userQuotas = new QuotasModel();
        if(userSettings == null) userSettings = new SettingsModel();
        if(profilesList == null) profilesList = new ArrayList<>();
        if(itemsSelected == null) itemsSelected = new ArrayList<>();
        if(foldersList == null) foldersList = new FoldersList();
        if(inboxViewFilterList == null) inboxViewFilterList = new ArrayList<>();
        if(contacts == null) contacts = new ArrayList<>();
        if(fpList == null) fpList = new ForeignProfileList(this);
        if(inboxSearch == null) inboxSearch = new LinkedHashMap<>();
        if(commandQueue == null) commandQueue = new AbvCommandQueue(this.context);
        if(cachedEmails == null) cachedEmails = new ArrayList<>();
    }

    /**
     * sets the context for this {@link Session}
     *
     * @param context default or current {@link Activity} context
     */
    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext(){
        return context;
    }

    /**
     * called on logout to clear session
     */
    public void clearSession(){

        /**
         * this resets whether the session has finished bootstraping
         */
        lastBootstrapTime = 0;

        clearLists();
    }

    public void invalidateSession(Activity activity){
        // Clears the default flag both in memory and in the database before sending the user to
        // login prefilled with this profile's email. The activity must be a MainActivity or the
        // cast throws ClassCastException.
        userProfile.setIsDefault(false);
        AbvDbUtils.profilesRemoveDefault(activity);

        // opens the login screen for the user's email
        ((MainActivity) activity).loadLoginFragment(userProfile.getEmail(), true, false);
    }

    /**
     * iterates over a list and marks one or more items as selected in the HashMap;
     * used for highlighting selected item in a list
     *
     * @param itemPosition the current adapter position
     */
    public void markSelectedFilter(int itemPosition) {
        // Exactly one entry ends up selected; with four entries and itemPosition 2, only index 2
        // is set. A position outside the list deselects every entry.
        for (int i = 0; i < inboxViewFilterList.size(); i++) {
            if (i == itemPosition) {
                inboxViewFilterList.get(i).setSelected(true);
            } else {
                inboxViewFilterList.get(i).setSelected(false);
            }
        }
    }

    /**
     * converts the server value for the filter to
     * internal number for spinner access
     *
     * @param filter the server value for current filter
     */
    public int getFilterSelectionFromString(String filter) {

        // Also stores the result in filterSelection, so "unread" leaves 2 in the field and any
        // unknown value leaves 0. A null filter throws NullPointerException from the String
        // switch.
        switch (filter) {
            case "read":
                filterSelection = 1;
                break;
            case "unread":
                filterSelection = 2;
                break;
            case "attch":
                filterSelection = 3;
                break;
            case "flag":
                filterSelection = 4;
                break;
            default:
                filterSelection = 0;
                break;
        }
        return filterSelection;
    }

    private void clearLists(){
        // Lists are emptied, not replaced, so other holders of the same list objects see them
        // empty; the null checks let this run after destroySession.
        areFoldersLoaded = false;

        if(this.foldersList != null) foldersList.clearList();
        if(this.inboxItemPosList != null) inboxItemPosList.clear();

        if(this.itemsSelected != null) itemsSelected.clear();
        if(this.inboxViewFilterList != null) inboxViewFilterList.clear();
        if(this.contacts != null) contacts.clear();
        if(this.fpList != null) fpList.clear();
        if(this.cachedEmails != null) cachedEmails.clear();
    }

    /**
     * nulls all session lists
     */
    public void destroySession(){

        // Leaves userProfile, quotas, settings, inboxSearch and commandQueue untouched.
        foldersList = null;
        inboxItemPosList = null;
        itemsSelected = null;
        inboxViewFilterList = null;
        contacts = null;
        fpList = null;
        cachedEmails = null;
    }

    public void getSessionData(Context context){

            // Keys absent from the file give an empty string.
            SharedPreferences sessionPref = context.getApplicationContext()
                    .getSharedPreferences(context.getString(R.string.shared_prefs_file),Context.MODE_PRIVATE);

            fcmAppToken = sessionPref.getString("gcmToken", "");
            deviceId = sessionPref.getString("deviceid", "");

    }

    public void saveSessionData(Context context){

        SharedPreferences.Editor editor = context.getSharedPreferences(
                context.getString(R.string.shared_prefs_file), Context.MODE_PRIVATE).edit();
        editor.putString("gcmToken", fcmAppToken);
        editor.putString("deviceid", deviceId);
        // commit writes synchronously on the calling thread.
        editor.commit();
    }

    public void setupDeviceId(Context context){

        // Creates a random id only while none is set. If getSessionData has not loaded the stored
        // id first, a new one replaces it in preferences.
        if(deviceId.equals("")){
            deviceId = UUID.randomUUID().toString();
            saveSessionData(context);
        }
    }

    public void clearInboxList() {
        if(inboxItemPosList != null) inboxItemPosList.clear();
    }

    // updates the session user in the DB
    public void updateDB(Context context) {
        AbvDbUtils.profilesInsert(context, userProfile);
    }

    public void setDefaultProfile() {
        this.userProfile = null;
        // Replaces the current profile with the one Utils.getDefaultProfile picks from
        // profilesList, passing a new empty ProfileModel as its last argument.
        this.userProfile = Utils.getDefaultProfile(this.profilesList, new ProfileModel());
    }

    // removes the selected messages from the current folder's message list
    public void removeEmailsFromList() {
        // Each selected id is removed from the current folder's message list, then the selection
        // is emptied so it is not applied twice.
        for (Long item : itemsSelected) {
            foldersList.getFolder(currFolderId).getMessageList().remove(item);
        }

        itemsSelected.clear();
    }

    /* if the threshold has passed since the last bootstrap time,
     * then return true to bootstrap;
     * else return false
     */
    public boolean canBootstrap(long currentTime){
        // Strictly greater: with lastBootstrapTime 100000, currentTime 130000 gives 30000 and
        // false, while 130001 gives true.
        return (currentTime - lastBootstrapTime) > BOOTSTRAP_THRESHOLD;
    }

    public boolean isComposing() {
        return isComposing;
    }

    public void setComposing(boolean composing) {
        // Composing and an open message exclude each other only when set to true; setting either
        // to false leaves the other flag unchanged.
        isComposing = composing;
        if(composing) isOpenMessage = false;
    }

    public boolean isOpenMessage() {
        return isOpenMessage;
    }

    public void setOpenMessage(boolean openMessage) {
        isOpenMessage = openMessage;
        if(openMessage) isComposing = false;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here defines the parcel layout that the Parcel constructor reads back; adding
        // a field means changing both places in the same position.
        dest.writeString(fcmAppToken);
        dest.writeString(deviceId);
        dest.writeByte((byte) (isAppPaused ? 1 : 0));
        dest.writeLong(currFolderId);
        dest.writeLong(oldFolderId);
        dest.writeString(currFolderName);
        dest.writeString(inboxFilter);
        dest.writeInt(filterSelection);
        dest.writeByte((byte) (isSearchActive ? 1 : 0));
        dest.writeByte((byte) (isSelectActive ? 1 : 0));
        dest.writeByte((byte) (areFoldersLoaded ? 1 : 0));
        dest.writeByte((byte) (isMultipane ? 1 : 0));
        dest.writeLong(openedMsgId);
        dest.writeByte((byte) (isOpenMessage ? 1 : 0));
        dest.writeLong(lastBootstrapTime);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags apply.
        return 0;
    }
}
