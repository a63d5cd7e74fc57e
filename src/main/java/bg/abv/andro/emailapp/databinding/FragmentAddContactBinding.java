/*
 * Gives typed access to the fragment_add_contact layout, which has an email field plus first-name
 * and last-name text input fields. No bindable variables exist, so callers read and write the
 * entered text directly through these fields. The static inflate overloads build the tree and
 * binding together, and bind wraps a tree already inflated from this layout. Each overload without
 * a component fills in DataBindingUtil's default component and forwards to its deprecated twin,
 * which calls ViewDataBinding.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

import com.google.android.material.textfield.TextInputEditText;

public abstract class FragmentAddContactBinding extends ViewDataBinding {
  /**
   * Typed as a plain EditText, unlike the two name fields, so only EditText members are available
   * here without a cast.
   */
  @NonNull
  public final EditText contactEmail;

  @NonNull
  public final TextInputEditText contactFirstName;

  @NonNull
  public final TextInputEditText contactLastName;

  /**
   * Stores the three input views a subclass located; the fields are final and so stay fixed for
   * the binding's lifetime.
   */
  protected FragmentAddContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText contactEmail, TextInputEditText contactFirstName,
      TextInputEditText contactLastName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contactEmail = contactEmail;
    this.contactFirstName = contactFirstName;
    this.contactLastName = contactLastName;
  }

  @NonNull
  public static FragmentAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is null unless one was registered, and it is forwarded unchecked.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_add_contact, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static FragmentAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root supplies layout parameters; only with attachToRoot true is the new tree also added
    // under it.
    return ViewDataBinding.<FragmentAddContactBinding>inflateInternal(inflater, R.layout.fragment_add_contact, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAddContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null root with attachToRoot false, so the result is detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.fragment_add_contact, null, false, component)
   */
  @NonNull
  @Deprecated
  public static FragmentAddContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentAddContactBinding>inflateInternal(inflater, R.layout.fragment_add_contact, null, false, component);
  }

  public static FragmentAddContactBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from fragment_add_contact.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static FragmentAddContactBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind returns a general ViewDataBinding, so the result is cast to this layout's
    // type.
    return (FragmentAddContactBinding)bind(component, view, R.layout.fragment_add_contact);
  }
}
