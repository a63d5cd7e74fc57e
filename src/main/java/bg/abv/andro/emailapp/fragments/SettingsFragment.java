/*
 * A settings dialog shows the user's name and email and two toggles, block images and copy sent
 * messages, whose values it fetches from the server and sends back on save. onStart calls initView
 * only while the model is null. initView starts a fetch, and its result is parsed into the model
 * and copied onto the toggles. Save copies the toggles into the model and runs a save task, and a
 * 200 reply also updates session.userSettings. Three rows open the auto-reply, signature and
 * notification dialogs. exit() clears the model, so fetch results that arrive after closing are
 * ignored.
 */
package bg.abv.andro.emailapp.fragments;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.core.content.res.ResourcesCompat;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.asynctask.SettingsGetTask;
import bg.abv.andro.emailapp.asynctask.SettingsSaveTask;
import bg.abv.andro.emailapp.gtm.Gtm;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.SettingsModel;
import bg.abv.andro.emailapp.other.JsonUtil;

import java.net.HttpURLConnection;

public class SettingsFragment extends AbvDialogFragment {

    private View view;

    private Button btnSettingClose;
    private TextView btnSettingsSave;
    private ToggleButton btnBlockImages;
    private ToggleButton btnCopySentMsg;
    private TextView profileName;
    private TextView profileEmail;

    private RelativeLayout autoReplyLayout;
    private RelativeLayout signatureLayout;
    private RelativeLayout notifLayout;

    /**
     * Null before the first onStart and again after exit(). Null makes onStart start a fetch, and
     * it makes onSettingsGetComplete ignore late results.
     */
    private SettingsModel settings;

    /**
     * Each task reference is kept so that a new request of the same kind cancels the one still
     * running.
     */
    private SettingsGetTask settingsGetTask = null;
    private SettingsSaveTask saveTask = null;

    public SettingsFragment() {
        //empty constructor
    }

    private void initView() {
        // The model is created before the fetch starts, so a second onStart during the fetch sees
        // a non-null model and does not fetch again.
        settings = new SettingsModel();
        // Cancels an earlier fetch so only the latest one reports back.
        if (settingsGetTask != null) {
            settingsGetTask.cancelTask();
        }

        settingsGetTask = new SettingsGetTask(getActivity(), session, new AbvTaskCompleteListener() {
            @Override
            public void onTaskComplete(Object result) {
                // The cast relies on the task delivering an AbvAsyncResult, whose string payload
                // goes to the parser.
                AbvAsyncResult taskResult = (AbvAsyncResult) result;
                onSettingsGetComplete(taskResult.getResult());
            }
        });
        settingsGetTask.execute();
        Gtm.pushPageView(getActivity(), "/settings/main");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_settings, container, false);

        btnSettingClose = view.findViewById(R.id.btnSettingsClose);
        btnSettingClose.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icons_big_close2,null));
        btnSettingClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        btnSettingsSave = view.findViewById(R.id.btnSettingsSave);
        btnSettingsSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveSettings();
            }
        });

        profileName = view.findViewById(R.id.settingsProfileName);
        // The name is the first and last name joined by one space.
        String name = session.userProfile.getFirstName() + " " + session.userProfile.getLastName();
        profileName.setText(name);
        profileEmail = view.findViewById(R.id.settingsProfileEmail);
        profileEmail.setText(session.userProfile.getEmail());


        autoReplyLayout = view.findViewById(R.id.autoReplyLayout);
        autoReplyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoReplyFragment fragment = AutoReplyFragment.newInstance();
                fragment.show(getFragmentManager(), "AutoReplyFragment");
            }
        });

        signatureLayout = view.findViewById(R.id.signatureLayout);
        signatureLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignatureFragment fragment = SignatureFragment.newInstance();
                fragment.show(getFragmentManager(), "SignatureFragment");
            }
        });

        notifLayout = view.findViewById(R.id.notifLayout);
        notifLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NotificationFragment fragment = NotificationFragment.newInstance();
                fragment.show(getFragmentManager(), "NotificationFragment");
            }
        });


        btnBlockImages = view.findViewById(R.id.btnSettingsBlockImages);
        btnCopySentMsg = view.findViewById(R.id.btnSettingsSavetoSend);

        // getView() is still null while onCreateView runs, so both toggles start unchecked until
        // the fetch result sets them.
        if (getView() == null) {
            btnBlockImages.setChecked(false);
            btnCopySentMsg.setChecked(false);
        }

        // The root view must be focusable and focused to receive key events; otherwise the back
        // key listener below would not fire.
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release closes the dialog, so one press triggers exit() once.
                // Returning true consumes the event.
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
        // True on the first start and after exit(); any other restart keeps the current toggles
        // without fetching.
        if (settings == null) {
            initView();
        }
    }

    private void saveSettings() {
        // Toggle states go into the model before setParams hands that model to the save task.
        settings.setBlockImages(btnBlockImages.isChecked());
        settings.setCopySendMessage(btnCopySentMsg.isChecked());

        // Cancels a save still in flight so only the newest request reports.
        if (saveTask != null) {
            saveTask.cancelTask();
        }
        saveTask = new SettingsSaveTask(getActivity(), session, new AbvTaskCompleteListener() {
            @Override
            public void onTaskComplete(Object result) {
                onSettingsSaved((AbvAsyncResult) result);
            }
        });
        saveTask.setParams(settings);
        saveTask.execute();
    }

    /**
     * The parser fills the model and returns null when it cannot read the result; the toggles and
     * the model are then left as they are. A model cleared by exit() means the dialog has closed.
     */
    public void onSettingsGetComplete(String result) {
        if (settings != null && JsonUtil.settingsMainResult(result, settings) != null) {
            btnBlockImages.setChecked(settings.isBlockImages());
            btnCopySentMsg.setChecked(settings.isCopySendMessage());
        }
    }

    /**
     * Only a 200 status counts as success. Only then is the session copy updated from the toggles.
     * A save answered after the dialog has closed shows no toast.
     */
    public void onSettingsSaved(AbvAsyncResult res) {

        // The session copy is read from the toggles when the reply arrives, which may differ from
        // what was sent if they were changed meanwhile.
        if (res.getStatusCode() == HttpURLConnection.HTTP_OK) {
            session.userSettings.setBlockImages(btnBlockImages.isChecked());
            session.userSettings.setCopySendMessage(btnCopySentMsg.isChecked());
            if (getActivity() != null) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.lbl_chages_saved_ok), Toast.LENGTH_SHORT).show();
            }
        } else if (getActivity() != null) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.lbl_changes_saved_error), Toast.LENGTH_SHORT).show();
        }
    }

    private void exit() {
        // The model is cleared before dismissing so that a fetch callback arriving afterwards
        // finds null and leaves the toggles alone.
        settings = null;
        dismiss();
    }

}
