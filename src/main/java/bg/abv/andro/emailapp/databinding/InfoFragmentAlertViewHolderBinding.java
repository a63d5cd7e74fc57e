/*
 * Binds an alert row layout: an icon, a ToggleButton drop-down arrow and a body TextView, plus one
 * bindable title string. The title is kept here in a protected field with a getter. Its setter is
 * abstract and left to the concrete binding. Callers set the title through setTitle and read it
 * back through getTitle. The inflate and bind factories obtain the instance from ViewDataBinding
 * using this layout's id.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

public abstract class InfoFragmentAlertViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final ToggleButton arrowDropdown;

  @NonNull
  public final TextView bodyTextView;

  @Bindable
  protected String mTitle;

  protected InfoFragmentAlertViewHolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView alertIcon, ToggleButton arrowDropdown,
      TextView bodyTextView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertIcon = alertIcon;
    this.arrowDropdown = arrowDropdown;
    this.bodyTextView = bodyTextView;
  }

  /**
   * Implemented by the concrete binding; getTitle only returns what has been stored in mTitle.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @NonNull
  public static InfoFragmentAlertViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InfoFragmentAlertViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated row becomes a child of root; otherwise root only lends
    // layout parameters.
    return ViewDataBinding.<InfoFragmentAlertViewHolderBinding>inflateInternal(inflater, R.layout.info_fragment_alert_view_holder, root, attachToRoot, component);
  }

  @NonNull
  public static InfoFragmentAlertViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InfoFragmentAlertViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached from any parent, so the caller must add the root view to a container
    // itself.
    return ViewDataBinding.<InfoFragmentAlertViewHolderBinding>inflateInternal(inflater, R.layout.info_fragment_alert_view_holder, null, false, component);
  }

  @NonNull
  public static InfoFragmentAlertViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InfoFragmentAlertViewHolderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base lookup chooses the binding class from this layout id, and the result is cast to
    // this type.
    return (InfoFragmentAlertViewHolderBinding)bind(component, view, R.layout.info_fragment_alert_view_holder);
  }
}
