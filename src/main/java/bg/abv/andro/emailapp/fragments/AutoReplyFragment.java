/*
 * Dialog for viewing and editing the auto-reply setting: an on/off toggle, a from date, a to date
 * and a message. The first onStart creates an empty model and starts a fetch task, whose result
 * fills the model and refreshes the fields. The date pickers write straight into the model. Save
 * copies the toggle and text into it, checks the dates and starts a save task that reports by
 * toast. exit() nulls the model, so late fetch results are dropped and the next onStart fetches
 * again.
 */
package bg.abv.andro.emailapp.fragments;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.asynctask.SettingsAutoReplyGetTask;
import bg.abv.andro.emailapp.asynctask.SettingsAutoReplySaveTask;
import bg.abv.andro.emailapp.dialog.AbvErrorDialog;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.SettingsAutoReplyModel;
import bg.abv.andro.emailapp.network.NetworkStatusCodes;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.other.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class  AutoReplyFragment extends AbvDialogFragment {

    // Variables
    private View view;
    private Button btnBack;
    private TextView btnSave;
    private ToggleButton btnIsActive;
    private TextView dateFrom;
    private TextView dateTo;
    private TextView message;
    /**
     * Reference point for today: the earliest date the pickers allow and the lower bound for the
     * from date in saveAutoReply.
     */
    private Calendar dateNow;
    /**
     * Tells the shared date listener and showDatePicker which of the two dates the open picker
     * edits.
     */
    boolean isFromDate = true;
    private SettingsAutoReplyModel autoReplyModel;
    private SettingsAutoReplyGetTask getAutoReplyTask = null;
    private SettingsAutoReplySaveTask autoReplySaveTask = null;

    public static AutoReplyFragment newInstance() {
        Bundle args = new Bundle();
        AutoReplyFragment fragment = new AutoReplyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void initView() {
        dateNow = Calendar.getInstance();
        dateNow.setTime(new Date());
        dateNow.set(Calendar.HOUR, 0);
        dateNow.set(Calendar.MINUTE, 0);
        dateNow.set(Calendar.SECOND, 0);
        dateNow.set(Calendar.MILLISECOND, 0);

        autoReplyModel = new SettingsAutoReplyModel();
        if(getAutoReplyTask != null) {
            getAutoReplyTask.cancelTask();
        }
        // The listener unwraps the AbvAsyncResult and passes its raw result string on to
        // onAutoReplyGetComplete.
        getAutoReplyTask = new SettingsAutoReplyGetTask(getActivity(), session, new AbvTaskCompleteListener() {

            @Override
            public void onTaskComplete(Object result) {
                onAutoReplyGetComplete(((AbvAsyncResult) result).getResult());
            }
        });
        getAutoReplyTask.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_auto_reply, container, false);

        btnBack = view.findViewById(R.id.btnAutoReplyBack);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                exit();
            }
        });

        btnSave = view.findViewById(R.id.btnAutoReplySave);
        btnSave.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                saveAutoReply();
            }
        });

        btnIsActive = view.findViewById(R.id.btnAutoReplyActive);

        dateFrom = view.findViewById(R.id.btnAutoReplyFrom);
        dateFrom.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isFromDate = true;
                showDatePicker();
            }
        });
        dateTo = view.findViewById(R.id.btnAutoReplyTo);
        dateTo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                isFromDate = false;
                showDatePicker();
            }
        });
        message = view.findViewById(R.id.settingsAutoReplyText);

        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_UP handles each back press once, and returning true keeps
                // the key from reaching the default back handling.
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
        // The model is null on the first start and after exit(), so those starts fetch. A restart
        // with a model in place, such as after rotation of this retained fragment, only redraws
        // the fields from it.
        if (autoReplyModel == null) {
            initView();
        }
        // Until the fetch completes, the fields show the new model's initial values.
        initFields();
    }


    private DatePickerDialog.OnDateSetListener datePickerListener    = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker datePicker, int year, int month, int day) {
            // The picker's month is zero-based and the model's is one-based: picking March gives
            // month 2, stored as 3, while formatDate takes the picker's value unchanged.
            if (isFromDate) {
                autoReplyModel.setFromDay(day);
                autoReplyModel.setFromMonth(month + 1);
                autoReplyModel.setFromYear(year);
                dateFrom.setText(formatDate(year, month, day));
            } else {
                autoReplyModel.setToDay(day);
                autoReplyModel.setToMonth(month + 1);
                autoReplyModel.setToYear(year);
                dateTo.setText(formatDate(year, month, day));
            }
        }
    };

    private void showDatePicker() {
        DatePickerDialog dpd;
        if(isFromDate) {
            dpd = new DatePickerDialog(getActivity(), datePickerListener,
                    autoReplyModel.getFromYear(),
                    autoReplyModel.getFromMonth() - 1,
                    autoReplyModel.getFromDay());
        }
        else {
            dpd = new DatePickerDialog(getActivity(), datePickerListener,
                    autoReplyModel.getToYear(),
                    autoReplyModel.getToMonth() - 1,
                    autoReplyModel.getToDay());
        }
        // Dates before dateNow cannot be picked, which matches the from-date check in
        // saveAutoReply.
        dpd.getDatePicker().setMinDate(dateNow.getTimeInMillis());
        dpd.show();
    }


    public void onAutoReplyGetComplete(String result) {
        // The parser fills the current model; it returns null when it cannot read the result, and
        // the model is null once exit() has closed the dialog. The fields are then left as they are.
        if (autoReplyModel != null && JsonUtil.settingsAutoReplyResult(result, autoReplyModel) != null) {
            initFields();
        }
    }


    private void initFields() {

        btnIsActive.setChecked(autoReplyModel.isActive());
        // Model months are one-based, so one is subtracted before they reach Calendar.
        dateFrom.setText(formatDate(autoReplyModel.getFromYear(), autoReplyModel.getFromMonth() - 1, autoReplyModel.getFromDay()));
        dateTo.setText(formatDate(autoReplyModel.getToYear(), autoReplyModel.getToMonth() - 1, autoReplyModel.getToDay()));
        message.setText(autoReplyModel.getMessage());

    }

    /**
     * Calendar.set changes only the year, month and day, so the current time of day stays but is
     * not printed. Day 5 with month index 2 gives "05.03." followed by the four-digit year.
     */
    private String formatDate(int year, int month, int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy");
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month, day);
        return sdf.format(calendar.getTime());
    }

    private void saveAutoReply() {

        // The toggle and message are copied into the model only here; the dates already went in
        // through the picker listener.
        autoReplyModel.setIsActive(btnIsActive.isChecked());
        autoReplyModel.setMessage(message.getText().toString().trim());

        boolean isError = false;

        // These locals shadow the dateFrom and dateTo TextView fields within this method.
        Calendar dateFrom = Calendar.getInstance();
        dateFrom.set(autoReplyModel.getFromYear(), autoReplyModel.getFromMonth()-1, autoReplyModel.getFromDay());

        Calendar dateTo = Calendar.getInstance();
        dateTo.set(autoReplyModel.getToYear(), autoReplyModel.getToMonth()-1, autoReplyModel.getToDay());

        // Both checks run, so invalid input can open two error dialogs. Each Calendar keeps the
        // current time of day and dateTo is built after dateFrom, so equal from and to dates pass
        // the second check.
        if (dateFrom.before(dateNow)) {
            isError = true;
            new AbvErrorDialog(getActivity(), getActivity().getString(R.string.lbl_dateTo_before_dateToday)).show();
        }
        if (dateTo.before(dateFrom)) {
            isError = true;
            new AbvErrorDialog(getActivity(), getActivity().getString(R.string.lbl_dateTo_before_dateFrom)).show();
        }

        // Any earlier save task is cancelled before the new one replaces it, and the task receives
        // the whole model, fetched values included.
        if (!isError) {
            if (autoReplySaveTask != null) {
                autoReplySaveTask.cancelTask();
            }
            autoReplySaveTask = new SettingsAutoReplySaveTask(getActivity(), session, new AbvTaskCompleteListener() {

                @Override
                public void onTaskComplete(Object result) {
                    onAutoReplySaveComplete((AbvAsyncResult) result);
                }
            });
            autoReplySaveTask.setParams(autoReplyModel);
            autoReplySaveTask.execute();
        }
    }

    private void onAutoReplySaveComplete(AbvAsyncResult result) {
        // A save answered after the dialog has closed has no screen to report on.
        if (getActivity() == null) {
            return;
        }

        if(JsonUtil.autoReplySaved(result.getResult())) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.lbl_chages_saved_ok), Toast.LENGTH_SHORT).show();
        }
        else {
            // A false result with any other status shows the save-error toast; the deprecated-app
            // status shows nothing here.
            if(result.getStatusCode() != NetworkStatusCodes.ERROR_APP_DEPRECATED) {
                Toast.makeText(getActivity(), getActivity().getString(R.string.lbl_changes_saved_error), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void exit() {
        // Hides the keyboard before dismissing. Clearing the model makes onAutoReplyGetComplete
        // ignore a fetch that finishes later, and makes the next onStart fetch afresh.
        Utils.hideKeyboard(getActivity(), getView());
        autoReplyModel = null;
        this.dismiss();
    }
}
