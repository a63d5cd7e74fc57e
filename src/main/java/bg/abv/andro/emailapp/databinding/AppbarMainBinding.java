/*
 * Exposes the views of the appbar_main layout through the data-binding library. These are the app
 * bar and toolbar with their title, profile email and bottom line, and a fragments holder with the
 * inbox fragment container and its divider. The layout also has a selected-messages view and a
 * nested binding for the no-network layout. The constructor only stores the views it is handed.
 * The inflate overloads all reach ViewDataBinding.inflateInternal with R.layout.appbar_main, and
 * the bind pair casts what ViewDataBinding.bind builds for an existing view. Overloads without a
 * component substitute DataBindingUtil.getDefaultComponent().
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.ui.views.SelectedMessagesView;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppbarMainBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  /**
   * Held as a ConstraintLayout rather than a plain View, so constraint-specific calls need no
   * cast.
   */
  @NonNull
  public final ConstraintLayout appbarConstraintLayout;

  @NonNull
  public final ConstraintLayout fragmentsHolder;

  /**
   * Hosts the inbox fragment; the fragment itself is run by the fragment manager, and this binding
   * keeps only the container.
   */
  @NonNull
  public final FragmentContainerView inboxFragment;

  /**
   * Typed as a plain View, so only View methods are reachable through this field.
   */
  @NonNull
  public final View inboxNavfragmentDivider;

  /**
   * A binding, not a view: the included no-internet layout's views are reached through this
   * object's own fields.
   */
  @NonNull
  public final NoInternetLayoutBinding noNetworkLayout;

  @NonNull
  public final TextView profileEmail;

  /**
   * App-specific view type; this binding only keeps the reference.
   */
  @NonNull
  public final SelectedMessagesView selectedMessagesView;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout titleWrapper;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final View toolbarBottomLine;

  @NonNull
  public final View toolbarHolder;

  /**
   * The parameters are in alphabetical order of their field names, and each is assigned to the
   * field of the same name; a new view must be added in both places. _localFieldCount goes to
   * ViewDataBinding.
   */
  protected AppbarMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appbar, ConstraintLayout appbarConstraintLayout,
      ConstraintLayout fragmentsHolder, FragmentContainerView inboxFragment,
      View inboxNavfragmentDivider, NoInternetLayoutBinding noNetworkLayout, TextView profileEmail,
      SelectedMessagesView selectedMessagesView, TextView title, LinearLayout titleWrapper,
      Toolbar toolbar, View toolbarBottomLine, View toolbarHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.appbarConstraintLayout = appbarConstraintLayout;
    this.fragmentsHolder = fragmentsHolder;
    this.inboxFragment = inboxFragment;
    this.inboxNavfragmentDivider = inboxNavfragmentDivider;
    this.noNetworkLayout = noNetworkLayout;
    this.profileEmail = profileEmail;
    this.selectedMessagesView = selectedMessagesView;
    this.title = title;
    this.titleWrapper = titleWrapper;
    this.toolbar = toolbar;
    this.toolbarBottomLine = toolbarBottomLine;
    this.toolbarHolder = toolbarHolder;
  }

  @NonNull
  public static AppbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.appbar_main, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static AppbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, root receives the inflated views; with false, it only supplies
    // layout parameters.
    return ViewDataBinding.<AppbarMainBinding>inflateInternal(inflater, R.layout.appbar_main, root, attachToRoot, component);
  }

  @NonNull
  public static AppbarMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.appbar_main, null, false, component)
   */
  @NonNull
  @Deprecated
  public static AppbarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the result is detached.
    return ViewDataBinding.<AppbarMainBinding>inflateInternal(inflater, R.layout.appbar_main, null, false, component);
  }

  public static AppbarMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static AppbarMainBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding the library creates for the view; the cast narrows it to
    // this type.
    return (AppbarMainBinding)bind(component, view, R.layout.appbar_main);
  }
}
