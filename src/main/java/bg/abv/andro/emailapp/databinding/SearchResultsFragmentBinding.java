/*
 * Binds the search_results_fragment layout, whose only exposed member is the binding of an
 * included searchable toolbar layout. Callers reach the toolbar's views through searchableView
 * rather than through fields of their own. As with the other data-binding classes, instances come
 * from the static inflate and bind factories, which delegate to ViewDataBinding with
 * R.layout.search_results_fragment.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

public abstract class SearchResultsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final SearchableToolbarViewBinding searchableView;

  /**
   * searchableView is a nested binding built for the included layout while this layout is mapped.
   * It arrives here ready to use, so for example searchableView.searchEditText is already set.
   */
  protected SearchResultsFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SearchableToolbarViewBinding searchableView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.searchableView = searchableView;
  }

  /**
   * If attachToRoot is false, root contributes layout parameters only and the returned root view
   * stays detached.
   */
  @NonNull
  public static SearchResultsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchResultsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchResultsFragmentBinding>inflateInternal(inflater, R.layout.search_results_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without any parent and uses the default binding component.
   */
  @NonNull
  public static SearchResultsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SearchResultsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SearchResultsFragmentBinding>inflateInternal(inflater, R.layout.search_results_fragment, null, false, component);
  }

  /**
   * Wraps an existing search_results_fragment tree, and its included toolbar binding comes with
   * it.
   */
  public static SearchResultsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchResultsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SearchResultsFragmentBinding)bind(component, view, R.layout.search_results_fragment);
  }
}
