/*
 * Gives typed access to the views of the attachment_file_item layout through the data-binding
 * library: a container, the file name and size texts, and a type icon. The four inflate overloads
 * inflate the layout via ViewDataBinding.inflateInternal, and the two bind overloads wrap a view
 * that already exists. In both groups the overload without a component supplies
 * DataBindingUtil.getDefaultComponent() and forwards to the other.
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

public abstract class AttachmentFileItemBinding extends ViewDataBinding {
  /**
   * Held as a ConstraintLayout, so constraint-specific calls need no cast.
   */
  @NonNull
  public final ConstraintLayout attachedFileContainer;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final TextView fileSize;

  @NonNull
  public final ImageView typeIcon;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the four views are stored in the order
   * given.
   */
  protected AttachmentFileItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout attachedFileContainer, TextView fileName, TextView fileSize,
      ImageView typeIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachedFileContainer = attachedFileContainer;
    this.fileName = fileName;
    this.fileSize = fileSize;
    this.typeIcon = typeIcon;
  }

  @NonNull
  public static AttachmentFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.attachment_file_item, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AttachmentFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated views join root; when false, root only lends layout
    // parameters.
    return ViewDataBinding.<AttachmentFileItemBinding>inflateInternal(inflater, R.layout.attachment_file_item, root, attachToRoot, component);
  }

  @NonNull
  public static AttachmentFileItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.attachment_file_item, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AttachmentFileItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the views come back detached.
    return ViewDataBinding.<AttachmentFileItemBinding>inflateInternal(inflater, R.layout.attachment_file_item, null, false, component);
  }

  public static AttachmentFileItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AttachmentFileItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view; the cast narrows the
    // result to this type.
    return (AttachmentFileItemBinding)bind(component, view, R.layout.attachment_file_item);
  }
}
