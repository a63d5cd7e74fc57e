/*
 * Exposes the views of the nad_banner_layout layout as typed, non-null fields, and offers static
 * factories that either inflate that layout or bind a view that is already inflated. The overloads
 * without a component pass DataBindingUtil's default component to the deprecated overloads, which
 * give the layout id to ViewDataBinding to build the concrete binding. Each field is set once in
 * the constructor and is final, so callers can keep the binding and read its views directly
 * instead of looking them up.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

public abstract class NadBannerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout front;

  @NonNull
  public final ImageView nadAbvSystemIcon;

  @NonNull
  public final ImageView nadAttachView;

  @NonNull
  public final FrameLayout nadAttachViewFrame;

  @NonNull
  public final RelativeLayout nadCheckLayout;

  @NonNull
  public final TextView nadDate;

  @NonNull
  public final TextView nadFromTxt;

  @NonNull
  public final ImageView nadImage;

  @NonNull
  public final ImageView nadReplyImg;

  @NonNull
  public final TextView nadSubjectTxt;

  /**
   * Subclasses pass in each view already found in the inflated hierarchy. The local field count
   * goes straight to ViewDataBinding for its tracking of observable fields.
   */
  protected NadBannerLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout front, ImageView nadAbvSystemIcon, ImageView nadAttachView,
      FrameLayout nadAttachViewFrame, RelativeLayout nadCheckLayout, TextView nadDate,
      TextView nadFromTxt, ImageView nadImage, ImageView nadReplyImg, TextView nadSubjectTxt) {
    super(_bindingComponent, _root, _localFieldCount);
    this.front = front;
    this.nadAbvSystemIcon = nadAbvSystemIcon;
    this.nadAttachView = nadAttachView;
    this.nadAttachViewFrame = nadAttachViewFrame;
    this.nadCheckLayout = nadCheckLayout;
    this.nadDate = nadDate;
    this.nadFromTxt = nadFromTxt;
    this.nadImage = nadImage;
    this.nadReplyImg = nadReplyImg;
    this.nadSubjectTxt = nadSubjectTxt;
  }

  @NonNull
  public static NadBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Using the default component means a DataBindingComponent set globally through
    // DataBindingUtil is still applied.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NadBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NadBannerLayoutBinding>inflateInternal(inflater, R.layout.nad_banner_layout, root, attachToRoot, component);
  }

  @NonNull
  public static NadBannerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NadBannerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false leaves the root view detached, so the caller must add
    // getRoot() to a container itself.
    return ViewDataBinding.<NadBannerLayoutBinding>inflateInternal(inflater, R.layout.nad_banner_layout, null, false, component);
  }

  public static NadBannerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NadBannerLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id decides which binding class is produced, so the cast expects a view whose root
    // was inflated from nad_banner_layout.
    return (NadBannerLayoutBinding)bind(component, view, R.layout.nad_banner_layout);
  }
}
