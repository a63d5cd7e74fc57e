/*
 * Gives typed access to the open-message layout: its scroll container, the body web view, a header
 * held as its own nested binding, two attachment lists with a label, a footer with reply,
 * reply-all, forward and delete buttons, a divider and a loader. Static factories inflate the
 * layout, optionally into a parent, or bind a view already inflated from it. Overloads without a
 * component pass DataBindingUtil's default component on to those that resolve this layout's id.
 * The fields are final, so one binding always refers to the views of a single inflated tree. Code
 * can reach views inside the header through header's own fields.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import bg.abv.andro.emailapp.R;
import bg.abv.andro.emailapp.ui.views.AbvNestedScrollView;
import bg.abv.andro.emailapp.ui.views.MessageBodyWebView;

/**
 * Abstract; the concrete subclass locates fourteen references in the tree and passes them to the
 * constructor.
 */
public abstract class FragmentOpenMessageBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView attachedFilesRecycleView;

  @NonNull
  public final RecyclerView attachedImagesRecycleView;

  @NonNull
  public final TextView attachmentLabel;

  @NonNull
  public final Button delete;

  /**
   * Typed as plain View, so only View methods such as visibility are available without a cast.
   */
  @NonNull
  public final View footerDivider;

  @NonNull
  public final Button forward;

  /**
   * A binding object rather than a view; reach the header's views via its fields and its root view
   * via getRoot().
   */
  @NonNull
  public final OpenMessageHeaderBinding header;

  @NonNull
  public final ProgressBar loader;

  @NonNull
  public final ConstraintLayout mainOpenMessageLayout;

  @NonNull
  public final MessageBodyWebView messageBody;

  /**
   * Lower-case name, taken as given by callers; renaming it changes the public field they use.
   */
  @NonNull
  public final AbvNestedScrollView messagecontent;

  @NonNull
  public final LinearLayout openMessageFooter;

  @NonNull
  public final Button reply;

  @NonNull
  public final Button replyAll;

  /**
   * Parameter order must match the order the concrete subclass uses; the Button and RecyclerView
   * slots share types, so swapping them would compile but wire the wrong views.
   */
  protected FragmentOpenMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView attachedFilesRecycleView, RecyclerView attachedImagesRecycleView,
      TextView attachmentLabel, Button delete, View footerDivider, Button forward,
      OpenMessageHeaderBinding header, ProgressBar loader, ConstraintLayout mainOpenMessageLayout,
      MessageBodyWebView messageBody, AbvNestedScrollView messagecontent,
      LinearLayout openMessageFooter, Button reply, Button replyAll) {
    super(_bindingComponent, _root, _localFieldCount);
    this.attachedFilesRecycleView = attachedFilesRecycleView;
    this.attachedImagesRecycleView = attachedImagesRecycleView;
    this.attachmentLabel = attachmentLabel;
    this.delete = delete;
    this.footerDivider = footerDivider;
    this.forward = forward;
    // Stores the nested binding itself, so changes made through it affect the same views shown
    // inside this layout.
    this.header = header;
    this.loader = loader;
    this.mainOpenMessageLayout = mainOpenMessageLayout;
    this.messageBody = messageBody;
    this.messagecontent = messagecontent;
    this.openMessageFooter = openMessageFooter;
    this.reply = reply;
    this.replyAll = replyAll;
  }

  @NonNull
  public static FragmentOpenMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the tree to root; with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentOpenMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return inflateInternal(inflater, R.layout.fragment_open_message, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOpenMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentOpenMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent: the caller receives a detached tree.
    return inflateInternal(inflater, R.layout.fragment_open_message, null, false, component);
  }

  @NonNull
  public static FragmentOpenMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance typed as Object.
   */
  @Deprecated
  @NonNull
  public static FragmentOpenMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for this layout id on the view and casts it; views from another layout
    // do not match this type.
    return (FragmentOpenMessageBinding)bind(component, view, R.layout.fragment_open_message);
  }
}
