/*
 * Gives typed access to the external_link_view_holder layout: one text view plus a bindable title
 * string. setTitle is abstract, so a concrete subclass decides how the title reaches the view, and
 * getTitle returns whatever was last stored. The static inflate and bind overloads pair up. Those
 * without a component fill in DataBindingUtil's default component and forward to the deprecated
 * versions, which call ViewDataBinding to inflate or bind this layout.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

public abstract class ExternalLinkViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final TextView text;

  @Bindable
  protected String mTitle;

  /**
   * Keeps the single view a subclass located; _localFieldCount goes to the base class to size its
   * tracking of observable fields.
   */
  protected ExternalLinkViewHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView text) {
    super(_bindingComponent, _root, _localFieldCount);
    this.text = text;
  }

  /**
   * Abstract here, so the effect of a new title on the text view depends entirely on the concrete
   * subclass.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    // Returns null before any title has been set.
    return mTitle;
  }

  @NonNull
  public static ExternalLinkViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was registered, and it is forwarded unchecked.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.external_link_view_holder, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ExternalLinkViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters, and only when attachToRoot is true does it also receive the
    // inflated tree as a child.
    return ViewDataBinding.<ExternalLinkViewHolderBinding>inflateInternal(inflater, R.layout.external_link_view_holder, root, attachToRoot, component);
  }

  @NonNull
  public static ExternalLinkViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the four-argument form with a null root and attachToRoot false, so the result is
    // detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.external_link_view_holder, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ExternalLinkViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ExternalLinkViewHolderBinding>inflateInternal(inflater, R.layout.external_link_view_holder, null, false, component);
  }

  public static ExternalLinkViewHolderBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from external_link_view_holder.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ExternalLinkViewHolderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (ExternalLinkViewHolderBinding)bind(component, view, R.layout.external_link_view_holder);
  }
}
