/*
 * Wraps the search_view layout with a plain ViewBinding that has no variables and no rebinding. It
 * holds only the root, which must be a CloseButtonCallbackSearchView.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.ui.views.CloseButtonCallbackSearchView;

public final class SearchViewBinding implements ViewBinding {
  @NonNull
  private final CloseButtonCallbackSearchView rootView;

  private SearchViewBinding(@NonNull CloseButtonCallbackSearchView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CloseButtonCallbackSearchView getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent only supplies layout parameters, and
    // attaching is done explicitly below when requested.
    View root = inflater.inflate(R.layout.search_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchViewBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null view is rejected here with
    // the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout's root is any other view type.
    return new SearchViewBinding((CloseButtonCallbackSearchView) rootView);
  }
}
