/*
 * Shows a non-cancelable dialog form for recreating a mailbox: on creation it loads the account's
 * recovery data into a RecoveryModel and fills the name, phone, gender and birth date fields from
 * it. Submitting copies the fields back into that model and sends it with RecreateMailboxTask.
 * Server field errors appear beside the fields. On success a new session is made from the stored
 * refresh token, the profile is saved as the active default, and MainActivity rebuilds its view.
 * Closing instead clears the session and the default profile. All task callbacks and teardown
 * steps work on the Session taken from MainActivity in onCreate.
 */
package bg.abv.andro.emailapp.fragments;

import android.app.DatePickerDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.asynctask.CreateNewSessionTask;
import bg.abv.andro.emailapp.asynctask.EmailRecoveryGetDataTask;
import bg.abv.andro.emailapp.asynctask.RecreateMailboxTask;
import bg.abv.andro.emailapp.database.AbvDbUtils;
import bg.abv.andro.emailapp.dialog.AbvAlertDialog;
import bg.abv.andro.emailapp.dialog.AbvDatePicker;
import bg.abv.andro.emailapp.dialog.AbvErrorDialog;
import bg.abv.andro.emailapp.gtm.Gtm;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.LoginModel;
import bg.abv.andro.emailapp.model.ProfileModel;
import bg.abv.andro.emailapp.model.RecoveryModel;
import bg.abv.andro.emailapp.network.NetworkStatusCodes;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

import java.net.HttpURLConnection;
import java.util.HashMap;

public class EmailRecoverFragment extends DialogFragment {
    /**
     * Holds the form data across the load, the date picker and the submit. The birth month is kept
     * 1-based here, while the picker and Utils.formatDate take it 0-based.
     */
    private RecoveryModel recModel = null;
    private TextView errFirstName;
    private TextView errLastName;
    private TextView errMobilePhone;
    private TextView errGender;
    private TextView errBirthDate;
    private EditText firstName;
    private EditText lastName;
    private EditText mobilePhone;
    private RadioGroup genderGroup;
    private RadioButton rbMale;
    private RadioButton rbFemale;
    private Button btnBirthDate;
    private Button btnRecover;
    private Button btnRecClose;
    private LoginModel lm = null;
    private Session session = null;
    /**
     * Each task field keeps the last started task, so starting a new one can cancel the earlier
     * one first.
     */
    private EmailRecoveryGetDataTask emailRecoveryGetDataTask = null;
    private RecreateMailboxTask recreateMailboxTask = null;
    private CreateNewSessionTask createNewSessionTask = null;
    /**
     * Progress dialog, created on the first submit and reused by later submits.
     */
    private AbvAlertDialog dlg;

    public static EmailRecoverFragment newInstance(LoginModel lm)
    {
        Bundle args = new Bundle();
        // The LoginModel travels in the arguments Bundle under "loginmodel", and onCreate reads it
        // back from there.
        args.putParcelable("loginmodel", lm);
        EmailRecoverFragment fragment = new EmailRecoverFragment();
       fragment.setArguments(args);
       return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Not cancelable, so the back key is handled by the root view's key listener set in
        // onCreateView.
        setCancelable(false);
        // The cast requires AbvSession.getContext() to be the MainActivity that owns the user
        // session.
        session = ((MainActivity) AbvSession.getContext()).getCurrentUserSession();

        // Starts empty so the date picker and submit have a model even before the server data
        // arrives.
        recModel = new RecoveryModel();
        this.setLoginModel((LoginModel)getArguments().getParcelable("loginmodel"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resized on every resume and configuration change, since rotation or pane mode can change
        // what fits.
        setSize();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setSize();
    }

    private void setSize() {
        // On a single-pane layout the dialog fills the screen with a transparent window
        // background. In multipane mode Utils.setDialogSize picks the size.
        if (!session.isMultipane) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        else {
            Utils.setDialogSize(getDialog().getWindow(), getActivity());
        }
        // FLAG_LAYOUT_NO_LIMITS lets the window be laid out beyond the screen bounds.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    private void initView() {
        Gtm.pushPageView(getActivity(), "/recovery/recover");
        // A repeated onCreateView would start a second load, so an earlier one is cancelled first.
        if (emailRecoveryGetDataTask != null)
            emailRecoveryGetDataTask.cancelTask();

        emailRecoveryGetDataTask = new EmailRecoveryGetDataTask(getActivity(), session, new AbvTaskCompleteListener() {
            @Override
            public void onTaskComplete(Object result) {
                processResult((AbvAsyncResult) result);
            }
        });
        emailRecoveryGetDataTask.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,final Bundle savedInstanceState) {
        // The load starts before the views are bound. Its result goes through initFields, which
        // writes to those views, so it must arrive after this method returns.
        initView();

        View v = inflater.inflate(R.layout.fragment_email_recover, container, false);
        errFirstName = v.findViewById(R.id.errFirstName);
        errLastName = v.findViewById(R.id.errLastName);
        errMobilePhone = v.findViewById(R.id.errMobilePhone);
        errGender = v.findViewById(R.id.errGender);
        errBirthDate = v.findViewById(R.id.errBirthDate);
        firstName = v.findViewById(R.id.firstName);
        lastName = v.findViewById(R.id.lastName);
        mobilePhone = v.findViewById(R.id.mobilePhone);
        genderGroup = v.findViewById(R.id.genderGroup);
        rbMale = v.findViewById(R.id.regMale);
        rbFemale = v.findViewById(R.id.regFemale);
        btnBirthDate = v.findViewById(R.id.regBirthDate);
        btnBirthDate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                showDatePicker();
            }
        });
        btnRecover = v.findViewById(R.id.btnRecSubmit);
        btnRecover.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                recoverEmail();
            }
        });
        btnRecClose = v.findViewById(R.id.btnRecoveryClose);
        btnRecClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                closeView();
            }
        });
        // The root view takes focus so that its key listener receives the back key.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        v.setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event )
            {
                if( keyCode == KeyEvent.KEYCODE_BACK )
                {
                    // Only the ACTION_UP of back closes the dialog. ACTION_DOWN falls through and
                    // returns false.
                    if(event.getAction() == KeyEvent.ACTION_UP)
                    {
                        closeView();
                        return true;
                    }
                }
                return false;
            }
        });
        return v;
    }

    private void processResult(AbvAsyncResult result) {
        if (result.getStatusCode() == HttpURLConnection.HTTP_OK) {
            // On success the parsed data replaces recModel. Data the parser cannot read gives
            // null; recModel is then kept and the form left untouched.
            RecoveryModel parsed = JsonUtil.recoveryDataGet(result.getResult(), new RecoveryModel());
            if (parsed != null) {
                recModel = parsed;
                initFields();
            }
        }
        else if (getActivity() != null) {
            // The error text is the status message behind a fixed prefix. The form keeps whatever
            // it showed before.
            new AbvErrorDialog(getActivity(), "111  " + result.getStatusMessage()).show();
        }
    }

    private void initFields() {
        if (recModel != null) {
            firstName.setText(recModel.getFirstName());
            lastName.setText(recModel.getLastName());
            mobilePhone.setText(recModel.getMobilePhone());
            // Gender code 1 checks female, and any other value checks male.
            if (recModel.getGender() == 1) genderGroup.check(rbFemale.getId());
            else genderGroup.check(rbMale.getId());
            // The stored month is 1-based, so it is lowered by one for formatDate: stored month 3
            // is passed as 2.
            btnBirthDate.setText(Utils.formatDate(recModel.getBirthYear(), recModel.getBirthMonth()-1, recModel.getBirthDay()));
        }
    }

    /**
     * DatePicker months run 0 to 11 and the model keeps 1 to 12. A January pick of 0 is stored as
     * 1, while the button text uses the picker's value directly.
     */
    private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

        // when dialog box is closed, below method will be called.
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            recModel.setBirthYear(selectedYear);
            recModel.setBirthMonth(selectedMonth+1);
            recModel.setBirthDay(selectedDay);
            btnBirthDate.setText(Utils.formatDate(selectedYear, selectedMonth, selectedDay));
        }
    };

    private void showDatePicker() {
        AbvDatePicker datePicker = new AbvDatePicker(getActivity(), datePickerListener);
        // Opens on the model's current date, turning the stored month back into the picker's
        // 0-based form.
        datePicker.initDatePicker(recModel.getBirthYear(), recModel.getBirthMonth()-1, recModel.getBirthDay());
        datePicker.show();
    }

    private void recoverEmail() {
        if (recModel != null) {
            recModel.setFirstName(firstName.getText().toString());
            recModel.setLastName(lastName.getText().toString());
            recModel.setMobilePhone(mobilePhone.getText().toString());
            // Female is sent as 1 and male as 2. With neither button checked, the model keeps its
            // previous gender.
            if (rbFemale.isChecked()) recModel.setGender(1);
            else if (rbMale.isChecked()) recModel.setGender(2);

            if (dlg == null)
                dlg = new AbvAlertDialog(getActivity(), "", true);
            dlg.show();

            // An earlier submit still running is cancelled before the new one starts.
            if (recreateMailboxTask != null)
                recreateMailboxTask.cancelTask();
            recreateMailboxTask = new RecreateMailboxTask(getActivity(), session, (result) -> {
                // The progress dialog is dismissed before the detach check, so it is closed on
                // every path.
                dlg.dismiss();
                // The dialog may have been closed while the task ran.
                if (getActivity() == null) {
                    return;
                }
                AbvAsyncResult res = (AbvAsyncResult) result;
                HashMap<String, String> regErrors = new HashMap<>();
                regErrors = JsonUtil.getRegErrors(res.getResult(), regErrors);
                // A parsed error map, even an empty one, refreshes every error label. Null means
                // the body could not be read and gives a generic network error.
                if (regErrors != null) {
                    processErrors(regErrors);
                    // Success marks the mailbox active and goes on to a new session.
                    // ERROR_INVALID_REGISTRATION shows only the inline field errors. Any other
                    // status also shows its message in a dialog.
                    if (res.getStatusCode() == HttpURLConnection.HTTP_OK) {
                        session.mailbox_is_active = true;
                        gotoInbox();
                    } else if (res.getStatusCode() != NetworkStatusCodes.ERROR_INVALID_REGISTRATION) {
                        new AbvErrorDialog(getActivity(), res.getStatusMessage()).show();
                    }
                }
                else {
                    new AbvErrorDialog(getActivity(), getActivity().getString(R.string.Unspecified_network_error)).show();
                }
            });
            // The request is the whole model, holding the values just copied from the form.
            recreateMailboxTask.setParams(recModel);
            recreateMailboxTask.execute();
        }
    }

    /**
     * Each of the keys fname, lname, mobile_phone, gender and bday fills and shows its label when
     * present and clears it when absent, so errors from a previous submit disappear once fixed.
     */
    private void processErrors(HashMap<String, String> regErrors) {
        if (regErrors.containsKey("fname")) {
            errFirstName.setText(regErrors.get("fname"));
            errFirstName.setVisibility(View.VISIBLE);
        }
        else {
            errFirstName.setText("");
            // The first-name label goes INVISIBLE and keeps its space, while the other labels go
            // GONE and collapse.
            errFirstName.setVisibility(View.INVISIBLE);
        }
        if (regErrors.containsKey("lname")) {
            errLastName.setText(regErrors.get("lname"));
            errLastName.setVisibility(View.VISIBLE);
        }
        else {
            errLastName.setText("");
            errLastName.setVisibility(View.GONE);
        }
        if (regErrors.containsKey("mobile_phone")) {
            errMobilePhone.setText(regErrors.get("mobile_phone"));
            errMobilePhone.setVisibility(View.VISIBLE);
        }
        else {
            errMobilePhone.setText("");
            errMobilePhone.setVisibility(View.GONE);
        }
        if (regErrors.containsKey("gender")) {
            errGender.setText(regErrors.get("gender"));
            errGender.setVisibility(View.VISIBLE);
        }
        else {
            errGender.setText("");
            errGender.setVisibility(View.GONE);
        }
        if (regErrors.containsKey("bday")) {
            errBirthDate.setText(regErrors.get("bday"));
            errBirthDate.setVisibility(View.VISIBLE);
        }
        else {
            errBirthDate.setText("");
            errBirthDate.setVisibility(View.GONE);
        }
    }

    private void closeView() {
        // Closing abandons the recovery. The session is cleared, the profile stops being the
        // default both in memory and in the database, and MainActivity rebuilds its view after the
        // dialog is dismissed.
        session.clearSession();
        session.userProfile.setIsDefault(false);
        AbvDbUtils.profilesRemoveDefault(getActivity());
        dismiss();
        ((MainActivity) AbvSession.getContext()).initView(true);
    }

    private void setLoginModel(LoginModel lm) {
        this.lm = lm;
    }

    private void gotoInbox() {
        if (createNewSessionTask != null)
            createNewSessionTask.cancelTask();
        // The stored refresh token is used to get new tokens for the recreated mailbox.
        createNewSessionTask = new CreateNewSessionTask(getActivity(), session, (result) -> {
            // The dialog may have been closed while the task ran.
            if (getActivity() == null) {
                return;
            }
            AbvAsyncResult res = (AbvAsyncResult) result;
            if (res.getStatusCode() == HttpURLConnection.HTTP_OK) {
                ProfileModel pm = JsonUtil.proccessLoginResult(getActivity(), res.getResult(), new ProfileModel());
                // The new access and refresh tokens replace the old ones, and the profile is
                // marked active and default before updateDB stores it.
                session.userProfile.setTokenAccess(pm.getTokenAccess());
                session.userProfile.setTokenRefresh(pm.getTokenRefresh());
                session.userProfile.setIsMailActive(true);
                session.userProfile.setIsDefault(true);
                session.updateDB(getActivity());
                // After dismissing, MainActivity gets a fresh LoginModel and rebuilds its view.
                dismiss();
                ((MainActivity) AbvSession.getContext()).setLoginModel(new LoginModel());
                ((MainActivity) AbvSession.getContext()).initView(true);
            }
            else {
                // On failure the message is shown and the dialog closes as if the user had
                // cancelled, which also clears the session.
                new AbvErrorDialog(getActivity(), res.getStatusMessage()).show();
                closeView();
            }
        });
        createNewSessionTask.setParams(session.userProfile.getTokenRefresh());
        createNewSessionTask.execute();
    }
}
