/*
 * Runs the mail UI in one activity. onCreate builds the Session, the drawer and the receivers.
 * initView then picks the default profile (or shows login or the profile chooser), restores
 * offline data, adds the inbox and starts a bootstrap request. Screens over the inbox go through
 * showContent, which either adds them to content_container and hides the inbox or, in multipane,
 * shows dialog fragments as dialogs. Message actions run async tasks whose listeners update the
 * session's folder maps, clear session.itemsSelected and refresh the inbox and drawer. Fragments
 * reach the shared Session through getCurrentUserSession; shouldLoadInbox and moveMsgIds carry
 * state between calls.
 */
package bg.abv.andro.emailapp.activities;

import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.adapter.NavDrawerListAdapter;
import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.asynctask.BootstrapTask;
import bg.abv.andro.emailapp.asynctask.DeleteMessagesTask;
import bg.abv.andro.emailapp.asynctask.GetFoldersListTask;
import bg.abv.andro.emailapp.asynctask.GetMessageTask;
import bg.abv.andro.emailapp.asynctask.LogoutTask;
import bg.abv.andro.emailapp.asynctask.MarkMessagesTask;
import bg.abv.andro.emailapp.asynctask.MoveMessagesTask;
import bg.abv.andro.emailapp.asynctask.PhishingMessageTask;
import bg.abv.andro.emailapp.asynctask.SpamMessageTask;
import bg.abv.andro.emailapp.command.CmdIntentConstants;
import bg.abv.andro.emailapp.database.AbvDbUtils;
import bg.abv.andro.emailapp.dialog.AbvErrorDialog;
import bg.abv.andro.emailapp.fragments.ComposeFragment;
import bg.abv.andro.emailapp.fragments.ContactsFragment;
import bg.abv.andro.emailapp.fragments.EmailRecoverFragment;
import bg.abv.andro.emailapp.fragments.FoldersFragment;
import bg.abv.andro.emailapp.fragments.InboxFragment;
import bg.abv.andro.emailapp.fragments.LoginFragment;
import bg.abv.andro.emailapp.fragments.LostPasswordFragment;
import bg.abv.andro.emailapp.fragments.MoveFoldersFragment;
import bg.abv.andro.emailapp.fragments.OpenMessageFragment;
import bg.abv.andro.emailapp.fragments.ProfilesFragment;
import bg.abv.andro.emailapp.fragments.RegistrationFragment;
import bg.abv.andro.emailapp.fragments.SettingsFragment;
import bg.abv.andro.emailapp.gtm.Gtm;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.BootstrapModel;
import bg.abv.andro.emailapp.model.FolderItem;
import bg.abv.andro.emailapp.model.LoginModel;
import bg.abv.andro.emailapp.model.MessageModel;
import bg.abv.andro.emailapp.model.ProfileModel;
import bg.abv.andro.emailapp.network.NetworkChangeReceiver;
import bg.abv.andro.emailapp.offline.OfflineData;
import bg.abv.andro.emailapp.other.AbvExceptionHandler;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.other.GTMConstants;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.other.Notificator;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.service.AbvBroadcastReceiver;
import bg.abv.andro.emailapp.service.CommandQueueProcessor;
import bg.abv.andro.emailapp.service.WorkEnqueuer;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

/**
 * The one activity: owns the signed-in user's session, the navigation drawer with the folders,
 * and hosts every screen. The inbox list sits in inbox_container; an opened message, compose and
 * the pickers go over it in content_container (single pane) or show as dialogs (multipane).
 */
public class MainActivity extends AppCompatActivity
        implements ComposeFragment.onContactsSelectedListener, NetworkChangeReceiver.OnNetworkChangedListener {

    /**
     * getInboxFragment finds the list by this tag, and loadInbox uses it so a second inbox is
     * never added.
     */
    private static final String TAG_INBOX = "inbox";
    /**
     * Compose is shown without a back stack entry (composeMessage passes false), so
     * reloadInboxIfNeeded can only detect an open compose screen by this tag.
     */
    private static final String TAG_COMPOSE = "compose";

    /** Set while the activity handles a start from a notification. */
    public boolean isNotifMessage = false;

    /**
     * Created in onCreate before the drawer adapter and initView, which both read it; every task
     * started here receives it.
     */
    private Session session;
    /**
     * Stays an empty model until setLoginModel is called; bootstrap passes it to
     * EmailRecoverFragment when the mailbox is inactive.
     */
    private LoginModel loginModel = new LoginModel();
    private DrawerLayout drawerLayout;
    private NavDrawerListAdapter drawerAdapter;
    /**
     * Set from outside; reloadInboxIfNeeded consumes it once, when no screen covers the inbox any
     * more.
     */
    private boolean shouldLoadInbox = false;
    /**
     * Comma-separated ids kept from moveMessages until moveTofolder runs; a second moveMessages
     * before a folder is picked replaces them.
     */
    private String moveMsgIds = "";
    private AbvBroadcastReceiver abvBroadcastReceiver;
    private NetworkChangeReceiver networkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed first so that failures during the setup below already reach this handler.
        Thread.setDefaultUncaughtExceptionHandler(new AbvExceptionHandler(this));
        setContentView(R.layout.activity_main);

        session = new Session(this);
        new AbvSession(this, session);
        // The session is made the default before its stored data and device id are loaded into it.
        session.setAsDefaultSession();
        session.getSessionData(this);
        session.setupDeviceId(this);

        drawerLayout = findViewById(R.id.drawer_layout);
        ListView drawerList = findViewById(R.id.drawer_list);
        drawerAdapter = new NavDrawerListAdapter(this);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener((parent, view, position, id) -> {
            // Drawer row ids are folder ids; the user section header and the search entry are not
            // folders, so clicks on them are ignored.
            if (id != Constants.FOLDER_USER_SECTION && id != Constants.FOLDER_SEARCH_ID) {
                session.currFolderId = id;
                // The name is set before onFolderSelected so the inbox header can show it.
                session.currFolderName = session.foldersList.getFolderName(id);
                onFolderSelected(id, true);
            }
        });
        findViewById(R.id.drawer_profiles).setOnClickListener(v -> openProfileManager(false, false));
        findViewById(R.id.drawer_folders).setOnClickListener(v -> {
            closeDrawer();
            FoldersFragment.newInstance().show(getSupportFragmentManager(), "folders");
        });
        findViewById(R.id.drawer_settings).setOnClickListener(v -> {
            closeDrawer();
            new SettingsFragment().show(getSupportFragmentManager(), "settings");
        });
        // Each back stack change, for example popping an open message, gives the inbox a chance to
        // reload.
        getSupportFragmentManager().addOnBackStackChangedListener(this::reloadInboxIfNeeded);

        new Notificator(this).createAppSystemNotifChannel();
        abvBroadcastReceiver = new AbvBroadcastReceiver(this);
        // Local broadcasts with ACTION_SEND_MESSAGE go to AbvBroadcastReceiver; it is unregistered
        // in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(abvBroadcastReceiver,
                new IntentFilter(CmdIntentConstants.ACTION_SEND_MESSAGE));
        // The listener is static and is set to null again in onDestroy.
        NetworkChangeReceiver.setListener(this);
        networkChangeReceiver = new NetworkChangeReceiver();
        // Registered in code for connectivity changes; the matching unregisterReceiver is in
        // onDestroy.
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        requestPushToken();

        // false: the bootstrap only runs if session.canBootstrap allows it at this time.
        initView(false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // getIntent must return the new intent, because initView reads its extras and action from
        // there.
        setIntent(intent);
        // A notification for another stored account can switch the default profile here, just as
        // at start.
        initView(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static flag, so it is shared by everything that reads Session.isAppPaused.
        Session.isAppPaused = false;
    }

    @Override
    protected void onPause() {
        Session.isAppPaused = true;
        // what the user has loaded and read is kept for the next start without the service
        OfflineData.storeData(this, session);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(abvBroadcastReceiver);
        // Pairs with the registerReceiver call in onCreate; skipping it would leave the receiver
        // registered after the activity is gone.
        unregisterReceiver(networkChangeReceiver);
        NetworkChangeReceiver.setListener(null);
        super.onDestroy();
    }

    public Session getCurrentUserSession() {
        return session;
    }

    public void setLoginModel(LoginModel loginModel) {
        this.loginModel = loginModel;
    }

    public void setShouldLoadInbox(boolean shouldLoadInbox) {
        this.shouldLoadInbox = shouldLoadInbox;
    }

    /**
     * Builds the main screen for the default profile: its offline data, the drawer, the inbox and
     * a bootstrap; then the start intent (notification, share, send error) is handled. With no
     * default profile the login screen, or the profile chooser, shows instead.
     */
    public void initView(boolean forceBootstrap) {
        // Reread from the database on each call, so profiles added or removed since the last call
        // are seen.
        session.profilesList = AbvDbUtils.profilesGetList(this, new ArrayList<ProfileModel>());
        Intent intent = getIntent();
        String msgTo = intent.getStringExtra("msgto");
        // the notification's account is chosen once, not again on a later profile switch
        intent.removeExtra("msgto");
        ProfileModel target = msgTo == null ? null : Utils.getProfileForEmail(msgTo.trim(), session.profilesList, null);
        if (target != null && !target.isDefault()) {
            // switchDefault stores the current offline data and clears the session before
            // setDefaultProfile below picks the new default.
            switchDefault(target);
        }
        session.setDefaultProfile();
        // Without a default profile: login when nothing is stored, otherwise the profile chooser;
        // the return skips the inbox and the bootstrap.
        if (!session.userProfile.isDefault()) {
            if (session.profilesList.isEmpty()) {
                loadLoginFragment("", false, false);
            } else {
                openProfileManager(false, false);
            }
            return;
        }
        // Offline data comes first, so the drawer and inbox show stored folders while the
        // bootstrap request is still running.
        OfflineData.retrieveData(this, session);
        // currFolderId may still hold an earlier choice, or the inbox id that switchDefault set.
        session.currFolderName = session.foldersList.getFolderName(session.currFolderId);
        updateFolderList();
        unlockNavDrawer();
        loadInbox();
        // Asynchronous; its listener refreshes the drawer and the inbox when the response arrives.
        bootstrap(forceBootstrap);
        Utils.registerNotifications(this, session);
        // Handled last, after the inbox has been added, so any screen opened here goes over it.
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        String action = intent.getAction();
        // The flag is removed so a later initView on the same intent does not show the dialog
        // again.
        if (intent.getBooleanExtra("deprecated", false)) {
            intent.removeExtra("deprecated");
            new AbvErrorDialog(this, getString(R.string.lbl_application_deprecated)).show();
        } else if (Intent.ACTION_SEND.equals(action) || Intent.ACTION_SEND_MULTIPLE.equals(action)) {
            // A share starts compose with no message to build on.
            composeMessage(null, Constants.COMPOSE_SHARE, false);
        } else if (intent.hasExtra("msgid")) {
            MessageModel msg = new MessageModel();
            // The ids arrive as string extras; a missing or non-numeric value makes Long.parseLong
            // throw NumberFormatException.
            msg.setMessageId(Long.parseLong(intent.getStringExtra("msgid")));
            msg.setFolderId(Long.parseLong(intent.getStringExtra("folderid")));
            // Later actions look messages up in session.currFolderId, so it must be the message's
            // own folder.
            session.currFolderId = msg.getFolderId();
            // Removed so that a later initView on this intent (profile switch, loadInitialView)
            // does not open the message again.
            intent.removeExtra("msgid");
            if ("editdraft".equals(action)) {
                // the draft kept locally holds the text and the send errors the compose screen shows
                FolderItem drafts = session.foldersList.getFolder(msg.getFolderId());
                // Falls back to the bare message, holding only its two ids, when the folder or the
                // draft is not loaded locally.
                MessageModel local = drafts == null ? null : drafts.getMessageList().get(msg.getMessageId());
                composeMessage(local != null ? local : msg, Constants.COMPOSE_DRAFT, true);
            } else if ("reply".equals(action)) {
                // the reply quotes the message and answers its sender: fetched first, as an open message is
                GetMessageTask task = new GetMessageTask(this, session, data -> {
                    AbvAsyncResult result = (AbvAsyncResult) data;
                    // On a failed fetch the reply still opens, built from the ids alone.
                    if (result.getStatusCode() == HttpURLConnection.HTTP_OK) {
                        JsonUtil.getMessage(result.getResult(), msg);
                    }
                    composeMessage(msg, Constants.COMPOSE_REPLY, true);
                });
                task.setParams(msg.getFolderId(), msg.getMessageId(), msg.getType(), session.userSettings.isBlockImages(), true, true);
                task.execute();
            } else {
                // Public flag that other code can read; only this branch sets it here.
                isNotifMessage = true;
                // Added to the back stack, so Back returns to the inbox.
                showContent(OpenMessageFragment.newInstance(msg, true), "openmessage", true);
            }
        }
    }

    private void switchDefault(ProfileModel pm) {
        // The current profile's data is stored before clearSession wipes it, so it can be restored
        // later.
        OfflineData.storeData(this, session);
        // The old default flag is cleared before the new one is set, which leaves one default
        // profile.
        AbvDbUtils.profilesRemoveDefault(this);
        AbvDbUtils.profilesSetDefault(this, pm);
        session.profilesList = AbvDbUtils.profilesGetList(this, new ArrayList<ProfileModel>());
        session.clearSession();
        // The new account always starts in its inbox.
        session.currFolderId = Constants.FOLDER_INBOX_ID;
    }

    /** Removes every screen over the inbox, and the inbox itself, before another user's view. */
    public void hideAllFragments() {
        FragmentManager fm = getSupportFragmentManager();
        // A null name with POP_BACK_STACK_INCLUSIVE pops every back stack entry, synchronously.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction tx = fm.beginTransaction();
        for (Fragment f : fm.getFragments()) {
            // The login dialog is kept, so an ongoing login is not closed by this.
            if (!(f instanceof LoginFragment)) {
                tx.remove(f);
            }
        }
        // Committed now: initView runs next and must find no inbox, so that loadInbox adds a fresh
        // one.
        tx.commitNowAllowingStateLoss();
    }

    public void hideInboxContainer() {
        findViewById(R.id.inbox_container).setVisibility(View.GONE);
    }

    public void loadInitialView() {
        // Removal must come first; otherwise loadInbox would find the old inbox and keep it.
        hideAllFragments();
        initView(false);
    }

    // ---- drawer ----

    public void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    public void unlockNavDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    private void lockNavDrawer() {
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void refreshFolderList() {
        // Only rebinds the existing rows; updateFolderList is for a replaced folder map.
        drawerAdapter.notifyDataSetChanged();
    }

    /** The folder map may be a new object: the adapter reads it again from the session. */
    public void updateFolderList() {
        drawerAdapter.notifyDataSetInvalidated();
        drawerAdapter.notifyDataSetChanged();
    }

    public void refreshProfilesList() {
        // Reads from the database without reloading the rest of the session.
        session.profilesList = AbvDbUtils.profilesGetList(this, new ArrayList<ProfileModel>());
    }

    public void onFolderSelected(long folderId, boolean fromDrawer) {
        // The drawer is closed first, so the chosen folder's list is visible.
        closeDrawer();
        InboxFragment inbox = getInboxFragment();
        if (inbox != null) {
            inbox.onFolderSelected(folderId);
        }
        // Redraws the drawer rows so that the selected folder and its counts are up to date.
        refreshFolderList();
    }

    // ---- inbox ----

    public InboxFragment getInboxFragment() {
        // Null before loadInbox's transaction has run, or after hideAllFragments.
        return (InboxFragment) getSupportFragmentManager().findFragmentByTag(TAG_INBOX);
    }

    public ComposeFragment getComposeFragment() {
        return (ComposeFragment) getSupportFragmentManager().findFragmentByTag(TAG_COMPOSE);
    }

    public void loadInbox() {
        // Visible again, since hideInboxContainer and expandOpenMessage can set it to GONE.
        findViewById(R.id.inbox_container).setVisibility(View.VISIBLE);
        // The commit runs later, so right after this call getInboxFragment can still return null.
        if (getInboxFragment() == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.inbox_container, InboxFragment.newInstance(), TAG_INBOX)
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Loads folders, the current folder's first page, contacts, other addresses, settings and
     * quotas in one request; at most once in Session.BOOTSTRAP_THRESHOLD unless forced.
     */
    public void bootstrap(boolean force) {
        long now = System.currentTimeMillis();
        // Unless forced, canBootstrap decides whether enough time has passed since
        // lastBootstrapTime.
        if (!force && !session.canBootstrap(now)) {
            return;
        }
        // Stamped before the request, so a non-forced call during the request is checked against
        // this time; a failure resets it to 0.
        Session.lastBootstrapTime = now;
        BootstrapModel model = new BootstrapModel();
        model.setLoadFolders(true);
        model.setLoadMessages(true);
        model.setLoadForeignProfiles(true);
        model.setLoadContacts(true);
        model.setLoadSettings(true);
        model.setLoadQuotas(true);
        // The first page is fetched for the current folder with the inbox filter.
        model.setFid(session.currFolderId);
        model.setFilter(session.inboxFilter);
        BootstrapTask task = new BootstrapTask(this, session, new AbvTaskCompleteListener() {
            @Override
            public void onTaskComplete(Object data) {
                AbvAsyncResult result = (AbvAsyncResult) data;
                // Nothing from a failed response is applied; the offline data shown stays.
                if (result.getStatusCode() != HttpURLConnection.HTTP_OK) {
                    Session.lastBootstrapTime = 0;
                    return;
                }
                JsonUtil.getBootstrapResult(MainActivity.this, session, result.getResult());
                session.updateDB(MainActivity.this); // the names the Profiles screen shows
                // For an inactive mailbox the recovery dialog opens, and the folders are neither
                // marked loaded nor stored offline.
                if (!session.userProfile.isMailActive()) {
                    EmailRecoverFragment.newInstance(loginModel).show(getSupportFragmentManager(), "emailrecover");
                    return;
                }
                session.areFoldersLoaded = true;
                // Stored so the next start shows this bootstrap's data before contacting the
                // service.
                OfflineData.storeData(MainActivity.this, session);
                updateFolderList();
                InboxFragment inbox = getInboxFragment();
                // getView is null when the fragment exists but its view is not created or is
                // already destroyed; the UI update is skipped then.
                if (inbox != null && inbox.getView() != null) {
                    // The folder list was just replaced, so the current folder's name is read
                    // again.
                    session.currFolderName = session.foldersList.getFolderName(session.currFolderId);
                    inbox.refreshFolderName();
                    inbox.onMessagesLoaded(true);
                }
            }
        });
        task.setParams(model);
        task.execute();
    }

    public void inboxLogToGtm() {
        InboxFragment inbox = getInboxFragment();
        if (inbox != null) {
            inbox.logToGtm();
        }
    }

    public void inboxLoadBanner() {
        InboxFragment inbox = getInboxFragment();
        // Same view check as above: no banner without a created view.
        if (inbox != null && inbox.getView() != null) {
            inbox.loadBanner();
        }
    }

    public void notifyInboxListsChanged() {
        InboxFragment inbox = getInboxFragment();
        if (inbox != null && inbox.getView() != null) {
            inbox.notifyListChanged();
        }
        // The drawer's unread counts may have changed along with the list.
        refreshFolderList();
    }

    public void notifySelectedEmailsChanged() {
        InboxFragment inbox = getInboxFragment();
        if (inbox != null && inbox.getView() != null) {
            inbox.setSelectAllState();
            inbox.updateSelectedCount();
        }
    }

    /** Selection mode: the drawer stays closed while messages are selected. */
    public void showSelectedEmailsLayout() {
        // LOCK_MODE_LOCKED_CLOSED also closes a drawer that is open.
        lockNavDrawer();
    }

    public void hideSelectedEmailsLayout() {
        unlockNavDrawer();
    }

    private void reloadInboxIfNeeded() {
        // Only once nothing covers the inbox: the back stack is empty and no compose screen (which
        // has no back stack entry) exists. The flag is cleared, so the reload happens once.
        if (shouldLoadInbox && getSupportFragmentManager().getBackStackEntryCount() == 0
                && getComposeFragment() == null) {
            shouldLoadInbox = false;
            notifyInboxListsChanged();
        }
    }

    // ---- screens over the inbox ----

    /**
     * Single pane: the fragment covers the inbox in content_container, on the back stack when
     * asked; multipane: a dialog fragment shows as a dialog.
     */
    private void showContent(Fragment fragment, String tag, boolean addToBackStack) {
        FragmentManager fm = getSupportFragmentManager();
        // In multipane a dialog fragment neither locks the drawer nor touches the back stack;
        // other fragments are still added to content_container.
        if (session.isMultipane && fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).show(fm, tag);
            return;
        }
        // Locked while content covers the inbox; removedListener unlocks it when it closes an open
        // message.
        lockNavDrawer();
        FragmentTransaction tx = fm.beginTransaction().add(R.id.content_container, fragment, tag);
        InboxFragment inbox = getInboxFragment();
        if (inbox != null) {
            // Hidden rather than removed, so the inbox's view and list position survive.
            tx.hide(inbox);
        }
        if (addToBackStack) {
            tx.addToBackStack(tag);
        }
        // Allows state loss, because async task callbacks can call this after onSaveInstanceState.
        tx.commitAllowingStateLoss();
    }

    public void showFragment(Fragment fragment, String tag, boolean addToBackStack) {
        showContent(fragment, tag, addToBackStack);
    }

    public void removeFragment(Fragment fragment) {
        // Shows the inbox again in the same transaction that removes the screen.
        FragmentTransaction tx = getSupportFragmentManager().beginTransaction().remove(fragment);
        InboxFragment inbox = getInboxFragment();
        if (inbox != null) {
            tx.show(inbox);
        }
        tx.commitNowAllowingStateLoss();
        // Called directly because removing compose, which has no back stack entry, does not fire
        // the back stack listener.
        reloadInboxIfNeeded();
    }

    public void openMessageFromList(long msgId, boolean isNotif) {
        // The loaded message is used when present, so the open screen starts with the list's
        // fields; otherwise it gets only the ids.
        FolderItem folder = session.foldersList.getFolder(session.currFolderId);
        MessageModel msg = folder == null ? null : folder.getMessageList().get(msgId);
        if (msg == null) {
            msg = new MessageModel();
            msg.setMessageId(msgId);
            msg.setFolderId(session.currFolderId);
        }
        showContent(OpenMessageFragment.newInstance(msg, isNotif), "openmessage", true);
    }

    /** Multipane only: the open message takes the list pane's room while its header is expanded. */
    public void expandOpenMessage(boolean expand) {
        if (session.isMultipane) {
            // GONE gives the list pane's width to the open message.
            findViewById(R.id.inbox_container).setVisibility(expand ? View.GONE : View.VISIBLE);
        }
    }

    public void composeMessage(MessageModel msg, int composeType, boolean isNotif) {
        // No back stack entry: compose is found by TAG_COMPOSE and closed through removeFragment.
        showContent(ComposeFragment.newInstance(msg, composeType, isNotif), TAG_COMPOSE, false);
    }

    public void showContacts(int field) {
        showContent(ContactsFragment.newInstance(field), "contacts", true);
    }

    @Override
    public void onContactsSelected(ArrayList<String> contacts, int field) {
        ComposeFragment compose = getComposeFragment();
        // The picker's result can arrive after compose is gone; it is ignored then.
        if (compose == null) {
            return;
        }
        // null means the picker closed without a choice, and compose is told the contacts list is
        // no longer showing.
        if (contacts != null) {
            compose.addContacts(contacts, field);
        } else {
            compose.setIsShowingContacts(false);
        }
    }

    public void contactSaved() {
        // Only a shown open message is updated; otherwise nothing happens.
        Fragment open = getSupportFragmentManager().findFragmentByTag("openmessage");
        if (open instanceof OpenMessageFragment) {
            ((OpenMessageFragment) open).updateFrom();
        }
    }

    // ---- message actions ----

    public void markMessages(final Fragment fragment, final String ids, final boolean markRead) {
        MarkMessagesTask task = new MarkMessagesTask(this, session, new AbvTaskCompleteListener() {
            @Override
            public void onTaskComplete(Object data) {
                if (!succeeded(data, fragment)) {
                    return;
                }
                // Ids are looked up in the current folder only; messages in other folders keep
                // their local state until reloaded.
                FolderItem folder = session.foldersList.getFolder(session.currFolderId);
                for (long id : idList(ids)) {
                    MessageModel msg = folder == null ? null : folder.getMessageList().get(id);
                    // Only a message whose read state really changes is counted. Example: marking
                    // 3 ids read when one is already read turns newItems 5 into 3.
                    if (msg != null && (msg.getStatus() == Constants.MESSAGE_READ) != markRead) {
                        msg.setStatus(markRead ? Constants.MESSAGE_READ : Constants.MESSAGE_UNREAD);
                        // Clamped at 0, so the unread count never goes negative.
                        folder.setNewItems(Math.max(0, folder.getNewItems() + (markRead ? -1 : 1)));
                    }
                }
                if (fragment instanceof InboxFragment) {
                    ((InboxFragment) fragment).onMessagesMarked();
                }
                // The selection is cleared after each successful mark.
                session.itemsSelected.clear();
                notifyInboxListsChanged();
            }
        });
        // markRead is passed as the string "true" or "false".
        task.setParams(ids, String.valueOf(markRead));
        task.execute();
    }

    public void spamMessages(Fragment fragment, String ids, boolean isSpam) {
        // Spam, delete, phishing and move share removedListener, so successful messages disappear
        // from the list the same way.
        SpamMessageTask task = new SpamMessageTask(this, session, removedListener(fragment, ids));
        task.setParams(ids, String.valueOf(isSpam));
        task.execute();
    }

    public void deleteMessages(Fragment fragment, long folderId, String ids) {
        DeleteMessagesTask task = new DeleteMessagesTask(this, session, removedListener(fragment, ids));
        // The folder id comes first here, and the ids second.
        task.setParams(String.valueOf(folderId), ids);
        task.execute();
    }

    public void phishingMessages(Fragment fragment, String ids) {
        PhishingMessageTask task = new PhishingMessageTask(this, session, removedListener(fragment, ids));
        task.setParams(ids);
        task.execute();
    }

    /** Opens the folder picker; the ids wait here until a folder is picked (moveTofolder). */
    public void moveMessages(Fragment fragment, String ids) {
        moveMsgIds = ids;
        MoveFoldersFragment picker = MoveFoldersFragment.newInstance();
        // The picker hands this fragment back through moveTofolder, where removedListener uses it.
        picker.setCallingFragment(fragment);
        showContent(picker, "movefolders", true);
    }

    public void moveTofolder(Fragment callingFragment, long folderId) {
        Fragment picker = getSupportFragmentManager().findFragmentByTag("movefolders");
        // In multipane the picker is a dialog to dismiss; otherwise showContent put it on the back
        // stack, so it is popped.
        if (picker instanceof DialogFragment && session.isMultipane) {
            ((DialogFragment) picker).dismiss();
        } else {
            getSupportFragmentManager().popBackStack();
        }
        // moveMsgIds is read at this point, so ids stored by a later moveMessages do not affect
        // this task.
        MoveMessagesTask task = new MoveMessagesTask(this, session, removedListener(callingFragment, moveMsgIds));
        task.setParams(moveMsgIds, String.valueOf(folderId));
        task.execute();
    }

    /** On a failed action the open message's id, put in the shared selection for this call, leaves it. */
    private boolean succeeded(Object data, Fragment fragment) {
        // Only HTTP 200 counts as success; any other status code fails.
        if (((AbvAsyncResult) data).getStatusCode() == HttpURLConnection.HTTP_OK) {
            return true;
        }
        if (fragment instanceof OpenMessageFragment) {
            session.itemsSelected.clear();
        }
        return false;
    }

    /** After a move, delete, spam or phishing report: the messages leave the list. */
    private AbvTaskCompleteListener removedListener(final Fragment fragment, final String ids) {
        return new AbvTaskCompleteListener() {
            @Override
            public void onTaskComplete(Object data) {
                if (!succeeded(data, fragment)) {
                    return;
                }
                // Each id is removed from the current folder and from the search results.
                FolderItem folder = session.foldersList.getFolder(session.currFolderId);
                for (long id : idList(ids)) {
                    if (folder != null) {
                        folder.getMessageList().remove(id);
                    }
                    session.inboxSearch.remove(id);
                }
                session.itemsSelected.clear();
                // Select mode ends after the removal.
                session.isSelectActive = false;
                InboxFragment inbox = getInboxFragment();
                if (inbox != null && inbox.getView() != null) {
                    inbox.switchHeaderFooter();
                }
                // isAdded guards against an open message that has already been closed.
                if (fragment instanceof OpenMessageFragment && fragment.isAdded()) {
                    session.setOpenMessage(false);
                    unlockNavDrawer();
                    // The fragment is removed and the inbox shown; the pop below drops the back
                    // stack entry that showContent added for it.
                    removeFragment(fragment);
                    getSupportFragmentManager().popBackStack();
                }
                notifyInboxListsChanged();
                // Counts are fetched again from the service after the local removal.
                refreshFolders();
            }
        };
    }

    /** The drawer's counts come again from the service. */
    private void refreshFolders() {
        new GetFoldersListTask(this, session, new AbvTaskCompleteListener() {
            @Override
            public void onTaskComplete(Object data) {
                AbvAsyncResult result = (AbvAsyncResult) data;
                if (result.getStatusCode() == HttpURLConnection.HTTP_OK) {
                    // The whole folder map is replaced, which is why updateFolderList invalidates
                    // the adapter.
                    session.foldersList = JsonUtil.getFolderList(MainActivity.this, session, result.getResult());
                    updateFolderList();
                }
            }
        }).execute();
    }

    private static ArrayList<Long> idList(String ids) {
        ArrayList<Long> list = new ArrayList<>();
        // Blank parts are skipped. Example: "12, 15,," gives [12, 15]; a non-numeric part throws
        // NumberFormatException.
        for (String id : ids.split(",")) {
            if (!id.trim().isEmpty()) {
                list.add(Long.parseLong(id.trim()));
            }
        }
        return list;
    }

    // ---- login and profiles ----

    public void loadLoginFragment(String userName, boolean showHeader, boolean addToBackStack) {
        // The drawer stays closed while the login screen shows.
        lockNavDrawer();
        Fragment shown = getSupportFragmentManager().findFragmentByTag("login");
        // The cast assumes the fragment tagged "login" is a dialog fragment, as shown below.
        if (shown != null) {
            // the login screen already showing gives way to the one for this user name
            ((DialogFragment) shown).dismissAllowingStateLoss();
        }
        LoginFragment.newInstance(showHeader, userName, addToBackStack).show(getSupportFragmentManager(), "login");
    }

    public void lostPassword(String url) {
        LostPasswordFragment.newInstance(url).show(getSupportFragmentManager(), "lostpassword");
    }

    public void registration() {
        RegistrationFragment.newInstance().show(getSupportFragmentManager(), "registration");
    }

    public void openProfileManager(boolean isFromShortcut, boolean fromDrawer) {
        // The drawer is closed before the dialog opens over it.
        closeDrawer();
        ProfilesFragment.newInstance(isFromShortcut).show(getSupportFragmentManager(), "profiles");
    }

    /** Makes another stored account the default one and shows its mailbox. */
    public void switchProfile(ProfileModel pm) {
        Gtm.pushClick(this, GTMConstants.CK_PROFILE_CHANGED);
        switchDefault(pm);
        // Old screens go first, then initView(true) forces a bootstrap for the new account.
        hideAllFragments();
        initView(true);
    }

    /** Revokes the account's tokens at the service and takes its notifications away. */
    public void logout(String accessToken, String refreshToken) {
        Gtm.pushClick(this, GTMConstants.CK_LOGOUT);
        // Notifications are cancelled, and their channel removed, for each stored profile whose
        // refresh token matches the one being revoked.
        for (ProfileModel pm : session.profilesList) {
            if (pm.getTokenRefresh().equals(refreshToken)) {
                Notificator notificator = new Notificator(this);
                notificator.cancelAll(pm.getEmail());
                notificator.removeChannel(pm.getEmail());
            }
        }
        // The task's result is ignored; the stored profile is not changed here.
        new LogoutTask(this, session, accessToken, refreshToken, new AbvTaskCompleteListener() {
            @Override
            public void onTaskComplete(Object data) {
            }
        }).execute();
    }

    // ---- network and push ----

    @Override
    public void onNetworkConnectionChanged(boolean connected) {
        // After reconnecting, queued commands of every stored profile are processed; losing the
        // connection does nothing here.
        if (connected) {
            new CommandQueueProcessor().processUsersCommandQueue(this,
                    AbvDbUtils.profilesGetList(this, new ArrayList<ProfileModel>()), new WorkEnqueuer());
        }
    }

    /** The push token arrives here and through AbvFcmListenerService.onNewToken. */
    private void requestPushToken() {
        // With no initialized FirebaseApp, no token is requested.
        if (FirebaseApp.getApps(this).isEmpty()) {
            return;
        }
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            // The token goes into the static field and the saved session data before notifications
            // are registered again with it.
            Session.fcmAppToken = token;
            session.saveSessionData(this);
            Utils.registerNotifications(this, session);
        });
    }
}
