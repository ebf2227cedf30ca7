/*
 * Binds the sb__view_non_receipt_email_select layout. It has the same date, subject, sender,
 * exclamation and top border views as the plain non-receipt email row, plus an ivSelect image
 * button. Inflation goes through either inflate overload into bind, which checks each required id
 * in order and throws a NullPointerException naming the first one missing. The root RelativeLayout
 * is exposed twice, through getRoot and as the public rlRootView field, and both refer to the same
 * object.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewNonReceiptEmailSelectBinding implements ViewBinding {
  /**
   * Same object as rlRootView; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView emailSubject;

  @NonNull
  public final ImageView exclamationSign;

  @NonNull
  public final ImageButton ivSelect;

  /**
   * Public alias of the root view. It is set without any lookup, so it can never be the cause of a
   * missing-view error.
   */
  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final TextView senderName;

  @NonNull
  public final ImageView topBorder;

  private SbViewNonReceiptEmailSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView date, @NonNull TextView emailSubject, @NonNull ImageView exclamationSign,
      @NonNull ImageButton ivSelect, @NonNull RelativeLayout rlRootView,
      @NonNull TextView senderName, @NonNull ImageView topBorder) {
    this.rootView = rootView;
    this.date = date;
    this.emailSubject = emailSubject;
    this.exclamationSign = exclamationSign;
    this.ivSelect = ivSelect;
    this.rlRootView = rlRootView;
    this.senderName = senderName;
    this.topBorder = topBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewNonReceiptEmailSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewNonReceiptEmailSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root that goes to bind. Any
    // attaching is done by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sb__view_non_receipt_email_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewNonReceiptEmailSelectBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing required view can be reported by name.
    int id;
    // A break from any check below leaves id naming the view that was not found and jumps past the
    // return to the throw.
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.emailSubject;
      TextView emailSubject = rootView.findViewById(id);
      if (emailSubject == null) {
        break missingId;
      }

      id = R.id.exclamation_sign;
      ImageView exclamationSign = rootView.findViewById(id);
      if (exclamationSign == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageButton ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      // No findViewById here: the root serves as this view. The cast is the only step that can
      // fail, with ClassCastException if the root is not a RelativeLayout.
      RelativeLayout rlRootView = (RelativeLayout) rootView;

      id = R.id.senderName;
      TextView senderName = rootView.findViewById(id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.topBorder;
      ImageView topBorder = rootView.findViewById(id);
      if (topBorder == null) {
        break missingId;
      }

      // The root is cast a second time for the private field. Both casts give the same object, so
      // getRoot() and rlRootView are identical.
      return new SbViewNonReceiptEmailSelectBinding((RelativeLayout) rootView, date, emailSubject,
          exclamationSign, ivSelect, rlRootView, senderName, topBorder);
    }
    // Reached only via a break. For example, a layout without ivSelect yields a message with the
    // resource name of R.id.ivSelect.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
