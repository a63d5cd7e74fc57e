/*
 * Edits the user's notification settings kept on the server. On start, a fetch task fills a
 * SettingsNotifModel and the form is filled from it; Save copies the form back into the model and
 * sends it with an update task. The model stays in a field from the first onStart until exit sets
 * it to null, so the settings are fetched again only after the screen was left through exit. Both
 * quiet-period times are picked through one shared time listener, steered by isQuietFrom. From
 * Android O on, the sound and vibration boxes are hidden and a row opens the system settings of
 * the notification channel named after the user's email.
 */
package bg.abv.andro.emailapp.fragments;

import android.app.TimePickerDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.asynctask.SettingsNotifGetTask;
import bg.abv.andro.emailapp.asynctask.SettingsNotifUpdateTask;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.SettingsNotifModel;
import bg.abv.andro.emailapp.network.NetworkStatusCodes;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.other.Notificator;

import java.net.HttpURLConnection;

public class NotificationFragment extends AbvDialogFragment {

    private View view;
    private Button btnNotifBack;
    private TextView btnNotifSave;
    private ToggleButton btnNotifSwitch;
    private CheckBox notifSound;
    private CheckBox notifVibration;
    private CheckBox notifQuietPeriod;
    private TextView btnQuietFrom;
    private TextView btnQuietTo;

    /**
     * Null means not loaded: initView then creates a blank one and fetches, and exit sets it back
     * to null.
     */
    private SettingsNotifModel settingsNotifModel;

    /**
     * Tells the next time pick which quiet-period end to write, true for the start and false for
     * the end; each button sets it just before opening the picker.
     */
    private boolean isQuietFrom = true;
    private SettingsNotifGetTask settingsGetTask = null;
    private SettingsNotifUpdateTask settingsUpdateTask = null;

    private LinearLayout nougatNotifSettings;
    private RelativeLayout oreoNotifSettings;

    public static NotificationFragment newInstance() {
        Bundle args = new Bundle();
        args.putString("id", "noti");
        NotificationFragment fragment = new NotificationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        // Runs only when no model is held, so a later onStart, such as one after returning from
        // the system settings screen, keeps the edited values instead of fetching again. Any fetch
        // still running is cancelled so that a late result cannot overwrite the new model.
        if (settingsNotifModel == null) {
            settingsNotifModel = new SettingsNotifModel();
            // load the user's notification settings
            if (settingsGetTask != null)
                settingsGetTask.cancelTask();
            settingsGetTask = new SettingsNotifGetTask(getActivity(), session, new AbvTaskCompleteListener() {
                @Override
                public void onTaskComplete(Object result) {
                    // JsonUtil gets the current model along with the response, and its return
                    // value replaces the field before the form is filled again.
                    settingsNotifModel = JsonUtil.settingsNotifGetResult(((AbvAsyncResult) result).getResult(), settingsNotifModel);
                    initFields();
                }
            });
            settingsGetTask.execute();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_notification, container, false);
        btnNotifBack = view.findViewById(R.id.btnNotifBack);
        btnNotifBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exit();
            }
        });

        btnNotifSave = view.findViewById(R.id.btnNotifSave);
        btnNotifSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNotif();
            }
        });
        btnNotifSwitch = view.findViewById(R.id.btnNotifSwitch);
        notifSound = view.findViewById(R.id.notifSound);
        notifVibration = view.findViewById(R.id.notifVibration);

        nougatNotifSettings = view.findViewById(R.id.nougatNotifSettings);
        oreoNotifSettings = view.findViewById(R.id.oreoNotifSettings);
        // Below O the in-app sound and vibration boxes are shown; from O on they are hidden,
        // because those choices belong to the notification channel, which the row opens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            nougatNotifSettings.setVisibility(View.VISIBLE);
            oreoNotifSettings.setVisibility(View.GONE);
        } else {
            nougatNotifSettings.setVisibility(View.GONE);
            oreoNotifSettings.setVisibility(View.VISIBLE);
            oreoNotifSettings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openAppNotifSettings();
                }
            });
        }

        notifQuietPeriod = view.findViewById(R.id.notifQuietPeriod);
        btnQuietFrom = view.findViewById(R.id.btnQuietFrom);
        btnQuietFrom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isQuietFrom = true;
                // The picker opens at the model's stored time, for example 22:00 if that was the
                // fetched start.
                showTimePicker(settingsNotifModel.getHourFrom(), settingsNotifModel.getMinFrom());
            }
        });

        btnQuietTo = view.findViewById(R.id.btnQuietTo);
        btnQuietTo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isQuietFrom = false;
                showTimePicker(settingsNotifModel.getHourTo(), settingsNotifModel.getMinTo());
            }
        });

        // take focus so the back key reaches the key listener
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is acted on, so one press leaves once.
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
        // initFields right after initView shows the current model at once; until the fetch
        // completes these are the blank model's values, and the callback fills the form again.
        initView();
        Notificator notificator = new Notificator(getContext());
        notificator.createNotificationChannel(session.userProfile.getEmail());
        initFields();
    }

    private void saveNotif() {
        // The checkbox states are copied into the model here; the quiet times are already in it
        // from the time picker.
        settingsNotifModel.setIsNotifActive(btnNotifSwitch.isChecked());
        settingsNotifModel.setNotifSound(notifSound.isChecked());
        settingsNotifModel.setNotifVibrate(notifVibration.isChecked());
        settingsNotifModel.setNotifQuietPeriod(notifQuietPeriod.isChecked());
        settingsUpdateTask = new SettingsNotifUpdateTask(getActivity(), session, new AbvTaskCompleteListener() {
            @Override
            public void onTaskComplete(Object result) {
                onUpdateTaskComplete((AbvAsyncResult) result);
            }
        });
        settingsUpdateTask.setParams(settingsNotifModel);
        settingsUpdateTask.execute();
    }

    private void openAppNotifSettings() {
        final Intent intent = new Intent();
        // Opens the system screen for this app's channel whose id is the user's email, the same id
        // used to create the channel in onStart.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent.setAction(Settings.ACTION_CHANNEL_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getContext().getPackageName());
            intent.putExtra(Settings.EXTRA_CHANNEL_ID, session.userProfile.getEmail());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra("app_package", getContext().getPackageName());
            intent.putExtra("app_uid", getContext().getApplicationInfo().uid);
        } else {
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.setData(Uri.parse("package:" + getContext().getPackageName()));
        }
        getContext().startActivity(intent);
    }

    private void onUpdateTaskComplete(AbvAsyncResult result) {
        // HTTP 200 shows the saved toast, ERROR_APP_DEPRECATED shows nothing here, and any other
        // status shows the error toast.
        if (result.getStatusCode() == HttpURLConnection.HTTP_OK) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.lbl_chages_saved_ok), Toast.LENGTH_SHORT).show();
        } else if (result.getStatusCode() != NetworkStatusCodes.ERROR_APP_DEPRECATED)
            Toast.makeText(getActivity(), getActivity().getString(R.string.lbl_changes_saved_error), Toast.LENGTH_SHORT).show();
    }

    private void showTimePicker(int hour, int min) {
        // The last argument puts the picker in 24-hour mode, matching the HH:MM text the buttons
        // show.
        TimePickerDialog tpd = new TimePickerDialog(getActivity(), onTimeSetListener, hour, min, true);
        tpd.show();
    }

    private TimePickerDialog.OnTimeSetListener onTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
        public void onTimeSet(TimePicker view, int selectedHour, int selectedMinute) {
            // Single digits get a leading zero, so 7 and 5 become "07:05" while 14 and 30 become
            // "14:30".
            String hrs = (selectedHour < 10) ? "0" + selectedHour : selectedHour + "";
            String mins = (selectedMinute < 10) ? "0" + selectedMinute : selectedMinute + "";
            // Writes to the end chosen by the button that opened the picker, both in the model and
            // on that button's label, so Save later sends the picked time.
            if (isQuietFrom) {
                settingsNotifModel.setHourFrom(selectedHour);
                settingsNotifModel.setMinFrom(selectedMinute);
                btnQuietFrom.setText(hrs + ":" + mins);
            } else {
                settingsNotifModel.setHourTo(selectedHour);
                settingsNotifModel.setMinTo(selectedMinute);
                btnQuietTo.setText(hrs + ":" + mins);
            }

        }
    };

    private void initFields() {
        btnNotifSwitch.setChecked(settingsNotifModel.isNotifActive());
        notifSound.setChecked(settingsNotifModel.isNotifSound());
        notifVibration.setChecked(settingsNotifModel.isNotifVibrate());
        notifQuietPeriod.setChecked(settingsNotifModel.isNotifQuietPeriod());
        // Uses the same zero padding as the time listener, so a stored start of 6:00 shows as
        // "06:00".
        String fH = (settingsNotifModel.getHourFrom() < 10) ? "0" + settingsNotifModel.getHourFrom() : settingsNotifModel.getHourFrom() + "";
        String fM = (settingsNotifModel.getMinFrom() < 10) ? "0" + settingsNotifModel.getMinFrom() : settingsNotifModel.getMinFrom() + "";
        String tH = (settingsNotifModel.getHourTo() < 10) ? "0" + settingsNotifModel.getHourTo() : settingsNotifModel.getHourTo() + "";
        String tM = (settingsNotifModel.getMinTo() < 10) ? "0" + settingsNotifModel.getMinTo() : settingsNotifModel.getMinTo() + "";
        btnQuietFrom.setText(fH + ":" + fM);
        btnQuietTo.setText(tH + ":" + tM);
    }

    private void exit() {
        // Dropping the model makes the next onStart fetch the settings again, so unsaved edits are
        // lost.
        settingsNotifModel = null;
        dismiss();
    }

}
