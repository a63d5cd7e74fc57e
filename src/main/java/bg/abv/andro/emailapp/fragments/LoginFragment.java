package bg.abv.andro.emailapp.fragments;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.DialogFragment;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.asynctask.AbvAsyncResult;
import bg.abv.andro.emailapp.asynctask.CaptchaLoadTask;
import bg.abv.andro.emailapp.asynctask.LoginTask;
import bg.abv.andro.emailapp.database.AbvDbUtils;
import bg.abv.andro.emailapp.dialog.AbvErrorDialog;
import bg.abv.andro.emailapp.gtm.Gtm;
import bg.abv.andro.emailapp.listeners.AbvTaskCompleteListener;
import bg.abv.andro.emailapp.model.LoginModel;
import bg.abv.andro.emailapp.model.ProfileModel;
import bg.abv.andro.emailapp.network.NetworkStatusCodes;
import bg.abv.andro.emailapp.offline.OfflineData;
import bg.abv.andro.emailapp.other.Constants;
import bg.abv.andro.emailapp.other.JsonUtil;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

import java.net.HttpURLConnection;

/**
 * Implements UI for user login with user name, password and captcha answer
 * Represents a dialog fragment activity.
 * <p/>
 * sets following global variables: loginTask for LoginTask object
 * for initiating and running background thread for user login,
 * loginModel for LoginModel object for storing user credentials,
 * emailEditText, passwordEditText, captchaAnsw,
 * signInBtn, captchLayout for displaying captcha, errorTextView,
 * captcha - image view for captcha, btnCaptchaReload, btnNewProfile,
 * btnForgottenPass.
 */
public class LoginFragment extends DialogFragment {
    /* Sets default variables */
    private LoginModel loginModel = null;
    /**
     * The captcha views stay hidden until the server answers with a captcha status.
     */
    private EditText emailEditText;
    private EditText passwordEditText;
    private EditText captchaAnsw;
    private Button signInBtn;
    private ImageView captcha;
    private LinearLayout captchLayout;
    private TextView errorTextView;
    private TextView btnForgottenPass;
    private TextView btnNewProfile;
    private ImageView btnCaptchaReload;
    /**
     * These three fields come from the fragment arguments in onCreate; userName is the empty
     * string until then.
     */
    private boolean showHeader = false;
    private String userName = "";
    private Boolean backStack = false;
    private Session session = null;

    private LoginTask loginTask = null;
    private CaptchaLoadTask captchaLoadTask = null;

    /**
     * Factory method to create new LoginFragment
     * Supply showHeader, userName and backStack
     * via args and pass them to the fragment
     *
     * @param showHeader - Boolean, show/hide close and arrow back button
     * @param userName Default user name to prepopulate userName field
     * @param backStack - Boolean, close goes back through the activity when no profiles exist
     *
     * @return LoginFragment object
     */
    public static LoginFragment newInstance(boolean showHeader, String userName, boolean backStack) {
        // The argument keys here must match the ones read back in onCreate.
        Bundle args = new Bundle();
        args.putBoolean("showheader", showHeader);
        args.putString("username", userName);
        args.putBoolean("addtobackstack", backStack);
        LoginFragment lf = new LoginFragment();
        lf.setArguments(args);
        return lf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The instance is retained across rotation; onDestroyView clears the dismiss message so
        // the dialog is not closed during that change.
        setRetainInstance(true);

        setStyle(DialogFragment.STYLE_NO_TITLE, 0);

        // Not cancelable, so back presses go through the key listener set in onStart, which calls
        // close().
        setCancelable(false);

        session = ((MainActivity) AbvSession.getContext()).getCurrentUserSession();

        setShowHeader(getArguments().getBoolean("showheader"));
        // Bundle.getString returns null when the key is absent, and onCreateView calls
        // userName.trim(), so callers must always pass a non-null user name.
        setUserName(getArguments().getString("username"));
        setBackStack(getArguments().getBoolean("addtobackstack"));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The session may be null here if it was not ready in onCreate, so it is fetched again
        // before setSize reads it.
        if (session == null) {
            session = ((MainActivity) AbvSession.getContext()).getCurrentUserSession();
        }
        setSize();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setSize();
    }

    /* A callback method for creating and returning the view hierarchy
       associated with the fragment. This is when we inflate the layout and get
       references for the views inside it. Also set the event listeners. */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        Gtm.pushPageView(AbvSession.getContext(), "/login/login");

        // Defines the xml file for the fragment
        View v = inflater.inflate(R.layout.fragment_login, container, false);

        // Setup UI elements
        emailEditText = v.findViewById(R.id.email);
        passwordEditText = v.findViewById(R.id.password);
        errorTextView = v.findViewById(R.id.error_TextView);
        signInBtn = v.findViewById(R.id.sign_in_button);
        captcha = v.findViewById(R.id.captchaImage);
        btnCaptchaReload = v.findViewById(R.id.btnCaptchaReload);
        captchaAnsw = v.findViewById(R.id.captchAnsw);
        captchLayout = v.findViewById(R.id.captchLayout);

        // Pre populate user name and email fields if user name is
        // passed via argument
        if (!userName.trim().isEmpty()) {
            // A prefilled name means the login is for an existing profile, so the field is locked
            // to that account.
            emailEditText.setText(userName);
            //field is disabled to prevent adding user name for profile
            // which already exists
            emailEditText.setEnabled(false);
        }
        //otherwise user name is not predefined
        else {
            emailEditText.setEnabled(true);
            //when user type email field remove prompt(hint) text
            emailEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean set) {
                    if (set) {
                        emailEditText.setHint("");
                    } else {
                        if (emailEditText.getText().toString().trim().isEmpty()) {
                            emailEditText.setHint(R.string.prompt_user);
                        }
                    }
                }
            });

            //when editing email hide error message if exist
            emailEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(
                        CharSequence s, int start, int count, int after) {
                }
                @Override
                public void onTextChanged(
                        CharSequence s, int start, int before, int count) {
                    // Any edit hides an earlier error so a stale message does not stay under
                    // corrected input.
                    if (errorTextView.getVisibility() == View.VISIBLE) {
                        errorTextView.setVisibility(View.INVISIBLE);
                    }
                }
                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }

        // When user type password field remove prompt(hint) text
        passwordEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean set) {
                if (set) {
                    passwordEditText.setHint("");
                } else {
                    if (passwordEditText.getText().toString().trim().isEmpty()) {
                        passwordEditText.setHint(R.string.prompt_password);
                    }
                }
            }
        });

        //when editing password hide error message if exist
        passwordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(
                    CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(
                    CharSequence s, int start, int before, int count) {
                if (errorTextView.getVisibility() == View.VISIBLE) {
                    errorTextView.setVisibility(View.INVISIBLE);
                }
            }
            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        /*
         * If user clicks Forgotten button in login dialog will load Fragment
         * in Main activity to open link for reset password.
         */
        btnForgottenPass = v.findViewById(R.id.forgotten_pass_button);
        btnForgottenPass.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((MainActivity) AbvSession.getContext()).lostPassword("https://passport.mailservice.example/app/profiles/lostpass?noHeader=true");
            }
        });

        btnNewProfile = v.findViewById(R.id.add_profile_button);
        btnNewProfile.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                ((MainActivity) AbvSession.getContext()).registration();
            }
        });
        // The new-profile button shows only when no user name was given, that is, when the login
        // is not for an existing profile.
        if (userName.isEmpty()) {
            btnNewProfile.setVisibility(View.VISIBLE);
        }
        else {
            btnNewProfile.setVisibility(View.GONE);
        }

        /*
         * If user clicks sign in button will run performLogin method in
         * order to run Login AsyncTask
         */
        signInBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                performLogin();
            }
        });

        btnCaptchaReload.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                loadCaptcha();
            }
        });

        if (showHeader) {
            View viewHeader = v.findViewById(R.id.headerLogin);
            viewHeader.setVisibility(View.VISIBLE);
            Button headerClose = v.findViewById(R.id.btnLoginClose);
            // On tablets the header button shows a close icon; on handsets it shows a back arrow.
            if (session.isMultipane) {
                headerClose.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icons_big_close2, null));
            } else {
                headerClose.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.icons_big_arrow2, null));
            }
            headerClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    close();
                }
            });
        } else {
            //hide header
            View viewHeader = v.findViewById(R.id.headerLogin);
            viewHeader.setVisibility(View.INVISIBLE);
        }

        return v;
    }

    /**
     * Method to start LoginTask AsyncTask
     * It creates new LoginModel based on email or user name
     * and password entered. It is used to validate user with the authentication service
     */
    private void performLogin() {

        // The inputs are trimmed, so leading or trailing spaces in the password are dropped before
        // sending.
        loginModel = new LoginModel();
        loginModel.setUserName(emailEditText.getText().toString().trim());
        loginModel.setPassword(passwordEditText.getText().toString().trim());
        loginModel.setCaptchaAnsw(captchaAnsw.getText().toString().trim());

        // Checks if Async is already started
        if ((loginTask != null)
                && (loginTask.getAbvTask().getStatus() != null)
                && (loginTask.getAbvTask().getStatus() == AsyncTask.Status.RUNNING)) {
            return;
        }

        // Run LoginTask Async
        loginTask = new LoginTask(getActivity(), session, new AbvTaskCompleteListener() {
            @Override
            public void onTaskComplete(Object o) {
                onLoginComplete((AbvAsyncResult) o);
            }
        });
        loginTask.setParams(loginModel);
        loginTask.execute();

    }

    /**
     * Callback method running on the LoginTask complete
     * - Populates new profile model based on proccessLoginResult response
     * - On error condition it put error message like you entered wrong username or password
     */
    public void onLoginComplete(AbvAsyncResult result) {
        if (result.getStatusCode() == HttpURLConnection.HTTP_OK) {
            ProfileModel loginProfile = new ProfileModel();
            loginProfile = JsonUtil.proccessLoginResult(getActivity(), result.getResult(), loginProfile);
            // A 200 response still counts as failure unless both tokens are non-empty; in that
            // case the error line keeps its current text.
            if (loginProfile.getTokenRefresh().isEmpty() || loginProfile.getTokenAccess().isEmpty()) {
                errorTextView.setVisibility(View.VISIBLE);
            }
            else {
                errorTextView.setVisibility(View.INVISIBLE);
                captchLayout.setVisibility(View.GONE);

                // Offline data is stored from the current session before setupSession may clear it
                // for a different user.
                OfflineData.storeData(getActivity(), session);

                // setupSession reads and writes userProfile, so it must exist beforehand.
                if (session.userProfile == null) {
                    session.userProfile = new ProfileModel();
                }
                setupSession(loginProfile);
                //on success login update loginModel
                ((MainActivity)AbvSession.getContext()).setLoginModel(loginModel);
                ((MainActivity)AbvSession.getContext()).hideAllFragments();
                ((MainActivity)AbvSession.getContext()).unlockNavDrawer();
                // The dialog closes before initView rebuilds the main screen for the logged-in
                // user.
                dismiss();
                ((MainActivity)AbvSession.getContext()).initView(true);
            }
        }
        else if(result.getStatusCode() == NetworkStatusCodes.ERROR_INVALID_LOGIN
                || result.getStatusCode() == NetworkStatusCodes.ERROR_USER_LOCKED
                || result.getStatusCode() == NetworkStatusCodes.ERROR_INVALID_LOGIN_CAPTCHA
                || result.getStatusCode() == NetworkStatusCodes.ERROR_USER_BLOCKED) {
            errorTextView.setText(Utils.fromHtml(result.getStatusMessage()));
            //display email validation message under login form
            if(result.getStatusCode() == NetworkStatusCodes.ERROR_USER_BLOCKED){
                errorTextView.setTextSize(14);
                errorTextView.setGravity(2);
                Utils.stripUnderlines(errorTextView);
                errorTextView.setMovementMethod(LinkMovementMethod.getInstance());
            }
            errorTextView.setVisibility(View.VISIBLE);

            // captcha is required
            if (result.getStatusCode() == NetworkStatusCodes.ERROR_INVALID_LOGIN_CAPTCHA
                || result.getStatusCode() == NetworkStatusCodes.ERROR_USER_LOCKED) {
                // A captcha status shows the captcha block and loads a fresh image; the other
                // codes hide it.
                captchLayout.setVisibility(View.VISIBLE);
                loadCaptcha();
            }
            else{
                captchLayout.setVisibility(View.GONE);
            }

            Gtm.pushPageView(getActivity(), "/login/wrong-credentials");
        }
        else {
            new AbvErrorDialog(getActivity(), result.getStatusMessage()).show();
        }

    }

    /**
     * Setup new session based on login model user name if exist
     *
     * @param profile ProfileModel
     */
    private void setupSession(ProfileModel profile) {
        // Different user login, not refreshing existing user
        //else just refresh tokens
        if(!Utils.getEmailFromUserName(loginModel.getUserName()).equals(session.userProfile.getEmail())) {
            // An open draft is processed before clearSession so it is not lost with the previous
            // user's state.
            if (session.isComposing()) {
                ((MainActivity) AbvSession.getContext()).getComposeFragment().processMessage(true);
            }
            session.clearSession();
            session.userProfile.setEmail(Utils.getEmailFromUserName(loginModel.getUserName()));

            //remove previous default and set new login as default
            AbvDbUtils.profilesRemoveDefault(getActivity());
            session.userProfile.setIsDefault(true);

            // A new user starts in folder id 10 under the matching display name.
            session.currFolderId = Constants.FOLDER_INBOX_ID;
            session.currFolderName = "Кутия";
        }

        session.userProfile.setTokenAccess(profile.getTokenAccess());
        session.userProfile.setTokenRefresh(profile.getTokenRefresh());
        session.userProfile.setFirstName(profile.getFirstName());
        session.userProfile.setLastName(profile.getLastName());

        // Tokens and names are written to the session profile first, so updateDB saves the new
        // values.
        session.updateDB(getActivity());
    }

    private void loadCaptcha() {
        if (captchaLoadTask != null) {
            // Any pending captcha load is cancelled so an older image cannot overwrite the newer
            // one.
            captchaLoadTask.cancelTask();
        }
        captchaLoadTask = new CaptchaLoadTask(getActivity(), session, new AbvTaskCompleteListener() {
            @Override
            public void onTaskComplete(Object o) {
                if (o != null) {
                    // A null result leaves the current image in place.
                    captcha.setImageBitmap((Bitmap) o);
                }
            }
        });
        captchaLoadTask.setParams(Constants.CAPTCHA_LOGIN);
        captchaLoadTask.execute();
    }


    private void setShowHeader(boolean showHeader) {
        this.showHeader = showHeader;
    }

    private void setUserName(String userName) {
        this.userName = userName;
    }

    private void setBackStack(boolean backStack) {
        this.backStack = backStack;
    }

    /**
     * On the handset will set Fragment to 100%
     * On the tablet will apply the dialog size from Utils
     */
    private void setSize() {
        // The dialog can be null here, for example when the fragment is not shown as a dialog, so
        // sizing is skipped.
        if(getDialog() == null){
            return;
        }
        if (!session.isMultipane) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else { //tablet view
            Utils.setDialogSize(getDialog().getWindow(), getActivity());
        }
    }

    /**
     * Close will remove notification intent and dismiss login if default profile exists
     * otherwise it will display profiles manager
     */
    private void close() {
        Utils.hideKeyboard(getActivity(), getView());

        // With saved profiles, a default profile just closes the login; otherwise the notification
        // extras are removed so they are not handled again, and the profile manager opens.
        if (session.profilesList.size() > 0){
            if(session.userProfile.isDefault()) {
                dismiss();
            }
            else {
                getActivity().getIntent().removeExtra("notification_message");
                getActivity().getIntent().removeExtra("error_send");
                ((MainActivity) AbvSession.getContext()).openProfileManager(false, false);
            }
        }
        else {
            // With no profiles, the backStack flag decides whether close goes back through the
            // activity.
            if(backStack){
                getActivity().onBackPressed();
            }
            else {
                // The default is cleared only when the activity was not started from a
                // notification.
                if (!getActivity().getIntent().hasExtra("notification_message")){
                    AbvDbUtils.profilesRemoveDefault(getActivity());
                }
                //on tablet close login
                if(session.isMultipane){
                    getActivity().onBackPressed();
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Close login or open profiles manager
        // if user has default profile
        View view = getView();
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    // The event is not consumed, so back is also passed on after close() runs.
                    close();
                }

                return false;
            }
        });
    }

    @Override
    public void onDestroyView()
    {
        // Prevent dialog from dismiss on orientation change
        if ((getDialog() != null) && getRetainInstance())
            getDialog().setDismissMessage(null);
        super.onDestroyView();
    }

}
