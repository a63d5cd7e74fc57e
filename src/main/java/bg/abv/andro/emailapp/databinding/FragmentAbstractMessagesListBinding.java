/*
 * Gives typed access to the fragment_abstract_messages_list layout. It holds a swipe-to-refresh
 * container, the messages RecyclerView, an empty-folder panel, a frame named floatingButtonAncore
 * and four floating action buttons. One field is the nested binding of an included no-results
 * layout rather than a view, so the views inside that part are reached through its own fields.
 * Callers get an instance from the inflate overloads or from bind on an existing tree. Overloads
 * without a component use DataBindingUtil's default component and forward to the deprecated
 * versions, which call ViewDataBinding.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import bg.abv.andro.emailapp.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FragmentAbstractMessagesListBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout emptyFolder;

  @NonNull
  public final FrameLayout floatingButtonAncore;

  @NonNull
  public final FloatingActionButton floatingComposeButton;

  @NonNull
  public final FloatingActionButton floatingDeleteButton;

  @NonNull
  public final FloatingActionButton floatingMarkButton;

  @NonNull
  public final FloatingActionButton floatingMoveButton;

  @NonNull
  public final RecyclerView messages;

  /**
   * Holds a binding, not a view: the included no-results layout's views are reached through
   * noResultsLayout's own fields.
   */
  @NonNull
  public final NoResultsLayoutBinding noResultsLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  /**
   * Stores the views and the nested binding a subclass prepared; all fields are final, so they
   * stay fixed for the binding's lifetime.
   */
  protected FragmentAbstractMessagesListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout emptyFolder, FrameLayout floatingButtonAncore,
      FloatingActionButton floatingComposeButton, FloatingActionButton floatingDeleteButton,
      FloatingActionButton floatingMarkButton, FloatingActionButton floatingMoveButton,
      RecyclerView messages, NoResultsLayoutBinding noResultsLayout,
      SwipeRefreshLayout swipeRefresh) {
    super(_bindingComponent, _root, _localFieldCount);
    this.emptyFolder = emptyFolder;
    this.floatingButtonAncore = floatingButtonAncore;
    this.floatingComposeButton = floatingComposeButton;
    this.floatingDeleteButton = floatingDeleteButton;
    this.floatingMarkButton = floatingMarkButton;
    this.floatingMoveButton = floatingMoveButton;
    this.messages = messages;
    this.noResultsLayout = noResultsLayout;
    this.swipeRefresh = swipeRefresh;
  }

  @NonNull
  public static FragmentAbstractMessagesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was registered, and it is forwarded unchecked.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_abstract_messages_list, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentAbstractMessagesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; only with attachToRoot true does the inflated tree also
    // become its child, which matters when a fragment builds its view.
    return ViewDataBinding.<FragmentAbstractMessagesListBinding>inflateInternal(inflater, R.layout.fragment_abstract_messages_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAbstractMessagesListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null root with attachToRoot false, so no parent layout parameters are
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_abstract_messages_list, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentAbstractMessagesListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAbstractMessagesListBinding>inflateInternal(inflater, R.layout.fragment_abstract_messages_list, null, false, component);
  }

  public static FragmentAbstractMessagesListBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from fragment_abstract_messages_list.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentAbstractMessagesListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (FragmentAbstractMessagesListBinding)bind(component, view, R.layout.fragment_abstract_messages_list);
  }
}
