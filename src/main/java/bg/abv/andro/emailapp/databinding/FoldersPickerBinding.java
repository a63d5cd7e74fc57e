/*
 * Gives typed access to the folders_picker layout, which holds five text views named all, read,
 * unread, withFiles and withFlag. No bindable variables are declared, so all content and listeners
 * go through these view fields. The static inflate overloads create the tree and binding together,
 * and bind wraps a tree already inflated from this layout. Overloads without a component use
 * DataBindingUtil's default component and forward to the deprecated versions, which call
 * ViewDataBinding.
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

public abstract class FoldersPickerBinding extends ViewDataBinding {
  @NonNull
  public final TextView all;

  @NonNull
  public final TextView read;

  @NonNull
  public final TextView unread;

  @NonNull
  public final TextView withFiles;

  @NonNull
  public final TextView withFlag;

  /**
   * Stores the five text views a subclass located; the fields are final and so never change after
   * construction.
   */
  protected FoldersPickerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView all, TextView read, TextView unread, TextView withFiles, TextView withFlag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.all = all;
    this.read = read;
    this.unread = unread;
    this.withFiles = withFiles;
    this.withFlag = withFlag;
  }

  @NonNull
  public static FoldersPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was registered, and it is forwarded unchecked.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.folders_picker, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FoldersPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; only with attachToRoot true is the new tree also added
    // under it.
    return ViewDataBinding.<FoldersPickerBinding>inflateInternal(inflater, R.layout.folders_picker, root, attachToRoot, component);
  }

  @NonNull
  public static FoldersPickerBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null root with attachToRoot false, so the new tree has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.folders_picker, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FoldersPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FoldersPickerBinding>inflateInternal(inflater, R.layout.folders_picker, null, false, component);
  }

  public static FoldersPickerBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from folders_picker.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FoldersPickerBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (FoldersPickerBinding)bind(component, view, R.layout.folders_picker);
  }
}
