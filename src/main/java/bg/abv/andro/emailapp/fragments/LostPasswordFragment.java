/*
 * Shows the lost-password web page in a dialog, loading the URL given to newInstance into a
 * WebView once the view is built. Only addresses in the lost-password path load inside the
 * WebView; other links go to an outside app. A failed load is noted by onReceivedError and handled
 * in onPageFinished, which blanks the page and shows an error dialog whose OK closes this dialog
 * too. The page's script can reach the object registered as abvapp, and the window is sized from
 * the session's layout mode on each resume and configuration change.
 */
package bg.abv.andro.emailapp.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.other.LostPassWebInterface;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

public class LostPasswordFragment extends DialogFragment {

    private View view;
    private Session session = null;
    private WebView webViewLostPass;
    private String mUrl = "";

    private ProgressBar pBar = null;
    /**
     * Set by onReceivedError and read by onPageFinished for the same load; onPageStarted clears it
     * so an error from an earlier load does not carry over.
     */
    private boolean bLoadError = false;

    /**
     * The URL travels in the arguments bundle so it survives the fragment being recreated;
     * onCreate reads it back under the same "url" key.
     */
    public static LostPasswordFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        LostPasswordFragment fragment = new LostPasswordFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        // Not cancelable, so back and outside taps do not close the dialog by themselves; the
        // close button, the back-key listener and the error dialog call dismiss instead.
        setCancelable(false);
        // Throws ClassCastException unless AbvSession.getContext() returns a MainActivity.
        session = ((MainActivity) AbvSession.getContext()).getCurrentUserSession();
        setUrl(getArguments().getString("url"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_lost_password, container, false);
        Button back = view.findViewById(R.id.btnLostPassClose);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.hideKeyboard(getActivity(), v);
                dismiss();
            }
        });
        pBar = view.findViewById(R.id.lPwdPbar);

        webViewLostPass = view.findViewById(R.id.lostpassWV);
        webViewLostPass.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // pages outside the lost password flow open in an external app
                if (url == null || url.startsWith("https://passport.mailhost.example/app/profiles/lostpass")) {
                    return false;
                } else {
                    view.getContext().startActivity(
                            new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
            }

            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                bLoadError = false;
                pBar.setVisibility(View.VISIBLE);

            }

            public void onPageFinished(WebView view, String url) {
                // Only a load that hit onReceivedError takes this branch: the broken page is
                // replaced by about:blank and the error dialog is shown.
                if (bLoadError) {
                    bLoadError = false;
                    view.loadUrl("about:blank");
                    displayError(getActivity().getResources().getString(R.string.error_no_network));

                }
                pBar.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                bLoadError = true;
            }
        });
        // JavaScript must be on for the page to reach the abvapp interface; scripts may not open
        // windows, and the zoom controls are hidden.
        webViewLostPass.getSettings().setJavaScriptEnabled(true);
        webViewLostPass.addJavascriptInterface(new LostPassWebInterface(this), "abvapp");
        webViewLostPass.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        webViewLostPass.getSettings().setBuiltInZoomControls(false);
        webViewLostPass.getSettings().setDisplayZoomControls(false);
        webViewLostPass.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // With overview mode and an initial scale of 0, the WebView uses its default scale and
        // zooms out to fit the page width.
        webViewLostPass.getSettings().setLoadWithOverviewMode(true);
        webViewLostPass.setInitialScale(0);
        // Cache, history and saved form data are cleared before the load, so each opening starts
        // without data from an earlier visit.
        webViewLostPass.clearCache(true);
        webViewLostPass.clearHistory();
        webViewLostPass.clearFormData();
        webViewLostPass.loadUrl(mUrl);

        // take focus so the back key reaches the key listener
        view.setFocusableInTouchMode(true);
        view.requestFocus();

        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of back is handled, so one press dismisses once; other keys
                // return false and pass on.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                    dismiss();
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
        if (session == null)
            session = ((MainActivity) AbvSession.getContext()).getCurrentUserSession();
        setSize();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setSize();
    }

    /**
     * Three cases: single pane gets a full-screen transparent window; multipane with at least one
     * profile uses the shared dialog size from Utils; multipane with no profiles goes full screen
     * and also hides the activity's inbox container.
     */
    private void setSize() {
        if (!session.isMultipane) {
            getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            if (session.profilesList.size() > 0) {
                Utils.setDialogSize(getDialog().getWindow(), getActivity());
            } else {
                getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT);
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                ((MainActivity) AbvSession.getContext()).hideInboxContainer();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (webViewLostPass != null)
            webViewLostPass.destroy();
    }

    private void setUrl(String url){
        mUrl = url;
    }

    /**
     * Closes this dialog and opens login with the given email; the true/false flags are passed to
     * loadLoginFragment as given. The page calls in on the WebView's thread, so this runs on the
     * main thread, where fragments are made.
     */
    public void loadLogin(String email) {
        getActivity().runOnUiThread(() -> {
            dismiss();
            ((MainActivity) AbvSession.getContext()).loadLoginFragment(email, true,false);
        });
    }

    private void displayError(String errorMsg) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(getActivity());
        // The alert is not cancelable, so OK is the only way out, and it closes this fragment as
        // well as the alert.
        builder1.setMessage(errorMsg)
                .setTitle(R.string.error)
                .setCancelable(false)
                .setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(
                                    DialogInterface dialog,
                                    int which) {
                                dismiss();
                            }
                        });
        AlertDialog alert = builder1.create();
        alert.show();
    }
}
