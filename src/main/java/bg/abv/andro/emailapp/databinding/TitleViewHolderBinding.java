/*
 * Binds the title_view_holder layout, whose only exposed view is a single TextView named title.
 * The static factories either inflate the layout or wrap an existing tree. Both delegate to
 * ViewDataBinding with R.layout.title_view_holder, which constructs the concrete subclass.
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

public abstract class TitleViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final TextView title;

  /**
   * The subclass passes the located TextView in after the base has stored the root and the
   * observed-field count.
   */
  protected TitleViewHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  /**
   * attachToRoot true adds the row to root; false only uses root for layout parameters.
   */
  @NonNull
  public static TitleViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TitleViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TitleViewHolderBinding>inflateInternal(inflater, R.layout.title_view_holder, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and the default binding component, returning a detached tree.
   */
  @NonNull
  public static TitleViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TitleViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<TitleViewHolderBinding>inflateInternal(inflater, R.layout.title_view_holder, null, false, component);
  }

  /**
   * Wraps a view previously inflated from title_view_holder instead of inflating a new one.
   */
  public static TitleViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TitleViewHolderBinding bind(@NonNull View view, @Nullable Object component) {
    return (TitleViewHolderBinding)bind(component, view, R.layout.title_view_holder);
  }
}
