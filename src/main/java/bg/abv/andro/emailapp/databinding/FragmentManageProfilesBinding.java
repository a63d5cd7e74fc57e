/*
 * Gives typed access to the manage-profiles layout, whose single exposed view is a
 * ProfilesManageView, and creates the binding by inflating the layout or by binding an existing
 * view. The convenience overloads add DataBindingUtil's default component and call the overloads
 * that pass this layout's id to the base class. After creation, callers work with profilesView
 * directly. The binding keeps no state beyond that reference and the root view held by the base
 * class.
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
import bg.abv.andro.emailapp.ui.views.ProfilesManageView;

/**
 * Abstract; the concrete subclass resolves profilesView from the inflated tree.
 */
public abstract class FragmentManageProfilesBinding extends ViewDataBinding {
  @NonNull
  public final ProfilesManageView profilesView;

  protected FragmentManageProfilesBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProfilesManageView profilesView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final reference, assigned once when the binding is built.
    this.profilesView = profilesView;
  }

  @NonNull
  public static FragmentManageProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot chooses between adding the tree to root now and only borrowing root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentManageProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.fragment_manage_profiles, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentManageProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentManageProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root comes back unattached.
    return inflateInternal(inflater, R.layout.fragment_manage_profiles, null, false, component);
  }

  @NonNull
  public static FragmentManageProfilesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentManageProfilesBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds the existing view by this layout id and casts the result, which requires the view to
    // come from this layout.
    return (FragmentManageProfilesBinding)bind(component, view, R.layout.fragment_manage_profiles);
  }
}
