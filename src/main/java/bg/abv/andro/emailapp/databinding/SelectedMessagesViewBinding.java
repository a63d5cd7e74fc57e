/*
 * Exposes the selected_messages_view layout as typed fields: a close image, a folder title and
 * item count, several action image views, and a select-all checkbox inside a FrameLayout. Click
 * handling and the text shown are left to the code holding the binding. Instances come only from
 * the static inflate and bind factories, which hand R.layout.selected_messages_view to
 * ViewDataBinding. The base builds the concrete subclass, which passes each located view to the
 * protected constructor.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

public abstract class SelectedMessagesViewBinding extends ViewDataBinding {
  /**
   * The image views below carry no behaviour of their own here; listeners must be attached by the
   * code that owns this binding.
   */
  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final TextView folderTitle;

  @NonNull
  public final TextView itemsCount;

  @NonNull
  public final ImageView makeReadBtn;

  @NonNull
  public final ImageView moveBtn;

  @NonNull
  public final ImageView phishingBtn;

  /**
   * selectAll is a child of selectAllContainer, so the two views can be handled separately, for
   * example by hiding the container rather than the checkbox.
   */
  @NonNull
  public final CheckBox selectAll;

  @NonNull
  public final FrameLayout selectAllContainer;

  @NonNull
  public final ImageView spamBtn;

  /**
   * Five ImageView parameters sit next to each other, so the caller's argument order alone decides
   * which view each field refers to.
   */
  protected SelectedMessagesViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView closeBtn, TextView folderTitle, TextView itemsCount, ImageView makeReadBtn,
      ImageView moveBtn, ImageView phishingBtn, CheckBox selectAll, FrameLayout selectAllContainer,
      ImageView spamBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.closeBtn = closeBtn;
    this.folderTitle = folderTitle;
    this.itemsCount = itemsCount;
    this.makeReadBtn = makeReadBtn;
    this.moveBtn = moveBtn;
    this.phishingBtn = phishingBtn;
    this.selectAll = selectAll;
    this.selectAllContainer = selectAllContainer;
    this.spamBtn = spamBtn;
  }

  /**
   * With attachToRoot false the tree is returned detached and root only affects its layout
   * parameters.
   */
  @NonNull
  public static SelectedMessagesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectedMessagesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SelectedMessagesViewBinding>inflateInternal(inflater, R.layout.selected_messages_view, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, leaving the caller to add the returned root to a container.
   */
  @NonNull
  public static SelectedMessagesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static SelectedMessagesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SelectedMessagesViewBinding>inflateInternal(inflater, R.layout.selected_messages_view, null, false, component);
  }

  /**
   * Wraps a tree already inflated from selected_messages_view, using the default component.
   */
  public static SelectedMessagesViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SelectedMessagesViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The base picks the binding class by layout id, and the cast returns it as this type.
    return (SelectedMessagesViewBinding)bind(component, view, R.layout.selected_messages_view);
  }
}
