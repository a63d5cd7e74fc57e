/*
 * Gives typed access to the folder_view_holder layout: a title and a count text view, plus an
 * options image button inside a frame. The binding has no bindable variables, so callers set the
 * view contents themselves through these fields. Instances come from the static inflate overloads,
 * which create the tree, or from bind, which wraps an already inflated tree. Each overload without
 * a component fills in DataBindingUtil's default component and forwards to its deprecated twin,
 * which calls ViewDataBinding for this layout.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

public abstract class FolderViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final TextView count;

  @NonNull
  public final ImageButton folderOptions;

  @NonNull
  public final FrameLayout folderOptionsWrapper;

  @NonNull
  public final TextView title;

  /**
   * Stores the four views a subclass found; because the fields are final, they keep pointing at
   * the same views for the binding's lifetime.
   */
  protected FolderViewHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView count, ImageButton folderOptions, FrameLayout folderOptionsWrapper, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.count = count;
    this.folderOptions = folderOptions;
    this.folderOptionsWrapper = folderOptionsWrapper;
    this.title = title;
  }

  @NonNull
  public static FolderViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was registered, and it is forwarded unchecked.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.folder_view_holder, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FolderViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; only with attachToRoot true does the inflated tree also
    // become its child.
    return ViewDataBinding.<FolderViewHolderBinding>inflateInternal(inflater, R.layout.folder_view_holder, root, attachToRoot, component);
  }

  @NonNull
  public static FolderViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null root with attachToRoot false, so the result is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.folder_view_holder, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FolderViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FolderViewHolderBinding>inflateInternal(inflater, R.layout.folder_view_holder, null, false, component);
  }

  public static FolderViewHolderBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from folder_view_holder.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FolderViewHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (FolderViewHolderBinding)bind(component, view, R.layout.folder_view_holder);
  }
}
