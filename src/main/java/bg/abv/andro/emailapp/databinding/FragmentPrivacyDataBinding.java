/*
 * Gives typed access to the privacy-data layout: a text view labelled for profile deletion and two
 * nested bindings of the same external-link row layout. Factories inflate the layout or bind an
 * existing view. Overloads without a component add DataBindingUtil's default component and defer
 * to those that pass this layout's id. Because gdprInfo and privacyPolicy are separate instances,
 * each row is configured through its own fields even though they share a layout type. All
 * references are final and belong to one inflated tree.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

/**
 * Abstract; the concrete subclass finds the text view and both nested bindings and passes them in.
 */
public abstract class FragmentPrivacyDataBinding extends ViewDataBinding {
  @NonNull
  public final TextView deleteProfile;

  /**
   * Nested binding, not a view; use its fields for the row's contents and getRoot() for the row
   * itself.
   */
  @NonNull
  public final ExternalLinkViewHolderBinding gdprInfo;

  @NonNull
  public final ExternalLinkViewHolderBinding privacyPolicy;

  /**
   * gdprInfo and privacyPolicy have the same type, so swapping them here would compile but attach
   * each field to the other row.
   */
  protected FragmentPrivacyDataBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deleteProfile, ExternalLinkViewHolderBinding gdprInfo,
      ExternalLinkViewHolderBinding privacyPolicy) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deleteProfile = deleteProfile;
    this.gdprInfo = gdprInfo;
    this.privacyPolicy = privacyPolicy;
  }

  @NonNull
  public static FragmentPrivacyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentPrivacyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.fragment_privacy_data, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPrivacyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentPrivacyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is supplied, so the root is returned detached.
    return inflateInternal(inflater, R.layout.fragment_privacy_data, null, false, component);
  }

  @NonNull
  public static FragmentPrivacyDataBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentPrivacyDataBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the binding the base class finds for this layout id; the view has to come from this
    // layout.
    return (FragmentPrivacyDataBinding)bind(component, view, R.layout.fragment_privacy_data);
  }
}
