/*
 * A dialog edits the mail signature text and an on/off toggle that are kept in the shared
 * session.userSettings model. On start it fetches the signature only when the session has no
 * settings model yet. Fields are filled from that model once per instance and again when the fetch
 * returns. Save writes the field values into the session model, then sends that model with a save
 * task and shows a toast on the reply. The back button and back key both hide the keyboard and
 * close the dialog.
 */
package bg.abv.andro.emailapp.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.asynctask.SettingsSigGetTask;
import bg.abv.andro.emailapp.asynctask.SettingsSigSaveTask;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.SettingsModel;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.other.Utils;

import java.net.HttpURLConnection;

public class SignatureFragment extends AbvDialogFragment {

    private View view;

    private Button btnSigBack;
    private TextView btnSigSave;
    private ToggleButton btnSigActive;
    private EditText sigText;

    private SettingsSigGetTask getSigTask = null;
    private SettingsSigSaveTask saveSigTask = null;
    /**
     * Set after the first initFields so later restarts don't overwrite text the user is editing.
     */
    private boolean bFieldsInited = false;


    public SignatureFragment() {
        //empty constructor
    }

    /**
     * Arguments are an empty bundle; all data comes from the session.
     */
    public static SignatureFragment newInstance() {
        Bundle args = new Bundle();
        SignatureFragment fragment = new SignatureFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        // An existing session model is used as is with no network call. The new model is set
        // before the task starts, so repeated starts don't fetch twice.
        if (session.userSettings == null) {
            session.userSettings = new SettingsModel();

            if (getSigTask != null) {
                getSigTask.cancelTask();
            }
            getSigTask = new SettingsSigGetTask(getActivity(), session, new AbvTaskCompleteListener() {
                @Override
                public void onTaskComplete(Object result) {
                    AbvAsyncResult taskResult = (AbvAsyncResult) result;
                    onSigGet(taskResult.getResult());
                }
            });
            getSigTask.execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_signature, container, false);

        btnSigBack = view.findViewById(R.id.btnSettingsSigBack);
        btnSigBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        btnSigSave = view.findViewById(R.id.btnSettingsSigSave);
        btnSigSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSig();
            }
        });

        btnSigActive = view.findViewById(R.id.btnSettingsSigActive);
        sigText = view.findViewById(R.id.settingSigText);

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    exit();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // initView must run before initFields so session.userSettings is not null. Fields are
        // filled once, so a return to the screen keeps the user's edits, and again when the fetch
        // ends.
        initView();
        if (!bFieldsInited) {
            initFields();
            bFieldsInited = true;
        }
    }

    private void initFields() {
        if (session.userSettings != null) {
            // A blank or whitespace-only signature shows an empty field and an unchecked toggle
            // whatever the stored active flag is. For example, "  " becomes "" and off.
            // getSigText() must not be null here because trim() is called on it.
            if (session.userSettings.getSigText().trim().equals("")) {
                sigText.setText("");
                btnSigActive.setChecked(false);
            } else {
                sigText.setText(session.userSettings.getSigText());
                btnSigActive.setChecked(session.userSettings.isSigActive());
            }
        }
    }

    private void saveSig() {
        // The session model is updated before the request, so local values change even if the
        // server later rejects the save.
        session.userSettings.setSigText(sigText.getText().toString());
        session.userSettings.setSigActive(btnSigActive.isChecked());

        if (saveSigTask != null) {
            saveSigTask.cancelTask();
        }
        saveSigTask = new SettingsSigSaveTask(getActivity(), session, new AbvTaskCompleteListener() {
            @Override
            public void onTaskComplete(Object result) {
                onSigSave((AbvAsyncResult) result);
            }
        });
        // The shared session model itself is passed, not a separate snapshot.
        saveSigTask.setParams(session.userSettings);
        saveSigTask.execute();
    }

    /**
     * The parser fills the current model in the session; it returns null when it cannot read the
     * result, and the fields are then left as they are.
     */
    public void onSigGet(String result) {
        // The parser writes into session.userSettings; on success initFields replaces any edits
        // made while the fetch was running.
        if (JsonUtil.settingsSigResult(result, session.userSettings) != null) {
            initFields();
        }
    }

    /**
     * Only a 200 status counts as success. The session is already updated either way; a save
     * answered after the dialog has closed shows no toast.
     */
    public void onSigSave(AbvAsyncResult res) {
        // With no activity the dialog is gone, so neither toast is shown.
        if (getActivity() == null) {
            return;
        }

        if (res.getStatusCode() == HttpURLConnection.HTTP_OK) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.lbl_chages_saved_ok), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.lbl_changes_saved_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void exit() {
        // The keyboard is hidden before dismiss while getView() still returns the dialog's view.
        Utils.hideKeyboard(getActivity(), getView());
        dismiss();
    }
}
