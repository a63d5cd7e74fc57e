/*
 * Binds one message row. It holds sixteen views: a selection CheckBox in its container, a CardView
 * and a ConstraintLayout with a Barrier, status icons, text views for title, description and date,
 * an overlay letter and a verified icon. Ten bindable values, three String and seven Integer, are
 * kept in protected fields with getters here. Their setters are abstract and left to the concrete
 * binding. Inflate and bind fetch the instance through ViewDataBinding with the message row layout
 * id. The short overloads use DataBindingUtil's default component.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import bg.abv.andro.emailapp.R;

public abstract class MessageViewHolderBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final LinearLayout checkBoxContainer;

  @NonNull
  public final CardView layoutContainer;

  @NonNull
  public final ImageView messageAttach;

  @NonNull
  public final TextView messageDate;

  @NonNull
  public final TextView messageDescription;

  @NonNull
  public final ImageView messageFlag;

  @NonNull
  public final ImageView messageForward;

  /**
   * Barrier is a ConstraintLayout helper whose position follows the farthest edge of the views it
   * references. Neighbouring views constrained to it move with whichever referenced view extends
   * furthest.
   */
  @NonNull
  public final Barrier messageIconBarrier;

  @NonNull
  public final ConstraintLayout messageItemContainer;

  @NonNull
  public final ImageView messageReply;

  @NonNull
  public final ImageView messageReplyForward;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final TextView overlayLetter;

  @NonNull
  public final FrameLayout replyForwardWrapper;

  @NonNull
  public final ImageView verified;

  @Bindable
  protected Integer mAttach;

  @Bindable
  protected String mDate;

  @Bindable
  protected String mDescription;

  @Bindable
  protected Integer mFlag;

  @Bindable
  protected Integer mForward;

  @Bindable
  protected Integer mReply;

  @Bindable
  protected Integer mReplyAll;

  @Bindable
  protected Integer mStatus;

  @Bindable
  protected String mTitle;

  @Bindable
  protected Integer mTypeId;

  /**
   * Each view argument is stored once in its final field. Because the constructor is positional,
   * the parameter order must match the order in which the concrete binding passes its mapped
   * views.
   */
  protected MessageViewHolderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, LinearLayout checkBoxContainer, CardView layoutContainer,
      ImageView messageAttach, TextView messageDate, TextView messageDescription,
      ImageView messageFlag, ImageView messageForward, Barrier messageIconBarrier,
      ConstraintLayout messageItemContainer, ImageView messageReply,
      ImageView messageReplyForward, TextView messageTitle, TextView overlayLetter,
      FrameLayout replyForwardWrapper, ImageView verified) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.checkBoxContainer = checkBoxContainer;
    this.layoutContainer = layoutContainer;
    this.messageAttach = messageAttach;
    this.messageDate = messageDate;
    this.messageDescription = messageDescription;
    this.messageFlag = messageFlag;
    this.messageForward = messageForward;
    this.messageIconBarrier = messageIconBarrier;
    this.messageItemContainer = messageItemContainer;
    this.messageReply = messageReply;
    this.messageReplyForward = messageReplyForward;
    this.messageTitle = messageTitle;
    this.overlayLetter = overlayLetter;
    this.replyForwardWrapper = replyForwardWrapper;
    this.verified = verified;
  }

  /**
   * Setters for all ten values are abstract. The concrete binding decides how each value is stored
   * and reaches the views, and the getters below only echo the stored fields.
   */
  public abstract void setAttach(@Nullable Integer attach);

  public abstract void setDate(@Nullable String date);

  public abstract void setDescription(@Nullable String description);

  public abstract void setFlag(@Nullable Integer flag);

  public abstract void setForward(@Nullable Integer forward);

  public abstract void setReply(@Nullable Integer reply);

  public abstract void setReplyAll(@Nullable Integer replyAll);

  public abstract void setStatus(@Nullable Integer status);

  public abstract void setTitle(@Nullable String title);

  public abstract void setTypeId(@Nullable Integer typeId);

  /**
   * The getters return the stored fields directly with no defaulting, so callers must handle null
   * for any value never set. For example, getAttach returns null on a fresh binding.
   */
  @Nullable
  public String getTitle() {
    return mTitle;
  }

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  @Nullable
  public String getDate() {
    return mDate;
  }

  @Nullable
  public Integer getStatus() {
    return mStatus;
  }

  @Nullable
  public Integer getAttach() {
    return mAttach;
  }

  @Nullable
  public Integer getFlag() {
    return mFlag;
  }

  @Nullable
  public Integer getReply() {
    return mReply;
  }

  @Nullable
  public Integer getReplyAll() {
    return mReplyAll;
  }

  @Nullable
  public Integer getForward() {
    return mForward;
  }

  @Nullable
  public Integer getTypeId() {
    return mTypeId;
  }

  @NonNull
  public static MessageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload only adds the default component and delegates to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root only lends layout parameters unless attachToRoot is true, in which case the inflated
    // row is also added to it.
    return ViewDataBinding.<MessageViewHolderBinding>inflateInternal(inflater, R.layout.message_view_holder, root, attachToRoot, component);
  }

  @NonNull
  public static MessageViewHolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageViewHolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: the caller must add the returned root to a container, such as when a row
    // is created before being placed in a list.
    return ViewDataBinding.<MessageViewHolderBinding>inflateInternal(inflater, R.layout.message_view_holder, null, false, component);
  }

  @NonNull
  public static MessageViewHolderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageViewHolderBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id fixes which binding class the base lookup produces, and the cast narrows it to
    // this type.
    return (MessageViewHolderBinding)bind(component, view, R.layout.message_view_holder);
  }
}
