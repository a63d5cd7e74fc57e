/*
 * Shows a non-cancelable dialog with one text field that either creates a folder or renames an
 * existing one. Calling setParams with a FolderItem before the dialog is created switches it to
 * rename mode, presetting the name and the title. Without that call the dialog adds a folder. Save
 * starts FolderCreateTask or FolderRenameTask with this fragment as the listener. A successful
 * reply replaces the session's folder list, tells the callback from setCallBack to refresh, and
 * closes the dialog.
 */
package bg.abv.andro.emailapp.fragments;

import android.app.DialogFragment;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.adapter.FolderListAdapter;
import bg.abv.andro.emailapp.application.AbvApplication;
import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.asynctask.FolderCreateTask;
import bg.abv.andro.emailapp.asynctask.FolderRenameTask;
import bg.abv.andro.emailapp.dialog.AbvErrorDialog;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.FolderItem;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

import java.net.HttpURLConnection;

public class FolderAddRenameFragment extends DialogFragment implements AbvTaskCompleteListener {
    private EditText inputField;
    private TextView btnSave;
    private Button btnClose;
    private String title;
    /**
     * Preset to the folder's current name in rename mode. It is read back from the input only when
     * Save is pressed.
     */
    private String folderName = "";
    private View view;
    private Session session;
    private FolderListAdapter.IFolderActions mFolderActionsCallback;

    /**
     * Null means add mode. Only setParams sets it.
     */
    FolderItem mFolderItem = null;

    public static FolderAddRenameFragment newInstance() {
        Bundle args = new Bundle();
        FolderAddRenameFragment fragment = new FolderAddRenameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the mode, title and name set by setParams are
        // kept.
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setCancelable(false);

        // The default title is for adding unless setParams already set the rename title; it is
        // only read in onCreateView.
        if (mFolderItem == null) {
            title = getString(R.string.folder_fragment_add_folder);
        }

        session = ((MainActivity) AbvSession.getContext()).getCurrentUserSession();
    }

    @Override
    public void onResume() {
        super.onResume();
        setSize();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.folder_add_rename, container, false);

        inputField = view.findViewById(R.id.foldername);
        TextView header = view.findViewById(R.id.lblFolderAddHeader);
        header.setText(title);
        btnClose = view.findViewById(R.id.btnFolderAddClose);
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        btnSave = view.findViewById(R.id.btnFolderAddSave);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mode is chosen by whether setParams supplied a folder.
                folderName = inputField.getText().toString();
                if (mFolderItem == null) {
                    doCreate();
                }
                else {
                    doRename();
                }
            }
        });
        // In rename mode this prefills the current name. In add mode the field starts empty.
        inputField.setText(folderName);
        inputField.requestFocus();

        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setSize();
    }

    public void setCallBack(FolderListAdapter.IFolderActions callBack) {
        // Must be set before a successful save, because onTaskComplete calls it without a null
        // check.
        mFolderActionsCallback = callBack;
    }

    public void setParams(FolderItem folderItem) {
        mFolderItem = folderItem;
        folderName = folderItem.getName();
        // Reads the string through the application context, which works whether or not the
        // fragment is attached yet.
        title = AbvApplication.getAppContext().getString(R.string.folder_fragment_rename);
    }

    private void setSize() {
        // Full screen with a transparent background on a single-pane layout; Utils.setDialogSize
        // sizes it in multipane mode.
        if (!session.isMultipane) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        else {
            Utils.setDialogSize(getDialog().getWindow(), getActivity());
        }
    }

    private void doRename()
    {
        // Both tasks take the context and session from AbvSession rather than from the session
        // field.
        FolderRenameTask frt = new FolderRenameTask(AbvSession.getContext(), AbvSession.getSession(), this);
        frt.setParams(mFolderItem.getId(), folderName);
        frt.execute();
    }

    private void doCreate()
    {
        FolderCreateTask fct = new FolderCreateTask(AbvSession.getContext(), AbvSession.getSession(), this);
        fct.setParams(folderName);
        fct.execute();
    }

    @Override
    public void onTaskComplete(Object ret) {
        AbvAsyncResult result = (AbvAsyncResult) ret;

        // On failure the dialog stays open with the typed name, so the user can retry.
        if (result.getStatusCode() != HttpURLConnection.HTTP_OK) {
            new AbvErrorDialog(AbvSession.getContext(), result.getStatusMessage()).show();
        }
        else {
            // The reply is parsed into a folder list that replaces session.foldersList before the
            // callback redraws the list.
            session.foldersList = JsonUtil.getFolderList(AbvSession.getContext(), session, result.getResult());
            mFolderActionsCallback.updateListView();
            dismiss();
        }
    }
}
