/*
 * Holds typed references to the theme layout's three radio buttons and the RelativeLayout that
 * wraps each one. Its static factories either inflate that layout or attach to a view already
 * inflated from it. Every factory funnels into the ViewDataBinding helpers with the layout id
 * fixed, so the binding returned is the concrete class registered for that layout. The short
 * overloads pass DataBindingUtil's default component, and the deprecated ones let the caller pass
 * its own.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

public abstract class FragmentThemeBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton dark;

  @NonNull
  public final RelativeLayout darkHolder;

  @NonNull
  public final RadioButton light;

  @NonNull
  public final RelativeLayout lightHolder;

  @NonNull
  public final RadioButton system;

  @NonNull
  public final RelativeLayout systemHolder;

  /**
   * The views arrive already located in the inflated tree. The base constructor gets the root and
   * the number of observed local fields, and each view is stored once in a final field.
   */
  protected FragmentThemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton dark, RelativeLayout darkHolder, RadioButton light, RelativeLayout lightHolder,
      RadioButton system, RelativeLayout systemHolder) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dark = dark;
    this.darkHolder = darkHolder;
    this.light = light;
    this.lightHolder = lightHolder;
    this.system = system;
    this.systemHolder = systemHolder;
  }

  @NonNull
  public static FragmentThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The four-argument form does the work; this overload only supplies the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root. When root is non-null it
    // still lends layout parameters either way.
    return ViewDataBinding.<FragmentThemeBinding>inflateInternal(inflater, R.layout.fragment_theme, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentThemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentThemeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated root gets no layout parameters from a container and is
    // not attached to anything.
    return ViewDataBinding.<FragmentThemeBinding>inflateInternal(inflater, R.layout.fragment_theme, null, false, component);
  }

  @NonNull
  public static FragmentThemeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentThemeBinding bind(@NonNull View view, @Nullable Object component) {
    // The base lookup picks the binding class from the layout id passed here, and the cast narrows
    // its result to this type.
    return (FragmentThemeBinding)bind(component, view, R.layout.fragment_theme);
  }
}
