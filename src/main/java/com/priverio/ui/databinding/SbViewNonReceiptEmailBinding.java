/*
 * Holds typed references to the five child views of the sb__view_non_receipt_email layout: a date,
 * a subject, a sender name, an exclamation image and a top border image inside a RelativeLayout
 * root. Both inflate overloads funnel into bind. bind resolves each id in turn and either returns
 * a fully populated instance through the private constructor or throws a NullPointerException
 * naming the first missing id.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewNonReceiptEmailBinding implements ViewBinding {
  /**
   * Root view returned by getRoot. bind casts the given root to RelativeLayout, so a different
   * root type fails with ClassCastException.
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
  public final TextView senderName;

  @NonNull
  public final ImageView topBorder;

  private SbViewNonReceiptEmailBinding(@NonNull RelativeLayout rootView, @NonNull TextView date,
      @NonNull TextView emailSubject, @NonNull ImageView exclamationSign,
      @NonNull TextView senderName, @NonNull ImageView topBorder) {
    this.rootView = rootView;
    this.date = date;
    this.emailSubject = emailSubject;
    this.exclamationSign = exclamationSign;
    this.senderName = senderName;
    this.topBorder = topBorder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewNonReceiptEmailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewNonReceiptEmailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout root itself and the parent only
    // supplies layout params. Attaching happens through addView below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sb__view_non_receipt_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewNonReceiptEmailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing required view can be reported by name.
    int id;
    // Checks run in field order. A null result breaks out of this block with id set to the failing
    // lookup, so only the first missing view is ever reported.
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

      return new SbViewNonReceiptEmailBinding((RelativeLayout) rootView, date, emailSubject,
          exclamationSign, senderName, topBorder);
    }
    // Only reached after a break. The message carries the full resource name of the missing id,
    // for example one ending in id/topBorder when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
