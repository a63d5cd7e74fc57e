/*
 * Gives typed access to the views of the attachment_image_item layout through the data-binding
 * library. It holds a container, the file name and size texts, an image thumbnail and a separate
 * type icon. The inflate overloads call ViewDataBinding.inflateInternal with that layout id, and
 * the bind overloads cast what ViewDataBinding.bind returns for an existing view. Variants lacking
 * a component argument use DataBindingUtil.getDefaultComponent().
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

public abstract class AttachmentImageItemBinding extends ViewDataBinding {
  /**
   * Kept as a ConstraintLayout, so constraint-specific calls need no cast.
   */
  @NonNull
  public final ConstraintLayout attachedImageContainer;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  /**
   * A second ImageView beside typeIcon; the two are separate views and must not be swapped when
   * setting images.
   */
  @NonNull
  public final ImageView imageThumbnail;

  @NonNull
  public final ImageView typeIcon;

  /**
   * _localFieldCount is forwarded to ViewDataBinding; each of the five views is assigned to the
   * field of the same name.
   */
  protected AttachmentImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout attachedImageContainer, TextView fileName, TextView fileSize,
      ImageView imageThumbnail, ImageView typeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachedImageContainer = attachedImageContainer;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.imageThumbnail = imageThumbnail;
    this.typeIcon = typeIcon;
  }

  @NonNull
  public static AttachmentImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.attachment_image_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AttachmentImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true root becomes the parent of the new views; otherwise it only provides
    // layout parameters.
    return ViewDataBinding.<AttachmentImageItemBinding>inflateInternal(inflater, R.layout.attachment_image_item, root, attachToRoot, component);
  }

  @NonNull
  public static AttachmentImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.attachment_image_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AttachmentImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, leaving the views detached.
    return ViewDataBinding.<AttachmentImageItemBinding>inflateInternal(inflater, R.layout.attachment_image_item, null, false, component);
  }

  public static AttachmentImageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AttachmentImageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks the binding the library builds; the cast narrows it to this type.
    return (AttachmentImageItemBinding)bind(component, view, R.layout.attachment_image_item);
  }
}
