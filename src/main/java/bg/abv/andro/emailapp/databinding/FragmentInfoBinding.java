/*
 * Gives typed access to the info layout's item list and its circular progress indicator, and
 * creates that binding by inflating the layout or by binding an existing view. Every convenience
 * overload adds DataBindingUtil's default component and defers to the overload that names the
 * layout id. Code using it typically toggles loadingBar and fills items through an adapter. The
 * binding holds these two references only and keeps no other state.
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

import com.google.android.material.progressindicator.CircularProgressIndicator;

/**
 * Abstract; the concrete subclass locates both views in the inflated tree and passes them to the
 * constructor.
 */
public abstract class FragmentInfoBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView items;

  @NonNull
  public final CircularProgressIndicator loadingBar;

  protected FragmentInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView items, CircularProgressIndicator loadingBar) {
    super(_bindingComponent, _root, _localFieldCount);
    // Final references, fixed for the life of this binding and tied to one inflated copy of the
    // layout.
    this.items = items;
    this.loadingBar = loadingBar;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new tree is added to root at once or only sized with root's
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.fragment_info, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach: the returned root has no parent until the caller adds it.
    return inflateInternal(inflater, R.layout.fragment_info, null, false, component);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the given view and casts it, so the view has to
    // have been inflated from this layout.
    return (FragmentInfoBinding)bind(component, view, R.layout.fragment_info);
  }
}
