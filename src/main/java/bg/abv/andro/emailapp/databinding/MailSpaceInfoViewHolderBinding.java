/*
 * Binds the mail space info row. It holds text views for title, info and expiry date, a help icon,
 * an image button, a LinearProgressIndicator and the LinearLayout that wraps the info, plus one
 * bindable Integer for a progress percentage. The percentage lives in a protected field with a
 * getter here, while its setter is abstract and left to the concrete binding. Inflate and bind all
 * go through ViewDataBinding with this row's layout id. They use DataBindingUtil's default
 * component unless a deprecated overload is given one.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class MailSpaceInfoViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final TextView expireDate;

  @NonNull
  public final ImageButton getMoreButton;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final TextView info;

  @NonNull
  public final LinearLayout infoWrapper;

  /**
   * LinearProgressIndicator comes from the Material Components library rather than the platform
   * widget set.
   */
  @NonNull
  public final LinearProgressIndicator progress;

  @NonNull
  public final TextView title;

  @Bindable
  protected Integer mProgressPercent;

  protected MailSpaceInfoViewHolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView expireDate, ImageButton getMoreButton, ImageView helpIcon,
      TextView info, LinearLayout infoWrapper, LinearProgressIndicator progress, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.expireDate = expireDate;
    this.getMoreButton = getMoreButton;
    this.helpIcon = helpIcon;
    this.info = info;
    this.infoWrapper = infoWrapper;
    this.progress = progress;
    this.title = title;
  }

  /**
   * Abstract; the concrete binding decides how the value is stored and how it reaches the views.
   */
  public abstract void setProgressPercent(@Nullable Integer progressPercent);

  @Nullable
  public Integer getProgressPercent() {
    // Returns the last stored value with no defaulting, so callers must handle null before any
    // set.
    return mProgressPercent;
  }

  @NonNull
  public static MailSpaceInfoViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MailSpaceInfoViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the row is added to root, and a non-null root supplies layout
    // parameters either way.
    return ViewDataBinding.<MailSpaceInfoViewHolderBinding>inflateInternal(inflater, R.layout.mail_space_info_view_holder, root, attachToRoot, component);
  }

  @NonNull
  public static MailSpaceInfoViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MailSpaceInfoViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the returned root is unattached and has no container layout
    // parameters.
    return ViewDataBinding.<MailSpaceInfoViewHolderBinding>inflateInternal(inflater, R.layout.mail_space_info_view_holder, null, false, component);
  }

  @NonNull
  public static MailSpaceInfoViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MailSpaceInfoViewHolderBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id fixes the binding class the base lookup creates, and the cast narrows it to
    // this type.
    return (MailSpaceInfoViewHolderBinding)bind(component, view, R.layout.mail_space_info_view_holder);
  }
}
