/*
 * Binds the header layout for a processing-errors section, whose root is a ConstraintLayout that
 * is kept both as rootView and as rlSectionHeader. It also holds two TextViews found under tvDate
 * and tvReceiptCount. inflate hands the new root to bind. bind casts the root first, then looks up
 * both ids in order and throws naming the first one missing.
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

public final class SbViewReceiptListProcessingErrorsHeaderBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout rlSectionHeader;

  public final TextView tvDate;

  public final TextView tvReceiptCount;

  private SbViewReceiptListProcessingErrorsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout rlSectionHeader, @NonNull TextView tvDate,
      @NonNull TextView tvReceiptCount) {
    this.rootView = rootView;
    this.rlSectionHeader = rlSectionHeader;
    this.tvDate = tvDate;
    this.tvReceiptCount = tvReceiptCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewReceiptListProcessingErrorsHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewReceiptListProcessingErrorsHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the returned view as the header root that bind casts; attaching is done
    // afterwards only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.sb__view_receipt_list_processing_errors_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewReceiptListProcessingErrorsHeaderBinding bind(@NonNull View rootView) {
    // The section header is the root view itself.
    ConstraintLayout rlSectionHeader = (ConstraintLayout) rootView;

    int id;
    // If tvDate is found but tvReceiptCount is not, id holds R.id.tvReceiptCount at the break. If
    // tvDate is missing, tvReceiptCount is never searched and tvDate is named.
    missingId: {
      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvReceiptCount;
      TextView tvReceiptCount = rootView.findViewById(id);
      if (tvReceiptCount == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and rlSectionHeader, so both fields refer to one
      // view.
      return new SbViewReceiptListProcessingErrorsHeaderBinding((ConstraintLayout) rootView,
          rlSectionHeader, tvDate, tvReceiptCount);
    }
    // getResourceName gives the id's full resource name, so the message shows which of the two
    // TextViews was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
