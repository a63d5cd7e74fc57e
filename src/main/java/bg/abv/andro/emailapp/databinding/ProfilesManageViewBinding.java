/*
 * Exposes the views of the profiles_manage_view layout as final fields. These include a
 * RecyclerView for the profile entries, a linear progress indicator, and several containers, text
 * and button views. Instances come only from the static inflate and bind factories, which delegate
 * to ViewDataBinding with the layout id R.layout.profiles_manage_view. The base then constructs
 * the concrete subclass and hands every located view to the protected constructor. The
 * RecyclerView is bound here as a plain view: its adapter and layout manager must be set by the
 * code that uses this binding.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bg.abv.andro.emailapp.R;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class ProfilesManageViewBinding extends ViewDataBinding {
  @NonNull
  public final TextView info;

  @NonNull
  public final Button infoButton;

  @NonNull
  public final ImageView infoIcon;

  @NonNull
  public final LinearLayout infoWrapper;

  @NonNull
  public final View navHeaderDivider;

  @NonNull
  public final LinearLayout profileAdd;

  @NonNull
  public final LinearLayout profileManage;

  @NonNull
  public final LinearLayout profileManageContainer;

  @NonNull
  public final RecyclerView profilesRecyclerView;

  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final RelativeLayout spaceInfo;

  /**
   * The argument order must match the field order expected by the subclass that calls it. The
   * super call runs first, so the root and the observed-field count are stored before any view
   * field is set.
   */
  protected ProfilesManageViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView info, Button infoButton, ImageView infoIcon, LinearLayout infoWrapper,
      View navHeaderDivider, LinearLayout profileAdd, LinearLayout profileManage,
      LinearLayout profileManageContainer, RecyclerView profilesRecyclerView,
      LinearProgressIndicator progress, RelativeLayout spaceInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.info = info;
    this.infoButton = infoButton;
    this.infoIcon = infoIcon;
    this.infoWrapper = infoWrapper;
    this.navHeaderDivider = navHeaderDivider;
    this.profileAdd = profileAdd;
    this.profileManage = profileManage;
    this.profileManageContainer = profileManageContainer;
    this.profilesRecyclerView = profilesRecyclerView;
    this.progress = progress;
    this.spaceInfo = spaceInfo;
  }

  /**
   * Adds the inflated tree to root only when attachToRoot is true; otherwise root is used only to
   * size the new top view.
   */
  @NonNull
  public static ProfilesManageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfilesManageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id and returns the binding built for it, typed by
    // the explicit generic argument.
    return ViewDataBinding.<ProfilesManageViewBinding>inflateInternal(inflater, R.layout.profiles_manage_view, root, attachToRoot, component);
  }

  /**
   * Passes no parent and no attachment. This suits callers that add the returned root to a
   * container themselves.
   */
  @NonNull
  public static ProfilesManageViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfilesManageViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument overload with root fixed to null and attachToRoot fixed to
    // false.
    return ViewDataBinding.<ProfilesManageViewBinding>inflateInternal(inflater, R.layout.profiles_manage_view, null, false, component);
  }

  /**
   * Use this overload when the view tree of profiles_manage_view already exists and only the typed
   * field access is needed.
   */
  public static ProfilesManageViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfilesManageViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base which binding class to produce for the given view.
    return (ProfilesManageViewBinding)bind(component, view, R.layout.profiles_manage_view);
  }
}
