/*
 * View binding for the receipt barcode section, holding typed references to a header container,
 * two icons, a label and the barcode list inside a CardView root. inflate builds the layout and
 * passes its root to bind. bind looks up each child by id in a fixed order and stops at the first
 * one absent, throwing a NullPointerException that names that resource. A layout with another root
 * type fails with a ClassCastException.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

public final class FragmentReceiptDetailBarcodeBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the same CardView object as the root, not to a separate child.
   */
  @NonNull
  public final CardView barcodeCardView;

  @NonNull
  public final RelativeLayout barcodeHeaderContainer;

  @NonNull
  public final ImageView ivChevron;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RecyclerView rvBarcodeList;

  @NonNull
  public final TextView tvLabel;

  private FragmentReceiptDetailBarcodeBinding(@NonNull CardView rootView,
      @NonNull CardView barcodeCardView, @NonNull RelativeLayout barcodeHeaderContainer,
      @NonNull ImageView ivChevron, @NonNull ImageView ivIcon, @NonNull RecyclerView rvBarcodeList,
      @NonNull TextView tvLabel) {
    this.rootView = rootView;
    this.barcodeCardView = barcodeCardView;
    this.barcodeHeaderContainer = barcodeHeaderContainer;
    this.ivChevron = ivChevron;
    this.ivIcon = ivIcon;
    this.rvBarcodeList = rvBarcodeList;
    this.tvLabel = tvLabel;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptDetailBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptDetailBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the inflater returns this layout's root; when attachToParent
    // is true the view is then added to parent, which must be non-null in that case.
    View root = inflater.inflate(R.layout.fragment_receipt_detail_barcode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptDetailBarcodeBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // The card is the root itself, so it needs no lookup and cannot be missing.
      CardView barcodeCardView = (CardView) rootView;
      // Each id is stored before its lookup so that a failure reports the right view: if ivIcon is
      // absent, the message names ivIcon's resource and the later views are never searched.
      id = R.id.barcodeHeaderContainer;
      RelativeLayout barcodeHeaderContainer = rootView.findViewById(id);
      if (barcodeHeaderContainer == null) {
        break missingId;
      }

      id = R.id.ivChevron;
      ImageView ivChevron = rootView.findViewById(id);
      if (ivChevron == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.rvBarcodeList;
      RecyclerView rvBarcodeList = rootView.findViewById(id);
      if (rvBarcodeList == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      return new FragmentReceiptDetailBarcodeBinding((CardView) rootView, barcodeCardView,
          barcodeHeaderContainer, ivChevron, ivIcon, rvBarcodeList, tvLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
