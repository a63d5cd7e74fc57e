/*
 * Wraps the alert_view_holder layout through the data-binding library. It exposes the alert icon,
 * the body text and the close button, plus one bindable title value. setTitle is left to the
 * implementing subclass, and getTitle reads mTitle back. All the static inflate and bind overloads
 * end in ViewDataBinding calls with the alert_view_holder layout id; those without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

public abstract class AlertViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alertIcon;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final ImageView closeButton;

  @Bindable
  protected String mTitle;

  protected AlertViewHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView alertIcon, TextView bodyTextView, ImageView closeButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alertIcon = alertIcon;
    this.bodyTextView = bodyTextView;
    this.closeButton = closeButton;
  }

  /**
   * Abstract here, so the subclass decides how the value reaches the views; null is an accepted
   * argument.
   */
  public abstract void setTitle(@Nullable String title);

  @Nullable
  public String getTitle() {
    // Returns whatever was last stored in mTitle, or null before any set.
    return mTitle;
  }

  @NonNull
  public static AlertViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.alert_view_holder, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AlertViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new views are added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<AlertViewHolderBinding>inflateInternal(inflater, R.layout.alert_view_holder, root, attachToRoot, component);
  }

  @NonNull
  public static AlertViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.alert_view_holder, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AlertViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, leaving the views detached.
    return ViewDataBinding.<AlertViewHolderBinding>inflateInternal(inflater, R.layout.alert_view_holder, null, false, component);
  }

  public static AlertViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AlertViewHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // Narrowing cast of the binding that the library builds from the view for this layout id.
    return (AlertViewHolderBinding)bind(component, view, R.layout.alert_view_holder);
  }
}
