/*
 * Base dialog fragment that gives each subclass a retained, untitled, non-cancelable dialog tied
 * to the current user's session. It also sizes the dialog's window by layout mode. onCreate
 * fetches the session, and setSize reads it on every resume and configuration change. Subclasses
 * inherit the shared session field and the choice of window animation.
 */
package bg.abv.andro.emailapp.fragments;

import android.app.Dialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;

import androidx.fragment.app.DialogFragment;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

public class AbvDialogFragment extends DialogFragment {

    protected Session session = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
        setCancelable(false);
        // Assumes the context AbvSession returns is a MainActivity; any other context throws
        // ClassCastException here.
        session = ((MainActivity) AbvSession.getContext()).getCurrentUserSession();
    }

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		if(this instanceof SettingsFragment) {
			dialog.getWindow().getAttributes().windowAnimations = R.style.settingsFragmentAnimation;
		}
		else {
			dialog.getWindow().getAttributes().windowAnimations = R.style.dialogFragmentAnimation;
		}
		return dialog;
	}

	@Override
    public void onResume() {
        super.onResume();
        setSize();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setSize();
    }

    private void setSize() {
        // In single pane the dialog fills the whole window on a transparent background; in
        // multipane the sizing is left to Utils.setDialogSize.
        if (!session.isMultipane) {
            getDialog().getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        } else {
            Utils.setDialogSize(getDialog().getWindow(), getActivity());
        }
    }
    @Override
    public void onDestroyView() {
        // A retained fragment keeps its dialog across a configuration change; clearing the dismiss
        // message stops the view teardown from dismissing that dialog.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
