/*
 * Gives typed access to the manage-folders layout's RecyclerView, plus factories that inflate the
 * layout or bind an already inflated view. The overloads without a component supply
 * DataBindingUtil's default component and defer to the overloads that use this layout's id.
 * Callers reach the list through the recyclerView field. That field is the binding's only state,
 * and it is fixed when the binding is built.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bg.abv.andro.emailapp.R;

/**
 * Abstract; a concrete subclass finds the RecyclerView in the inflated tree and passes it in.
 */
public abstract class FragmentManageFoldersBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerView;

  protected FragmentManageFoldersBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final, so the same list view is returned for as long as the binding lives.
    this.recyclerView = recyclerView;
  }

  @NonNull
  public static FragmentManageFoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; false uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentManageFoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.fragment_manage_folders, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentManageFoldersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentManageFoldersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent: the caller gets a detached tree and must add it to a container.
    return inflateInternal(inflater, R.layout.fragment_manage_folders, null, false, component);
  }

  @NonNull
  public static FragmentManageFoldersBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentManageFoldersBinding bind(@NonNull View view, @Nullable Object component) {
    // The base class finds the binding for this layout id; casting it is valid only for views from
    // this layout.
    return (FragmentManageFoldersBinding)bind(component, view, R.layout.fragment_manage_folders);
  }
}
