/*
 * Gives typed access to the signature settings layout: a switch labelled as the signature's on/off
 * state and a text input for the signature text. Static factories inflate the layout, optionally
 * into a parent, or bind a view already inflated from it. Overloads without a component pass
 * DataBindingUtil's default component to those that resolve the layout id. Both fields are final,
 * so the switch and the input always belong to one inflated tree. Callers read and write the
 * signature through these two fields.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

import com.google.android.material.textfield.TextInputEditText;

/**
 * Abstract; the concrete subclass finds the switch and the text input and passes them to the
 * constructor.
 */
public abstract class FragmentSignatureBinding extends ViewDataBinding {
  @NonNull
  public final SwitchCompat signatureActive;

  @NonNull
  public final TextInputEditText signatureText;

  protected FragmentSignatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SwitchCompat signatureActive, TextInputEditText signatureText) {
    super(_bindingComponent, _root, _localFieldCount);
    // Set once here; reading the switch or text later always goes through these same view objects.
    this.signatureActive = signatureActive;
    this.signatureText = signatureText;
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot chooses between adding the tree to root now and only using root's layout
    // parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.fragment_signature, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root.
    return inflateInternal(inflater, R.layout.fragment_signature, null, false, component);
  }

  @NonNull
  public static FragmentSignatureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentSignatureBinding bind(@NonNull View view, @Nullable Object component) {
    // Resolves the binding registered for this layout id and casts it, which requires the view to
    // come from this layout.
    return (FragmentSignatureBinding)bind(component, view, R.layout.fragment_signature);
  }
}
