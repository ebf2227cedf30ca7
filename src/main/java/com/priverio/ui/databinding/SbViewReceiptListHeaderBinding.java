/*
 * Binds the receipt list section header, whose root is a ConstraintLayout that is exposed twice,
 * as rootView and rlSectionHeader, plus one TextView found under tvDate. inflate goes through
 * bind, which throws naming tvDate if it is absent.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewReceiptListHeaderBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout rlSectionHeader;

  public final TextView tvDate;

  private SbViewReceiptListHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rlSectionHeader, @NonNull TextView tvDate) {
    this.rootView = rootView;
    this.rlSectionHeader = rlSectionHeader;
    this.tvDate = tvDate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewReceiptListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewReceiptListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the returned view is the header root that bind casts; a
    // true attachToParent then needs a non-null parent.
    View root = inflater.inflate(R.layout.sb__view_receipt_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewReceiptListHeaderBinding bind(@NonNull View rootView) {
    // The section header is the root view itself.
    ConstraintLayout rlSectionHeader = (ConstraintLayout) rootView;

    int id;
    // With a single lookup, a break can only leave id holding R.id.tvDate, so any thrown message
    // names tvDate.
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      // rootView and rlSectionHeader receive the same object, so changes made through either field
      // affect the one view.
      return new SbViewReceiptListHeaderBinding((ConstraintLayout) rootView, rlSectionHeader,
          tvDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
