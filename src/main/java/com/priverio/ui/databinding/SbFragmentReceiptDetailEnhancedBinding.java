/*
 * Holds typed references to the views of the enhanced receipt-detail screen. The root is a
 * ScrollView holding one ImageView and five FrameLayout holders. Both inflate overloads inflate
 * the same layout resource and pass the resulting root to bind. bind resolves every child by ID
 * once and stores it in a final field, so callers read views from fields instead of searching the
 * tree again. An instance exists only after all six children have been found; otherwise bind
 * throws before the constructor runs.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

public final class SbFragmentReceiptDetailEnhancedBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the ViewBinding return type to
   * ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView imageRow;

  @NonNull
  public final FrameLayout receiptDetailBarcodeFragmentHolder;

  @NonNull
  public final FrameLayout receiptDetailItemsFragmentHolder;

  @NonNull
  public final FrameLayout receiptDetailOthersFragmentHolder;

  @NonNull
  public final FrameLayout receiptDetailRemindersFragmentHolder;

  @NonNull
  public final FrameLayout receiptDetailSummaryFragmentHolder;

  /**
   * Private, so bind is the only way to build an instance; it receives views bind has already
   * checked as non-null.
   */
  private SbFragmentReceiptDetailEnhancedBinding(@NonNull ScrollView rootView,
      @NonNull ImageView imageRow, @NonNull FrameLayout receiptDetailBarcodeFragmentHolder,
      @NonNull FrameLayout receiptDetailItemsFragmentHolder,
      @NonNull FrameLayout receiptDetailOthersFragmentHolder,
      @NonNull FrameLayout receiptDetailRemindersFragmentHolder,
      @NonNull FrameLayout receiptDetailSummaryFragmentHolder) {
    this.rootView = rootView;
    this.imageRow = imageRow;
    this.receiptDetailBarcodeFragmentHolder = receiptDetailBarcodeFragmentHolder;
    this.receiptDetailItemsFragmentHolder = receiptDetailItemsFragmentHolder;
    this.receiptDetailOthersFragmentHolder = receiptDetailOthersFragmentHolder;
    this.receiptDetailRemindersFragmentHolder = receiptDetailRemindersFragmentHolder;
    this.receiptDetailSummaryFragmentHolder = receiptDetailSummaryFragmentHolder;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SbFragmentReceiptDetailEnhancedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached
    // until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbFragmentReceiptDetailEnhancedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params that match the
    // parent's type, while the addView below does the actual insertion. If attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.sb__fragment_receipt_detail_enhanced, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbFragmentReceiptDetailEnhancedBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Each break jumps past the return to the throw below. At that point id still holds the ID
    // whose lookup failed, so the message names exactly that child.
    missingId: {
      id = R.id.imageRow;
      ImageView imageRow = rootView.findViewById(id);
      if (imageRow == null) {
        break missingId;
      }

      id = R.id.receiptDetailBarcodeFragmentHolder;
      FrameLayout receiptDetailBarcodeFragmentHolder = rootView.findViewById(id);
      if (receiptDetailBarcodeFragmentHolder == null) {
        break missingId;
      }

      id = R.id.receiptDetailItemsFragmentHolder;
      FrameLayout receiptDetailItemsFragmentHolder = rootView.findViewById(id);
      if (receiptDetailItemsFragmentHolder == null) {
        break missingId;
      }

      id = R.id.receiptDetailOthersFragmentHolder;
      FrameLayout receiptDetailOthersFragmentHolder = rootView.findViewById(id);
      if (receiptDetailOthersFragmentHolder == null) {
        break missingId;
      }

      id = R.id.receiptDetailRemindersFragmentHolder;
      FrameLayout receiptDetailRemindersFragmentHolder = rootView.findViewById(id);
      if (receiptDetailRemindersFragmentHolder == null) {
        break missingId;
      }

      id = R.id.receiptDetailSummaryFragmentHolder;
      FrameLayout receiptDetailSummaryFragmentHolder = rootView.findViewById(id);
      if (receiptDetailSummaryFragmentHolder == null) {
        break missingId;
      }

      // The cast assumes the bound view is a ScrollView. Any other root type fails here with
      // ClassCastException, not with the missing-view message.
      return new SbFragmentReceiptDetailEnhancedBinding((ScrollView) rootView, imageRow,
          receiptDetailBarcodeFragmentHolder, receiptDetailItemsFragmentHolder,
          receiptDetailOthersFragmentHolder, receiptDetailRemindersFragmentHolder,
          receiptDetailSummaryFragmentHolder);
    }
    // getResourceName yields the full package:type/entry form, so a failed imageRow lookup is
    // reported by a name ending in id/imageRow.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
