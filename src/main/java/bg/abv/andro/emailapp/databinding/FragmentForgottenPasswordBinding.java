/*
 * Gives typed access to the forgotten-password layout's loading spinner and web view, with static
 * factories that either inflate that layout or attach to a view already inflated from it. The
 * overloads without a component argument pass DataBindingUtil's default component to the overloads
 * that take one. Those overloads then call the base class with this layout's id. Callers read the
 * two public fields rather than looking views up by id, and since the fields are final they always
 * point at the views of one inflated tree.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

/**
 * Abstract, so a concrete subclass builds the instance and hands the views it found in the
 * inflated tree to the protected constructor.
 */
public abstract class FragmentForgottenPasswordBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar lostPasswordLoader;

  @NonNull
  public final WebView lostPasswordView;

  protected FragmentForgottenPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar lostPasswordLoader, WebView lostPasswordView) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here and final, so these views cannot be swapped later; re-inflating gives a new
    // binding object, not new fields.
    this.lostPasswordLoader = lostPasswordLoader;
    this.lostPasswordView = lostPasswordView;
  }

  @NonNull
  public static FragmentForgottenPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout parameters and the caller attaches the view itself.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentForgottenPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.fragment_forgotten_password, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentForgottenPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentForgottenPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the returned root view is detached and gets no layout parameters from
    // a container.
    return inflateInternal(inflater, R.layout.fragment_forgotten_password, null, false, component);
  }

  @NonNull
  public static FragmentForgottenPasswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentForgottenPasswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base class resolves the binding for this layout id and the result is cast to this type,
    // so the view passed in has to come from this layout.
    return (FragmentForgottenPasswordBinding)bind(component, view, R.layout.fragment_forgotten_password);
  }
}
