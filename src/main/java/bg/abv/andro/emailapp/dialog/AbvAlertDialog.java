/*
 * A borderless, non-cancelable dialog with a transparent, undimmed window whose progress spinner
 * appears only after a short delay. The constructors only store the context and the spinner flag.
 * The views and the Handler are set up in onCreate, which Dialog runs on the first show, so
 * spinnerVisible needs show() to have run first. show() then reapplies the stored flag, and onStop
 * drops any delayed show still waiting.
 */
package bg.abv.andro.emailapp.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import bg.abv.andro.emailapp.R;

public class AbvAlertDialog extends Dialog {

    private ProgressBar progressSpinner;
    /**
     * Holds the last requested spinner state, so every later show() restores it.
     */
    private boolean showSpinner = false;
    /**
     * Stays null until onCreate runs, which is why onStop checks it before use.
     */
    private Handler handler = null;
    private TextView messageView;
    private Context context;

    public AbvAlertDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    public AbvAlertDialog(@NonNull Context context, String message) {
        super(context);
        this.context = context;
    }

    public AbvAlertDialog(@NonNull Context context, String message, boolean showSpinner) {
        super(context);
        this.context = context;
        this.showSpinner = showSpinner;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alert_dialog_layout);
        setCancelable(false);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        progressSpinner = findViewById(R.id.progressSpinner);
        // A no-argument Handler binds to the current thread's looper, the UI thread here, so the
        // delayed Runnable updates the spinner on that thread.
        handler = new Handler();
    }

    /**
     * Showing is delayed 250 ms, while hiding is immediate. A hide that comes before the delay
     * runs cancels the pending show.
     */
    public void spinnerVisible(final boolean isVisible) {
        if (isVisible) {
            handler.postDelayed(new Runnable() {
                public void run() {
                    progressSpinner.setVisibility(View.VISIBLE);
                }
            }, 250);
        } else {
            // Passing null clears every pending post on this handler, so any delayed show is
            // dropped.
            handler.removeCallbacksAndMessages(null);
            progressSpinner.setVisibility(View.GONE);
        }
        showSpinner = isVisible;
    }

    @Override
    public void show() {
        // super.show() triggers onCreate on the first show, which sets handler and
        // progressSpinner; calling spinnerVisible before it would use null fields.
        super.show();
        spinnerVisible(showSpinner);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (context != null && isShowing()) {
            if (handler != null)
                handler.removeCallbacksAndMessages(null);
        }
    }

}
