/*
 * Gives typed access to the three text options of the attachments_upload_popup_layout layout:
 * choose a file, choose a photo and make a picture. Inflating goes through
 * ViewDataBinding.inflateInternal with that layout id, and binding an existing view goes through
 * ViewDataBinding.bind. The overloads that omit the component pass
 * DataBindingUtil.getDefaultComponent() on to the ones that take it.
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

public abstract class AttachmentsUploadPopupLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView chooseFile;

  @NonNull
  public final TextView choosePhoto;

  @NonNull
  public final TextView makePicture;

  /**
   * _localFieldCount is forwarded to ViewDataBinding; each TextView is stored under the field of
   * the same name.
   */
  protected AttachmentsUploadPopupLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView chooseFile, TextView choosePhoto, TextView makePicture) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chooseFile = chooseFile;
    this.choosePhoto = choosePhoto;
    this.makePicture = makePicture;
  }

  @NonNull
  public static AttachmentsUploadPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.attachments_upload_popup_layout, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AttachmentsUploadPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated views are added to root; with false, root only lends
    // layout parameters.
    return ViewDataBinding.<AttachmentsUploadPopupLayoutBinding>inflateInternal(inflater, R.layout.attachments_upload_popup_layout, root, attachToRoot, component);
  }

  @NonNull
  public static AttachmentsUploadPopupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.attachments_upload_popup_layout, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AttachmentsUploadPopupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the views stay detached.
    return ViewDataBinding.<AttachmentsUploadPopupLayoutBinding>inflateInternal(inflater, R.layout.attachments_upload_popup_layout, null, false, component);
  }

  public static AttachmentsUploadPopupLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AttachmentsUploadPopupLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id lets the library build the matching binding; the cast narrows the returned
    // ViewDataBinding to this type.
    return (AttachmentsUploadPopupLayoutBinding)bind(component, view, R.layout.attachments_upload_popup_layout);
  }
}
