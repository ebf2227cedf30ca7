/*
 * Binds the receipt email item layout: a CardView root holding a Button, two layout groups and
 * three TextViews, all held as final fields. inflate creates the tree and passes it to bind. bind
 * resolves the six children in declaration order and throws at the first one it cannot find. The
 * result is built only when every field can be filled. Callers then read the fields to show the
 * email rows and the sync button.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewReceiptEmailItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button btnSyncInbox;

  /**
   * Typed as ConstraintLayout from androidx, so the view with this id must be that class or a
   * subclass.
   */
  @NonNull
  public final ConstraintLayout rlCreateEmailRow;

  @NonNull
  public final RelativeLayout rlEmailRow;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvEmailLabel;

  @NonNull
  public final TextView tvTopMessage;

  /**
   * Private, so the only way to get an instance is through bind, after all six lookups succeed.
   */
  private SbViewReceiptEmailItemBinding(@NonNull CardView rootView, @NonNull Button btnSyncInbox,
      @NonNull ConstraintLayout rlCreateEmailRow, @NonNull RelativeLayout rlEmailRow,
      @NonNull TextView tvEmail, @NonNull TextView tvEmailLabel, @NonNull TextView tvTopMessage) {
    this.rootView = rootView;
    this.btnSyncInbox = btnSyncInbox;
    this.rlCreateEmailRow = rlCreateEmailRow;
    this.rlEmailRow = rlEmailRow;
    this.tvEmail = tvEmail;
    this.tvEmailLabel = tvEmailLabel;
    this.tvTopMessage = tvTopMessage;
  }

  /**
   * Returns the CardView type, so callers can use CardView methods on the root without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewReceiptEmailItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewReceiptEmailItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching sets the root's layout params for that parent;
    // the flag below decides on addView.
    View root = inflater.inflate(R.layout.sb__view_receipt_email_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewReceiptEmailItemBinding bind(@NonNull View rootView) {
    // On the first missing view, break out to report its id.
    int id;
    missingId: {
      // Each lookup assigns its id first, so a break always reports the view that failed. Example:
      // if btnSyncInbox exists but rlCreateEmailRow does not, the message names rlCreateEmailRow
      // and the last four lookups never run.
      id = R.id.btnSyncInbox;
      Button btnSyncInbox = rootView.findViewById(id);
      if (btnSyncInbox == null) {
        break missingId;
      }

      id = R.id.rlCreateEmailRow;
      // findViewById casts its result to the declared type, so a view with this id of another
      // class throws ClassCastException at this assignment, not the missing-view exception.
      ConstraintLayout rlCreateEmailRow = rootView.findViewById(id);
      if (rlCreateEmailRow == null) {
        break missingId;
      }

      id = R.id.rlEmailRow;
      RelativeLayout rlEmailRow = rootView.findViewById(id);
      if (rlEmailRow == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvEmailLabel;
      TextView tvEmailLabel = rootView.findViewById(id);
      if (tvEmailLabel == null) {
        break missingId;
      }

      // This is the last lookup; passing it means all six children are non-null.
      id = R.id.tvTopMessage;
      TextView tvTopMessage = rootView.findViewById(id);
      if (tvTopMessage == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other root class throws
      // ClassCastException here.
      return new SbViewReceiptEmailItemBinding((CardView) rootView, btnSyncInbox, rlCreateEmailRow,
          rlEmailRow, tvEmail, tvEmailLabel, tvTopMessage);
    }
    // The package-qualified resource name goes into the message so the failing view is named
    // directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
