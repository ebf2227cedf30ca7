/*
 * Wraps the original-view receipt-detail layout, whose root is a ScrollView that contains a
 * container, a content frame, a receipt image view and a summary frame. inflate produces the root,
 * and bind checks the four children by ID before building the binding. The svOriginalView field is
 * not looked up separately: it is the root itself, so it and getRoot return the same object.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;
import com.priverio.ui.widget.SBImageSubSamplingView;

public final class SbFragmentReceiptDetailOriginalViewBinding implements ViewBinding {
  /**
   * Returned by getRoot and also stored again as svOriginalView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout detailReceiptContainer;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final SBImageSubSamplingView ivReceipt;

  @NonNull
  public final FrameLayout originalReceiptDetailSummary;

  /**
   * Same object as rootView, offered under a layout-specific name.
   */
  @NonNull
  public final ScrollView svOriginalView;

  private SbFragmentReceiptDetailOriginalViewBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout detailReceiptContainer, @NonNull FrameLayout flContent,
      @NonNull SBImageSubSamplingView ivReceipt, @NonNull FrameLayout originalReceiptDetailSummary,
      @NonNull ScrollView svOriginalView) {
    this.rootView = rootView;
    this.detailReceiptContainer = detailReceiptContainer;
    this.flContent = flContent;
    this.ivReceipt = ivReceipt;
    this.originalReceiptDetailSummary = originalReceiptDetailSummary;
    this.svOriginalView = svOriginalView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SbFragmentReceiptDetailOriginalViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbFragmentReceiptDetailOriginalViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; attachment, when requested, happens through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.sb__fragment_receipt_detail_original_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbFragmentReceiptDetailOriginalViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // A failed lookup breaks out with id set to the failing ID; only when all four lookups succeed
    // is the return reached.
    missingId: {
      id = R.id.detailReceiptContainer;
      LinearLayout detailReceiptContainer = rootView.findViewById(id);
      if (detailReceiptContainer == null) {
        break missingId;
      }

      id = R.id.flContent;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivReceipt;
      SBImageSubSamplingView ivReceipt = rootView.findViewById(id);
      if (ivReceipt == null) {
        break missingId;
      }

      id = R.id.originalReceiptDetailSummary;
      FrameLayout originalReceiptDetailSummary = rootView.findViewById(id);
      if (originalReceiptDetailSummary == null) {
        break missingId;
      }

      // Needs no lookup or null check because it is rootView cast to ScrollView; a root of another
      // type fails here with ClassCastException.
      ScrollView svOriginalView = (ScrollView) rootView;

      return new SbFragmentReceiptDetailOriginalViewBinding((ScrollView) rootView,
          detailReceiptContainer, flContent, ivReceipt, originalReceiptDetailSummary,
          svOriginalView);
    }
    // Turns the failing ID into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
