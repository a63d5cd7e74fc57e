package bg.abv.andro.emailapp.listeners;

import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener that does nothing on click. It holds one static profile-open flag, which
 * starts false and is shared by every instance and caller through its static getter and setter.
 */
public class NavDrawerItemClickListener implements AdapterView.OnItemClickListener {

    private static boolean profileOpen = false;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }


    public static boolean isProfileOpen() {
        return profileOpen;
    }

    public static void setProfileOpen(boolean profileOpen) {
        NavDrawerItemClickListener.profileOpen = profileOpen;
    }


}
