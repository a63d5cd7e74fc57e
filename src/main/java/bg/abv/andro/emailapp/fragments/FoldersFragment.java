/*
 * Shows the user's mail folders in a dialog and carries out the add, rename, empty and delete
 * actions that the list adapter's popup asks for. The adapter calls back through IFolderActions.
 * Add and rename open a separate add/rename dialog. Empty and delete first ask for confirmation,
 * then run a background task whose result updates the session's folder data and MainActivity's
 * views. The session and context are read from AbvSession in onCreate and are shared by every
 * callback.
 */
package bg.abv.andro.emailapp.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.adapter.FolderListAdapter;
import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.asynctask.FolderDeleteTask;
import bg.abv.andro.emailapp.asynctask.FolderEmptyTask;
import bg.abv.andro.emailapp.dialog.FolderConfirmDialog;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.listeners.FolderConfirmListener;
import bg.abv.andro.emailapp.model.FolderItem;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

import java.net.HttpURLConnection;

public class FoldersFragment extends DialogFragment implements FolderListAdapter.IFolderActions {

    private View view;
    private FolderListAdapter folderListViewAdapter;
    private ListView foldersList;
    private LinearLayout btnAddFolder;
    /**
     * Read in onCreate from MainActivity. setSize reads its isMultipane, and the empty/delete
     * handlers read and change currFolderId and foldersList, so it must be set before onResume
     * runs.
     */
    private Session session = null;
    /**
     * Taken from AbvSession.getContext() rather than the fragment's own context, and cast to
     * MainActivity in the result handlers, so that context must be the MainActivity instance.
     */
    private Context mContext = null;

    /**
     * Method for creating new Fragment
     */
    public static FoldersFragment newInstance() {
        Bundle args = new Bundle();
        FoldersFragment fragment = new FoldersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Retaining the instance keeps session, mContext and the adapter across configuration
        // changes instead of recreating the fragment.
        setRetainInstance(true);

        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        // Since the dialog cannot be cancelled, it does not close on the back key by itself; the
        // key listener below decides what back does.
        setCancelable(false);

        mContext = AbvSession.getContext();
        session = ((MainActivity) AbvSession.getContext()).getCurrentUserSession();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_folders, container, false);

        Button btnClose = view.findViewById(R.id.btnFoldersClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The adapter gets this fragment as its IFolderActions, so its popup buttons call back
        // into renameFolder, emptyFolder and deleteFolder here.
        folderListViewAdapter = new FolderListAdapter(this);

        foldersList = view.findViewById(R.id.foldersList);
        foldersList.setAdapter(folderListViewAdapter);

        btnAddFolder = view.findViewById(R.id.foldersFooter);
        btnAddFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing null opens the add/rename dialog in add mode, because addRenameFolder
                // sets params only for a non-null folder.
                addRenameFolder(null);
            }
        });

        /*
         * If user click back button will dismiss FolderListAdapter custom popup
         *  or will dismiss Fragment
         */
        view.setFocusableInTouchMode(true);
        // The root view must hold focus for the key listener to receive the back key.
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each press once; ACTION_DOWN falls through and
                // returns false. The first press closes an open popup and a later press dismisses
                // the fragment, and returning true consumes the event.
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {

                    if (folderListViewAdapter.isPopupVisible()) {
                        folderListViewAdapter.dismissPopup();
                    } else {
                        dismiss();
                    }
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The window is sized in onResume, when the dialog window exists.
        setSize();
    }

    /**
     * Handle orientation change
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setSize();

        // The adapter may not exist yet if the configuration changes before onCreateView, hence
        // the null check; any open popup is closed on the change.
        if (folderListViewAdapter != null) {
            folderListViewAdapter.dismissPopup();
        }
    }

    /**
     * Callback method for Rename button from custom popup
     * Will open FolderAddRenameFragment so will rename the folder
     * - implementation of the FolderListAdapter.IFolderActions
     */
    @Override
    public void renameFolder(FolderItem folder) {
        addRenameFolder(folder);
    }

    /**
     * Callback method for Empty button from custom popup
     * Will run AsyncTask for emptying folder
     * - implementation of the FolderListAdapter.IFolderActions
     */
    @Override
    public void emptyFolder(final FolderItem folderItem) {

        // For a folder named "Work", every "#FOLDER#" in the folder_empty string becomes "Work".
        // The result is then turned into styled text by Utils.fromHtml.
        String message = mContext
                .getString(R.string.folder_empty)
                .replace("#FOLDER#", folderItem.getName());

        final FolderConfirmDialog fcd = new FolderConfirmDialog(mContext);
        fcd.setMessage(Utils.fromHtml(message));
        fcd.setCallBack(new FolderConfirmListener() {
            @Override
            public void onConfirm() {
                // The task starts only after the user confirms; cancelling just closes the dialog
                // and changes nothing.
                fcd.dismiss();
                FolderEmptyTask folderEmptyTask = new FolderEmptyTask(mContext, session, new AbvTaskCompleteListener() {
                    @Override
                    public void onTaskComplete(Object o) {
                        // folderItem is captured so the result handler knows which folder was
                        // emptied.
                        onFolderEmpty(o, folderItem);
                    }
                });
                folderEmptyTask.setParams(folderItem.getId());
                folderEmptyTask.execute();
            }
            @Override
            public void onCancel() {
                fcd.dismiss();
            }
        });
        fcd.show();

    }

    /**
     * Callback method for Delete button from custom popup
     * Will run AsyncTask for deleting folder
     * - implementation of the FolderListAdapter.IFolderActions
     */
    @Override
    public void deleteFolder(final FolderItem folderItem) {

        // Same flow as emptyFolder, but with the folder_delete text and FolderDeleteTask, and the
        // result goes to onFolderDeleted.
        String message = mContext
                .getString(R.string.folder_delete)
                .replace("#FOLDER#", folderItem.getName());

        final FolderConfirmDialog fcd = new FolderConfirmDialog(mContext);
        fcd.setMessage(Utils.fromHtml(message));
        fcd.setCallBack(new FolderConfirmListener() {
            @Override
            public void onConfirm() {
                fcd.dismiss();
                FolderDeleteTask folderDeleteTask = new FolderDeleteTask(mContext, session, new AbvTaskCompleteListener() {
                    @Override
                    public void onTaskComplete(Object o) {
                        onFolderDeleted(o, folderItem);
                    }
                });
                folderDeleteTask.setParams(folderItem.getId());
                folderDeleteTask.execute();
            }
            @Override
            public void onCancel() {
                fcd.dismiss();
            }
        });
        fcd.show();

    }

    /**
     * On the handset and compact layouts will set Fragment to 100%
     * On the tablet will apply the dialog size from Utils
     */
    private void setSize() {
        // Single-pane layouts fill the whole screen with a transparent window background;
        // multipane leaves the window size to Utils.setDialogSize for this activity.
        if (!session.isMultipane) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // tablet view
        else {
            Utils.setDialogSize(getDialog().getWindow(), getActivity());
        }
    }

    /**
     * Will show FolderAddRenameFragment dialog Fragment in order to add or rename a folder
     */
    private void addRenameFolder(FolderItem folder) {

        FolderAddRenameFragment addRenameFragment = FolderAddRenameFragment.newInstance();
        if (folder != null) {
            // Only an existing folder is passed as params, which puts the dialog in rename mode.
            addRenameFragment.setParams(folder);
        }
        // The add/rename dialog reports back to this fragment, which updateListView below handles.
        addRenameFragment.setCallBack(this);
        addRenameFragment.show(((Activity) AbvSession.getContext()).getFragmentManager(), "folderaddrename");

    }

    /**
     * For Folder Rename or Add for updating folder listAdapter list
     */
    @Override
    public void updateListView() {
        // Refreshes both this dialog's list and MainActivity's folder list, so both show the added
        // or renamed folder.
        folderListViewAdapter.notifyDataSetChanged();
        ((MainActivity) AbvSession.getContext()).updateFolderList();
    }

    /**
     * Callback method when clicking Empty button from custom popup
     * - completing Empty folder AsyncTask and populating FolderItem info
     */
    void onFolderEmpty(Object o, FolderItem folderItem) {
        AbvAsyncResult result = (AbvAsyncResult) o;
        // The result is processed before its status code is checked. Any status other than HTTP
        // 200 leaves the session and lists untouched.
        result.processResult();
        if (result.getStatusCode() == HttpURLConnection.HTTP_OK) {
            // After a successful empty, the folder's messages are reloaded. The inbox lists are
            // notified only when the emptied folder is the one being viewed, while
            // refreshFolderList below runs at once without waiting for the reload.
            folderItem.getMessages(mContext, session, "", false, true, false, new FolderItem.IFolder() {
                @Override
                public void onMessagesLoaded(boolean success) {
                    // Update Inbox list when user empty the folder he is currently in
                    if (session.currFolderId == folderItem.getId()) {
                        ((MainActivity) mContext).notifyInboxListsChanged();
                    }
                }
            });
            ((MainActivity) mContext).refreshFolderList();
        }
    }

    /**
     * Callback method when clicking Delete button from custom popup
     * - completing Delete folder AsyncTask and populating FolderItem info
     */
    void onFolderDeleted(Object o, FolderItem folderItem) {
        AbvAsyncResult result = (AbvAsyncResult) o;
        result.processResult();
        if (result.getStatusCode() == HttpURLConnection.HTTP_OK) {
            // The folder leaves the session's list before the adapter is notified, so the redrawn
            // list no longer shows it.
            session.foldersList.removeFolder(folderItem.getId());

            folderListViewAdapter.notifyDataSetChanged();
            ((MainActivity) mContext).refreshFolderList();

            // If the deleted folder was the one being viewed, the session switches to the inbox id
            // and MainActivity opens it, so the current folder never refers to a removed folder.
            if (session.currFolderId == folderItem.getId()) {
                session.currFolderId = Constants.FOLDER_INBOX_ID;
                ((MainActivity) mContext).onFolderSelected(session.currFolderId, false);
            }
        }
    }
}
