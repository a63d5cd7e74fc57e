/*
 * Gives typed access to the filter_picker_view_holder layout: an arrow image plus a bindable
 * filterName string. setFilterName is abstract, so a concrete subclass stores the name and pushes
 * it into the layout; getFilterName returns what was last stored. The inflate and bind overloads
 * come in pairs. Each one without a component fills in DataBindingUtil's default component and
 * forwards to its deprecated twin, which calls ViewDataBinding for this layout.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

public abstract class FilterPickerViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @Bindable
  protected String mFilterName;

  /**
   * Keeps the arrow view a subclass located and passes _localFieldCount to the base class for
   * tracking observable fields.
   */
  protected FilterPickerViewHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView arrow) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
  }

  /**
   * Abstract, so when and how the name reaches the view is decided by the concrete subclass.
   */
  public abstract void setFilterName(@Nullable String filterName);

  @Nullable
  public String getFilterName() {
    // Returns null before any filter name has been set.
    return mFilterName;
  }

  @NonNull
  public static FilterPickerViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was registered, and it is forwarded unchecked.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.filter_picker_view_holder, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FilterPickerViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; only with attachToRoot true is the inflated tree also added
    // under it.
    return ViewDataBinding.<FilterPickerViewHolderBinding>inflateInternal(inflater, R.layout.filter_picker_view_holder, root, attachToRoot, component);
  }

  @NonNull
  public static FilterPickerViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null root with attachToRoot false, so the new tree has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.filter_picker_view_holder, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FilterPickerViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FilterPickerViewHolderBinding>inflateInternal(inflater, R.layout.filter_picker_view_holder, null, false, component);
  }

  public static FilterPickerViewHolderBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from filter_picker_view_holder.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FilterPickerViewHolderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (FilterPickerViewHolderBinding)bind(component, view, R.layout.filter_picker_view_holder);
  }
}
