/*
 * Gives typed access to the notification settings layout: a master switch, three checkboxes, two
 * containers of settings and two text views labelled as quiet-period bounds. Static factories
 * either inflate the layout, optionally into a parent, or bind a view inflated from it. Overloads
 * without a component pass DataBindingUtil's default one on to those that resolve this layout's
 * id. All eight references are final and come from one inflated tree. Code that shows or hides the
 * two settings containers, or reads the checkboxes, does so through these fields and not through
 * view lookups.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

/**
 * Abstract; the concrete subclass finds all eight views and hands them to the constructor in the
 * order listed.
 */
public abstract class FragmentNotificationBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox notificationQuietPeriod;

  @NonNull
  public final CheckBox notificationSound;

  @NonNull
  public final SwitchCompat notificationSwitch;

  @NonNull
  public final CheckBox notificationVibration;

  @NonNull
  public final LinearLayout nougatNotificationSettings;

  @NonNull
  public final RelativeLayout oreoNotificationSettings;

  @NonNull
  public final TextView quietFrom;

  @NonNull
  public final TextView quietTo;

  /**
   * Parameter order has to match the order the concrete subclass passes views in; the types
   * differ, but the three CheckBox and two TextView slots could be swapped without a compile
   * error.
   */
  protected FragmentNotificationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox notificationQuietPeriod, CheckBox notificationSound, SwitchCompat notificationSwitch,
      CheckBox notificationVibration, LinearLayout nougatNotificationSettings,
      RelativeLayout oreoNotificationSettings, TextView quietFrom, TextView quietTo) {
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment stores a view from the same inflated tree; none can be reassigned later.
    this.notificationQuietPeriod = notificationQuietPeriod;
    this.notificationSound = notificationSound;
    this.notificationSwitch = notificationSwitch;
    this.notificationVibration = notificationVibration;
    // Two separate containers are kept so callers can show one group of settings and hide the
    // other.
    this.nougatNotificationSettings = nougatNotificationSettings;
    this.oreoNotificationSettings = oreoNotificationSettings;
    this.quietFrom = quietFrom;
    this.quietTo = quietTo;
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.fragment_notification, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned root is detached.
    return inflateInternal(inflater, R.layout.fragment_notification, null, false, component);
  }

  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentNotificationBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding for this layout id and casts it; the view must come from this layout.
    return (FragmentNotificationBinding)bind(component, view, R.layout.fragment_notification);
  }
}
