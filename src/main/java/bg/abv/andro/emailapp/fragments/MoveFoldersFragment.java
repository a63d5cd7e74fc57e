/*
 * Lists the mail folders in a dialog and passes the tapped folder's id, together with the fragment
 * that opened the picker, to MainActivity.moveTofolder. setCallingFragment has to be called before
 * a folder is tapped; otherwise null is passed along. In multipane layout closing dismisses the
 * dialog, and otherwise it goes back through the activity. The dialog is resized only in multipane
 * layout.
 */
package bg.abv.andro.emailapp.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.adapter.NavDrawerListAdapter;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

public class MoveFoldersFragment extends DialogFragment {

    private View view;
    private Session session = null;
    private Fragment callingFragment = null;

    public static MoveFoldersFragment newInstance() {
        Bundle args = new Bundle();
        MoveFoldersFragment fragment = new MoveFoldersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setCancelable(false);
        session = ((MainActivity) AbvSession.getContext()).getCurrentUserSession();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only multipane layout gets the shared dialog size; in single pane the window is not
        // resized here.
        if (session.isMultipane)
            Utils.setDialogSize(getDialog().getWindow(), getActivity());
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (session.isMultipane)
            Utils.setDialogSize(getDialog().getWindow(), getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_move_folders, container, false);
        NavDrawerListAdapter adapter = new NavDrawerListAdapter(getActivity());
        ListView lv = view.findViewById(R.id.foldersListView);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
                // The id comes from the adapter's getItemId. The user-section header row and the
                // search entry carry these two constant ids and are ignored, so tapping them does
                // nothing and the dialog stays open.
                if (id != Constants.FOLDER_USER_SECTION && id != Constants.FOLDER_SEARCH_ID)
                    returnFolderId(id);
            }
        });

        Button closeBtn = view.findViewById(R.id.buttonClose);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        return view;
    }

    /** Closed from an open message, with or without a choice, the picker leaves nothing selected. */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (callingFragment instanceof OpenMessageFragment) {
            session.itemsSelected.clear();
        }
    }

    /**
     * The dialog is not closed here; what happens to it next is left to moveTofolder.
     */
    private void returnFolderId(long folderId) {
        ((MainActivity) AbvSession.getContext()).moveTofolder(callingFragment, folderId);
    }

    public void setCallingFragment(Fragment mFragment) {
        this.callingFragment = mFragment;
    }

    /**
     * In multipane the picker is dismissed as a dialog; in single pane the activity's back
     * handling closes it instead.
     */
    private void exit() {
        if (session.isMultipane)
            dismiss();
        else
            getActivity().onBackPressed();
    }
}
