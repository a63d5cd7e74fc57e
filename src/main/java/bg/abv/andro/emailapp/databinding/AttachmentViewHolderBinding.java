/*
 * Gives typed access to the icon, name, remove and size views of the attachment_view_holder layout
 * through the data-binding library. The inflate overloads reach ViewDataBinding.inflateInternal
 * with that layout id, and the bind overloads turn an already inflated view into this binding.
 * Each pair has a short form that supplies DataBindingUtil.getDefaultComponent() and delegates to
 * the long form.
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

public abstract class AttachmentViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView name;

  /**
   * An ImageView, separate from icon, that callers can attach their own click handling to.
   */
  @NonNull
  public final ImageView remove;

  @NonNull
  public final TextView size;

  /**
   * _localFieldCount is handed to ViewDataBinding; the four views are stored under fields of the
   * same names.
   */
  protected AttachmentViewHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView icon, TextView name, ImageView remove, TextView size) {
    super(_bindingComponent, _root, _localFieldCount);
    this.icon = icon;
    this.name = name;
    this.remove = remove;
    this.size = size;
  }

  @NonNull
  public static AttachmentViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.attachment_view_holder, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AttachmentViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is true the views are added to root; if false, root only supplies layout
    // parameters.
    return ViewDataBinding.<AttachmentViewHolderBinding>inflateInternal(inflater, R.layout.attachment_view_holder, root, attachToRoot, component);
  }

  @NonNull
  public static AttachmentViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.attachment_view_holder, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AttachmentViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the inflated views come back unattached.
    return ViewDataBinding.<AttachmentViewHolderBinding>inflateInternal(inflater, R.layout.attachment_view_holder, null, false, component);
  }

  public static AttachmentViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AttachmentViewHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library build the matching binding for the view; the cast narrows it
    // to this type.
    return (AttachmentViewHolderBinding)bind(component, view, R.layout.attachment_view_holder);
  }
}
