/*
 * Gives typed access to the views of the emailchip_popupmenu_layout layout: a wrapper frame, a
 * linear layout, two text views and an image view. Callers get an instance from the static inflate
 * methods, which build the view tree and its binding together, or from bind, which attaches a
 * binding to a tree already inflated from that layout. Each overload without a component argument
 * fills in DataBindingUtil's default component and forwards to its deprecated twin. That twin does
 * the real work through ViewDataBinding.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

public abstract class EmailchipPopupmenuLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView emailAddress;

  @NonNull
  public final TextView emailName;

  @NonNull
  public final LinearLayout emailStuff;

  @NonNull
  public final ImageView removeChip;

  @NonNull
  public final FrameLayout wrapper;

  /**
   * Stores the views a subclass has already found in the inflated tree; the fields are final, so
   * they stay fixed for the binding's lifetime. _localFieldCount is passed to the base class,
   * which uses it to size its tracking of observable fields.
   */
  protected EmailchipPopupmenuLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView emailAddress, TextView emailName, LinearLayout emailStuff, ImageView removeChip,
      FrameLayout wrapper) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emailAddress = emailAddress;
    this.emailName = emailName;
    this.emailStuff = emailStuff;
    this.removeChip = removeChip;
    this.wrapper = wrapper;
  }

  @NonNull
  public static EmailchipPopupmenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was set through
    // DataBindingUtil.setDefaultComponent; it is passed on unchecked.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.emailchip_popupmenu_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static EmailchipPopupmenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters for the new tree and, only when attachToRoot is true, also
    // becomes its parent.
    return ViewDataBinding.<EmailchipPopupmenuLayoutBinding>inflateInternal(inflater, R.layout.emailchip_popupmenu_layout, root, attachToRoot, component);
  }

  @NonNull
  public static EmailchipPopupmenuLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, the same as passing a null root and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.emailchip_popupmenu_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static EmailchipPopupmenuLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EmailchipPopupmenuLayoutBinding>inflateInternal(inflater, R.layout.emailchip_popupmenu_layout, null, false, component);
  }

  /**
   * The view must be the root of a tree inflated from emailchip_popupmenu_layout.
   */
  public static EmailchipPopupmenuLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static EmailchipPopupmenuLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (EmailchipPopupmenuLayoutBinding)bind(component, view, R.layout.emailchip_popupmenu_layout);
  }
}
