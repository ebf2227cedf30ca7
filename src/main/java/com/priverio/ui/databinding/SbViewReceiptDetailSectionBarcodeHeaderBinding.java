/*
 * Binds the barcode section header layout, whose root is a CardView holding two ImageViews and one
 * TextView. Either inflate overload inflates the layout and passes the root to bind. bind resolves
 * ivChevron, then ivIcon, then tvLabel, and throws an exception naming the first id that is
 * missing. A caller gets a binding only when all three children exist.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewReceiptDetailSectionBarcodeHeaderBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvLabel;

  private SbViewReceiptDetailSectionBarcodeHeaderBinding(@NonNull CardView rootView,
      @NonNull ImageView ivChevron, @NonNull ImageView ivIcon, @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.ivChevron = ivChevron;
    this.ivIcon = ivIcon;
    this.tvLabel = tvLabel;
  }

  /**
   * Returns the CardView type rather than View, so callers can use CardView methods on the root
   * without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewReceiptDetailSectionBarcodeHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and attachToParent false, so the root is left detached and the addView
    // branch is skipped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewReceiptDetailSectionBarcodeHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the attach flag below controls
    // whether the root is added.
    View root = inflater.inflate(R.layout.sb__view_receipt_detail_section_barcode_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewReceiptDetailSectionBarcodeHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out to report its id.
    int id;
    missingId: {
      id = R.id.ivChevron;
      ImageView ivChevron = rootView.findViewById(id);
      if (ivChevron == null) {
        break missingId;
      }

      // Runs only after ivChevron was found, and id now holds R.id.ivIcon, so a break here reports
      // ivIcon.
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; any other root class throws
      // ClassCastException.
      return new SbViewReceiptDetailSectionBarcodeHeaderBinding((CardView) rootView, ivChevron,
          ivIcon, tvLabel);
    }
    // getResourceName turns the int id into its package-qualified name, which the message carries
    // so the failing view is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
