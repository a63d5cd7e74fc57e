/*
 * A non-cancelable dialog lists the stored profiles, lets the user add one through the login
 * screen when a network is available, and controls how the user may leave. When the view is built,
 * it reloads the session's shared profile list from the database and marks the default profile.
 * Its size depends on the session's multipane flag and is applied again on resume and on
 * configuration changes. The close button and the back key both go through close(), which
 * dismisses only once a default profile exists and otherwise asks the user to pick one or exit the
 * app.
 */
package bg.abv.andro.emailapp.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.adapter.SettingsProfileListAdapter;
import bg.abv.andro.emailapp.database.AbvDbUtils;
import bg.abv.andro.emailapp.network.NetworkChangeReceiver;
import bg.abv.andro.emailapp.other.Utils;
import bg.abv.andro.emailapp.session.AbvSession;
import bg.abv.andro.emailapp.session.Session;

public class ProfilesFragment extends DialogFragment {

	private Session session = null;
	private ListView profilesList;
	private Button btnProfilesClose;
	private LinearLayout profilesAdd;
	private SettingsProfileListAdapter mListAdapter;

	private boolean isFromShortcut = false;

	/**
	 * The flag travels in the arguments bundle so it survives fragment recreation. onCreate reads
	 * it without a null check, so the fragment must be built through this factory.
	 */
	public static ProfilesFragment newInstance(boolean isFromShortcut) {
		Bundle args = new Bundle();
		args.putBoolean("isfromshortcut", isFromShortcut);
		ProfilesFragment fragment = new ProfilesFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setStyle(DialogFragment.STYLE_NO_TITLE, 0);
		// Back presses and outside touches no longer dismiss the dialog on their own. Back is
		// handled by the key listener in onCreateView, which routes it through close().
		setCancelable(false);

		// The session comes from the context cast to MainActivity. setSize and close both read it,
		// so it must be set here before the dialog is shown.
		session = ((MainActivity) AbvSession.getContext()).getCurrentUserSession();
		isFromShortcut = getArguments().getBoolean("isfromshortcut");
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
		// In single-pane mode the dialog fills the window with a transparent background. Otherwise
		// Utils sizes it for the activity.
		if(!session.isMultipane) {
			getDialog().getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
			getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		}
		else {
			Utils.setDialogSize(getDialog().getWindow(), getActivity());
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_profiles, container, false);

		// The shared list is cleared first and then refilled from the database, so entries are not
		// appended twice. The default is set only after the list is filled.
		session.profilesList.clear();
		session.profilesList = AbvDbUtils.profilesGetList(getActivity(), session.profilesList);
		session.setDefaultProfile();

		mListAdapter = new SettingsProfileListAdapter(getActivity(), this);
		profilesList = rootView.findViewById(R.id.profilesListView);
		profilesList.setAdapter(mListAdapter);

		btnProfilesClose = rootView.findViewById(R.id.btnProfilesClose);
		btnProfilesClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				close();
			}
		});

		profilesAdd = rootView.findViewById(R.id.settingsProfileAdd);
		profilesAdd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (NetworkChangeReceiver.isConnected(getActivity())) {
					((MainActivity) AbvSession.getContext()).loadLoginFragment("", true, true);
				}
				else {
					Utils.displayNoNetwork(getActivity());
				}
			}
		});

		// The root view must be focusable and focused, or it never receives the back key event.
		rootView.setFocusableInTouchMode(true);
		rootView.requestFocus();
		rootView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if( keyCode == KeyEvent.KEYCODE_BACK )
				{
					// Only the key release triggers close, so one press closes once, and returning
					// true consumes it. Any other key returns false.
					if( event.getAction() == KeyEvent.ACTION_UP ) {
						close();
						return true;
					}
				}
				return false;
			}
		} );

		return rootView;
	}

	private void close() {
		// The dialog stays open unless the session's current profile exists and is the default.
		if(session.userProfile != null && session.userProfile.isDefault()) {

			// When opened from a shortcut, the inbox and activity setup calls run before
			// dismissing.
			if(isFromShortcut) {

				((MainActivity) AbvSession.getContext()).loadInbox();
				((MainActivity) AbvSession.getContext()).bootstrap(false);

				((MainActivity) AbvSession.getContext()).setShouldLoadInbox(true);
				((MainActivity) AbvSession.getContext()).unlockNavDrawer();
				((MainActivity) AbvSession.getContext()).inboxLogToGtm();
				((MainActivity) AbvSession.getContext()).inboxLoadBanner();
			}
			
			dismiss();
		}
		else {
			// With no default profile, an alert offers OK, which only closes the alert and leaves
			// the list open, or Exit, which finishes the activity.
			AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
			alert.setTitle(R.string.lbl_select_profile)
			.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) { }
			})
			.setNegativeButton(R.string.lbl_exit, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialogInterface, int i) {
					((MainActivity) AbvSession.getContext()).finish();
				}
			});
			AlertDialog alertDialog = alert.create();
			alertDialog.show();
		}
	}

}
