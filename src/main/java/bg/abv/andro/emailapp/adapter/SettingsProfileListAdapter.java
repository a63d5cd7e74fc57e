/*
 * Renders each profile as a row with a name, an email, a default marker and a delete button, and
 * routes taps to MainActivity. Tapping a row switches to that profile; tapping delete runs
 * removeProfile. removeProfile logs the profile out, deletes it from the database and reloads
 * profilesList. Then it either resets the app when no profiles remain or refreshes this list and
 * the activity's own profile list.
 */
package bg.abv.andro.emailapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.activities.MainActivity;
import bg.abv.andro.emailapp.database.AbvDbUtils;
import bg.abv.andro.emailapp.fragments.ProfilesFragment;
import bg.abv.andro.emailapp.gtm.Gtm;
import bg.abv.andro.emailapp.model.ProfileModel;
import bg.abv.andro.emailapp.session.Session;

/**
 * Lists the profiles held in the session's profilesList; the adapter keeps no copy, so it always
 * reflects the session's current list.
 */
public class SettingsProfileListAdapter extends BaseAdapter {

	Context mContext;
	ProfilesFragment mFragment;
	Session session;

	public SettingsProfileListAdapter(Context context, ProfilesFragment fragment) {
		this.mContext = context;
		this.mFragment = fragment;
		// The context must be a MainActivity. The session reference is kept, so when removeProfile
		// replaces profilesList on this same session, the adapter still sees the new list.
		this.session = ((MainActivity) context).getCurrentUserSession();
	}

	@Override
	public int getCount() {
		// A null profilesList gives zero rows, so the list has no position to request from getItem
		// or getView.
		return session.profilesList != null ? session.profilesList.size() : 0;
	}

	@Override
	public ProfileModel getItem(int position) {
		return session.profilesList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new row is inflated on every call and convertView is ignored.
		convertView = inflater.inflate(R.layout.settings_profiles_list_item,
				parent, false);

		ProfileModel pm = session.profilesList.get(position);

		ImageView imgDefault = (ImageView) convertView
				.findViewById(R.id.listProfileDefault);

		// The default profile gets the dirty_white background and a visible marker. Other rows use
		// INVISIBLE, which hides the marker but keeps its space in the layout.
		if (pm.isDefault()) {
			imgDefault.setVisibility(View.VISIBLE);
			convertView.setBackgroundColor(mContext.getResources().getColor(
					R.color.dirty_white));
		} else {
			imgDefault.setVisibility(View.INVISIBLE);
			convertView.setBackgroundColor(mContext.getResources().getColor(
					R.color.white));
		}

		TextView name = (TextView) convertView
				.findViewById(R.id.listProfileName);
		TextView email = (TextView) convertView
				.findViewById(R.id.listProfileEmail);
		ImageView btnDelete = (ImageView) convertView
				.findViewById(R.id.listProfileDelete);

		name.setText(pm.getFirstName() + " " + pm.getLastName());
		email.setText(pm.getEmail());

		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				removeProfile(pm);
			}
		});

		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the default profile does nothing. Any other profile pushes a
				// "profile-switch" click event and then switches.
				if (!pm.isDefault()) {
					Gtm.pushClick(mContext, "profile-switch");
					((MainActivity) mContext).switchProfile(pm);
				}
			}
		});

		return convertView;
	}

	/**
	 * Logout runs first, while the profile's access and refresh tokens are still at hand. The
	 * database row is then removed by email and refresh token, and the list is reloaded from the
	 * database.
	 */
	private void removeProfile(ProfileModel profileModel) {
		((MainActivity) mContext).logout(profileModel.getTokenAccess(), profileModel.getTokenRefresh());
		
		AbvDbUtils.profilesRemoveProfile(mContext, profileModel.getEmail(),
				profileModel.getTokenRefresh());
		// The list is emptied before the reload. profilesGetList receives the emptied list, and
		// its return value replaces the field.
		session.profilesList.clear();
		session.profilesList = AbvDbUtils.profilesGetList(mContext,
				session.profilesList);
		
		// When the removed profile was the default, the session's userProfile is cleared.
		if(profileModel.isDefault()){
			session.userProfile = null;
		}

		// With no profiles left, the session is cleared. In multipane mode the fragment and the
		// drawer also close, and then the initial view loads.
		if (session.profilesList.size() < 1) {
			session.clearSession();

			if (session.isMultipane) {
				mFragment.dismiss();
				((MainActivity) mContext).closeDrawer();
			}

			((MainActivity) mContext).loadInitialView();

		} else {
			// Otherwise both this adapter and the activity's profile list redraw from the reloaded
			// list.
			this.notifyDataSetChanged();
			((MainActivity) mContext).refreshProfilesList();

		}

	}
}
