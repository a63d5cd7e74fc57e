/*
 * Gives typed access to the five views of the searchable_toolbar_view layout: a holder layout,
 * close and clear image views, a search EditText and a RecyclerView for results. This class fixes
 * the fields and factories, and SearchableToolbarViewBindingImpl supplies the view lookup and the
 * empty rebinding cycle. The static inflate and bind methods pass R.layout.searchable_toolbar_view
 * to ViewDataBinding, which returns that concrete subclass. The binding is also used nested inside
 * SearchResultsFragmentBinding.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bg.abv.andro.emailapp.R;

public abstract class SearchableToolbarViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView clearBtn;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout holder;

  @NonNull
  public final EditText searchEditText;

  @NonNull
  public final RecyclerView searchResults;

  /**
   * The subclass passes the views in the order clearBtn, closeBtn, holder, searchEditText,
   * searchResults. Swapping two views of the same type here would compile but point the fields at
   * the wrong views.
   */
  protected SearchableToolbarViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView clearBtn, ImageView closeBtn, LinearLayout holder,
      EditText searchEditText, RecyclerView searchResults) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clearBtn = clearBtn;
    this.closeBtn = closeBtn;
    this.holder = holder;
    this.searchEditText = searchEditText;
    this.searchResults = searchResults;
  }

  /**
   * attachToRoot decides whether the inflated toolbar joins root or is only measured against it.
   */
  @NonNull
  public static SearchableToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchableToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchableToolbarViewBinding>inflateInternal(inflater, R.layout.searchable_toolbar_view, root, attachToRoot, component);
  }

  /**
   * Produces a detached toolbar tree with no parent, using the default component.
   */
  @NonNull
  public static SearchableToolbarViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchableToolbarViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchableToolbarViewBinding>inflateInternal(inflater, R.layout.searchable_toolbar_view, null, false, component);
  }

  /**
   * Wraps a toolbar tree already inflated from this layout.
   */
  public static SearchableToolbarViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchableToolbarViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base resolves the binding class for this layout id, and the cast narrows the result to
    // this type.
    return (SearchableToolbarViewBinding)bind(component, view, R.layout.searchable_toolbar_view);
  }
}
