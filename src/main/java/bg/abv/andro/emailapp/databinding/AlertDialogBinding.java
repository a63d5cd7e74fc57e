/*
 * Binds the alert_dialog layout with view binding. bind looks up the accept and reject buttons,
 * the message text, its scroll view and the title in a fixed order, and stops at the first that is
 * absent. Both inflate overloads inflate the layout and route through bind, so every instance has
 * all five fields set. getRoot returns the RelativeLayout that the lookup started from.
 */
package bg.abv.andro.emailapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import bg.abv.andro.emailapp.R;

public final class AlertDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnAccept;

  @NonNull
  public final Button btnReject;

  @NonNull
  public final TextView message;

  @NonNull
  public final ScrollView messageScrollView;

  @NonNull
  public final TextView title;

  private AlertDialogBinding(@NonNull RelativeLayout rootView, @NonNull Button btnAccept,
      @NonNull Button btnReject, @NonNull TextView message, @NonNull ScrollView messageScrollView,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.btnAccept = btnAccept;
    this.btnReject = btnReject;
    this.message = message;
    this.messageScrollView = messageScrollView;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AlertDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that inflate returns the layout's own root, not the
    // parent; attaching by hand afterwards keeps the bound root the same in both cases. When
    // attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.alert_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AlertDialogBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block to the exception below; only a full set
    // of five views reaches the return.
    missingId: {
      id = R.id.btnAccept;
      Button btnAccept = ViewBindings.findChildViewById(rootView, id);
      if (btnAccept == null) {
        break missingId;
      }

      // Example: if btnAccept is found but btnReject is not, id is R.id.btnReject at the break,
      // and the exception message names that resource.
      id = R.id.btnReject;
      Button btnReject = ViewBindings.findChildViewById(rootView, id);
      if (btnReject == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.messageScrollView;
      ScrollView messageScrollView = ViewBindings.findChildViewById(rootView, id);
      if (messageScrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new AlertDialogBinding((RelativeLayout) rootView, btnAccept, btnReject, message,
          messageScrollView, title);
    }
    // getResourceName turns the numeric id into its package:type/name form for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
