/*
 * Popup menu that shows item icons and can dim the screen behind it through an overlay view. It
 * builds its own MenuPopupHelper over the PopupMenu's menu with icons forced on, and show() uses
 * that helper instead of the base popup. Clicks are passed to the listener as item ids.
 */
package bg.abv.andro.emailapp.other;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;

import bg.abv.andro.emailapp.listeners.PopMenuClickListener;

public class PopupOptionsMenu extends PopupMenu {
    private MenuPopupHelper menuHelper;
    private PopMenuClickListener popMenuClickListener;
    private Context context;
    private View dimBackGround = null;


    public PopupOptionsMenu(Context context, View anchor, int menuLayoutId, View overlayView, PopMenuClickListener popMenuClickListener) {
        super(context, anchor);

        this.context = context;

        dimBackGround = overlayView;
        this.popMenuClickListener = popMenuClickListener;

        init(anchor, menuLayoutId);
    }

    /**
     * The helper is created before inflate, but both share one MenuBuilder, so the inflated items
     * appear in the helper; returning false leaves the click unconsumed.
     */
    private void init(View anchor, int menuLayoutId) {
        MenuBuilder menuBuilder = (MenuBuilder) getMenu();
        menuHelper = new MenuPopupHelper(context, menuBuilder, anchor);
        menuHelper.setForceShowIcon(true);
        if (dimBackGround != null) {
            menuHelper.setOnDismissListener(() -> dimBackGround.setVisibility(View.GONE));
        }

        inflate(menuLayoutId);

        setOnMenuItemClickListener(item -> {
            popMenuClickListener.onPopupItemClicked(item.getItemId());
            return false;
        });
    }

    @Override
    public void show() {
        // The overlay is shown before the popup and hidden by the dismiss listener set in init,
        // under the same null check.
        if(dimBackGround != null) {
            dimBackGround.setVisibility(View.VISIBLE);
        }
        menuHelper.show();
    }
}
