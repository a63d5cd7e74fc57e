/*
 * Binds the image attachment row layout. It exposes an ImageView and a nested
 * AttachmentViewHolderBinding for an included base attachment layout, so callers reach the
 * included views through that inner binding rather than through fields on this class. All static
 * inflate and bind methods resolve to the ViewDataBinding helpers with the row's layout id. The
 * short forms supply DataBindingUtil's default component, and the deprecated forms take one from
 * the caller.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

public abstract class ImageAttachmentViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final AttachmentViewHolderBinding baseAttachment;

  @NonNull
  public final ImageView image;

  /**
   * baseAttachment arrives already built for the included layout, and this class only stores it
   * alongside the image view.
   */
  protected ImageAttachmentViewHolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AttachmentViewHolderBinding baseAttachment, ImageView image) {
    super(_bindingComponent, _root, _localFieldCount);
    this.baseAttachment = baseAttachment;
    this.image = image;
  }

  @NonNull
  public static ImageAttachmentViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageAttachmentViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the row is added to root, and a non-null root lends layout
    // parameters either way.
    return ViewDataBinding.<ImageAttachmentViewHolderBinding>inflateInternal(inflater, R.layout.image_attachment_view_holder, root, attachToRoot, component);
  }

  @NonNull
  public static ImageAttachmentViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageAttachmentViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflated without a parent, so the caller adds the returned root to a container.
    return ViewDataBinding.<ImageAttachmentViewHolderBinding>inflateInternal(inflater, R.layout.image_attachment_view_holder, null, false, component);
  }

  @NonNull
  public static ImageAttachmentViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ImageAttachmentViewHolderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id fixes which binding class the base lookup yields, and the cast narrows it to
    // this type.
    return (ImageAttachmentViewHolderBinding)bind(component, view, R.layout.image_attachment_view_holder);
  }
}
