package bg.abv.andro.emailapp.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.asynctask.CaptchaLoadTask;
import bg.abv.andro.emailapp.asynctask.RegistrationTask;
import bg.abv.andro.emailapp.dialog.AbvDatePicker;
import bg.abv.andro.emailapp.model.RegistrationModel;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

import java.net.HttpURLConnection;

/**
 * New account: collects RegistrationModel's fields and the captcha answer and runs
 * RegistrationTask; on success the login screen opens for the new user name.
 */
public class RegistrationFragment extends DialogFragment {
    private View view;
    private Session session;

    public static RegistrationFragment newInstance() {
        return new RegistrationFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        session = ((MainActivity) AbvSession.getContext()).getCurrentUserSession();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_registration, container, false);
        view.findViewById(R.id.regSubmit).setOnClickListener(v -> register());
        view.findViewById(R.id.regClose).setOnClickListener(v -> dismiss());
        view.findViewById(R.id.regCaptchaReload).setOnClickListener(v -> loadCaptcha());
        view.findViewById(R.id.regBirthDate).setOnClickListener(v -> showDatePicker());
        loadCaptcha();
        return view;
    }

    private String text(int id) {
        return ((TextView) view.findViewById(id)).getText().toString().trim();
    }

    /** The birth date is picked, as on the recovery screen, so RegistrationTask gets dd.mm.yyyy. */
    private void showDatePicker() {
        AbvDatePicker datePicker = new AbvDatePicker(getActivity(), (picker, year, month, day) ->
                ((TextView) view.findViewById(R.id.regBirthDate)).setText(Utils.formatDate(year, month, day)));
        datePicker.initDatePicker(0, -1, 0);
        datePicker.show();
    }

    private void register() {
        RegistrationModel model = new RegistrationModel();
        model.setUserName(text(R.id.regUserName));
        model.setPassword(text(R.id.regPassword));
        model.setPhoneReg(((CheckBox) view.findViewById(R.id.regPhoneRecovery)).isChecked());
        model.setMobilePhone(text(R.id.regMobilePhone));
        model.setSecrQuestion(text(R.id.regQuestion));
        model.setSecrAnswer(text(R.id.regAnswer));
        model.setAltEmail(text(R.id.regAltEmail));
        model.setFirstName(text(R.id.regFirstName));
        model.setLastName(text(R.id.regLastName));
        model.setGender(((RadioGroup) view.findViewById(R.id.regGender)).getCheckedRadioButtonId() == R.id.regFemale ? 1 : 2);
        model.setBirthDate(text(R.id.regBirthDate));
        model.setCaptchaAnswer(text(R.id.regCaptchaAnswer));

        RegistrationTask task = new RegistrationTask(getActivity(), session, result -> {
            AbvAsyncResult res = (AbvAsyncResult) result;
            if (res.getStatusCode() == HttpURLConnection.HTTP_OK) {
                dismiss();
                ((MainActivity) AbvSession.getContext()).loadLoginFragment(model.getUserName(), true, true);
            } else {
                TextView error = view.findViewById(R.id.regError);
                error.setText(res.getStatusMessage());
                error.setVisibility(View.VISIBLE);
                loadCaptcha();
            }
        });
        task.setParams(model);
        task.execute();
    }

    private void loadCaptcha() {
        CaptchaLoadTask task = new CaptchaLoadTask(getActivity(), session, result -> {
            if (result != null && view != null) {
                ((ImageView) view.findViewById(R.id.regCaptcha)).setImageBitmap((Bitmap) result);
            }
        });
        task.setParams(Constants.CAPTCHA_REG);
        task.execute();
    }
}
