/*
 * Wraps the save menu item layout, whose root view is itself the single TextView. It uses plain
 * view binding without the data binding machinery. inflate creates the view and passes it to bind.
 * bind casts the root and stores the same object twice, as the root and as menuSaveButton.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import bg.abv.andro.emailapp.R;

public final class MenuItemSaveLayoutBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView menuSaveButton;

  private MenuItemSaveLayoutBinding(@NonNull TextView rootView,
      @NonNull TextView menuSaveButton) {
    this.rootView = rootView;
    this.menuSaveButton = menuSaveButton;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MenuItemSaveLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MenuItemSaveLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the parent only supplies layout parameters, then
    // attaches just below. attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.menu_item_save_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MenuItemSaveLayoutBinding bind(@NonNull View rootView) {
    // An explicit null check, so a null argument fails here with a NullPointerException named
    // rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView, otherwise this cast throws ClassCastException.
    TextView menuSaveButton = (TextView) rootView;

    return new MenuItemSaveLayoutBinding((TextView) rootView, menuSaveButton);
  }
}
