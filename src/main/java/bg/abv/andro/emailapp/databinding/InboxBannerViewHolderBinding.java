/*
 * Binds the inbox banner layout, exposing its RelativeLayout holder and a SupportDarkModeWebView
 * from the app's own views package. The layout declares no bindable variables, so this type
 * carries only view references and the inflate and bind factories. Each factory passes the banner
 * layout id to ViewDataBinding. It uses either DataBindingUtil's default component or, in the
 * deprecated overloads, one the caller supplies.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.ui.views.SupportDarkModeWebView;

public abstract class InboxBannerViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout holder;

  @NonNull
  public final SupportDarkModeWebView webview;

  /**
   * Both views are found during inflation and stored once. _localFieldCount tells the base class
   * how many observable fields to track.
   */
  protected InboxBannerViewHolderBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout holder, SupportDarkModeWebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.holder = holder;
    this.webview = webview;
  }

  @NonNull
  public static InboxBannerViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InboxBannerViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the inflated banner is only sized by root's layout parameters
    // and still has to be added by the caller.
    return ViewDataBinding.<InboxBannerViewHolderBinding>inflateInternal(inflater, R.layout.inbox_banner_view_holder, root, attachToRoot, component);
  }

  @NonNull
  public static InboxBannerViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InboxBannerViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the banner root is neither attached nor given layout parameters from a
    // container.
    return ViewDataBinding.<InboxBannerViewHolderBinding>inflateInternal(inflater, R.layout.inbox_banner_view_holder, null, false, component);
  }

  @NonNull
  public static InboxBannerViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static InboxBannerViewHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the base lookup resolving this layout id to a subclass of this type.
    return (InboxBannerViewHolderBinding)bind(component, view, R.layout.inbox_banner_view_holder);
  }
}
