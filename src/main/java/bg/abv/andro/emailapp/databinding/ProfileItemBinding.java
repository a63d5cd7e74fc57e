/*
 * Holds typed references to the views of the profile_item layout, so callers reach them through
 * fields instead of looking them up by id. A binding comes only from the static factories. The
 * inflate methods create a new view tree from the layout, and bind wraps a tree that already
 * exists. Both paths go through the ViewDataBinding base, which builds the concrete subclass and
 * passes the found views into the constructor. The plain overloads supply the default binding
 * component, and the deprecated ones accept it explicitly.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

public abstract class ProfileItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton btnRemoveProfile;

  @NonNull
  public final TextView profileEmail;

  @NonNull
  public final LinearLayout profileInfo;

  @NonNull
  public final TextView profileName;

  @NonNull
  public final ImageView profilePicture;

  @NonNull
  public final RelativeLayout profilePictureWrapper;

  @NonNull
  public final View usedSpaceAlertDot;

  /**
   * Reached only from a concrete subclass once every view has been located. The base keeps the
   * root view and the count of observed fields, and each view field is assigned exactly once here.
   */
  protected ProfileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton btnRemoveProfile, TextView profileEmail, LinearLayout profileInfo,
      TextView profileName, ImageView profilePicture, RelativeLayout profilePictureWrapper,
      View usedSpaceAlertDot) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRemoveProfile = btnRemoveProfile;
    this.profileEmail = profileEmail;
    this.profileInfo = profileInfo;
    this.profileName = profileName;
    this.profilePicture = profilePicture;
    this.profilePictureWrapper = profilePictureWrapper;
    this.usedSpaceAlertDot = usedSpaceAlertDot;
  }

  /**
   * When attachToRoot is true the new tree is added to root. When it is false, root only supplies
   * layout parameters for the new top view.
   */
  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ProfileItemBinding>inflateInternal(inflater, R.layout.profile_item, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the top view of profile_item gets no layout parameters from a
   * container until the caller adds it to one.
   */
  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ProfileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ProfileItemBinding>inflateInternal(inflater, R.layout.profile_item, null, false, component);
  }

  /**
   * Wraps a view tree that was already inflated from profile_item and uses the default binding
   * component, without inflating anything new.
   */
  public static ProfileItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ProfileItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind call looks up the binding for the given layout id, and the result is cast to
    // this type.
    return (ProfileItemBinding)bind(component, view, R.layout.profile_item);
  }
}
