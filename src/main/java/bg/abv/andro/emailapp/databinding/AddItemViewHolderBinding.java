/*
 * Gives typed access to the image and title views of the add_item_view_holder layout through the
 * data-binding library. Every inflate overload ends in ViewDataBinding.inflateInternal with that
 * layout id. The bind pair does the same for a view that already exists. Overloads that take no
 * component fill in DataBindingUtil.getDefaultComponent(). Callers use inflate for new views or
 * bind for existing ones, then read the two final fields.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

public abstract class AddItemViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView title;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the two views are stored as handed in.
   */
  protected AddItemViewHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView image, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.image = image;
    this.title = title;
  }

  @NonNull
  public static AddItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.add_item_view_holder, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AddItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated views are added to root; with false, root only lends
    // layout parameters.
    return ViewDataBinding.<AddItemViewHolderBinding>inflateInternal(inflater, R.layout.add_item_view_holder, root, attachToRoot, component);
  }

  @NonNull
  public static AddItemViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.add_item_view_holder, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AddItemViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated views are left detached.
    return ViewDataBinding.<AddItemViewHolderBinding>inflateInternal(inflater, R.layout.add_item_view_holder, null, false, component);
  }

  public static AddItemViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AddItemViewHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library build the binding that belongs to this layout; the cast
    // narrows the returned ViewDataBinding to this type.
    return (AddItemViewHolderBinding)bind(component, view, R.layout.add_item_view_holder);
  }
}
