/*
 * Wraps one inflated receipt-row layout and exposes its child views as typed final fields, so
 * callers never search the tree themselves. Both inflate overloads end in bind, which resolves
 * each required child by id under the root and only then runs the private constructor. A layout
 * that lacks any of those ids therefore fails while binding, not when a field is first used. The
 * root has to be a RelativeLayout, because bind casts it to that type.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Fields are final and set once in the constructor; each one refers to a view inside the tree that
 * getRoot returns.
 */
public final class SbDuplicateReceiptItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button bSelectTransparentButton;

  @NonNull
  public final ImageView ivFolderIndicator;

  @NonNull
  public final ImageView ivHorizontalDivider;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final ImageView ivViewReceipt;

  @NonNull
  public final RelativeLayout rl;

  /**
   * Not found by id: bind fills this with the root view itself, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final RelativeLayout rlBackgroundView;

  @NonNull
  public final RelativeLayout rlLeftMargin;

  @NonNull
  public final RelativeLayout rlSelect;

  @NonNull
  public final RelativeLayout rlViewReceipt;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvMerchantName;

  @NonNull
  public final TextView tvReceiptDate;

  /**
   * Private, so bind is the only way in, and every instance has had all of its views checked for
   * null first.
   */
  private SbDuplicateReceiptItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button bSelectTransparentButton, @NonNull ImageView ivFolderIndicator,
      @NonNull ImageView ivHorizontalDivider, @NonNull ImageView ivSelect,
      @NonNull ImageView ivViewReceipt, @NonNull RelativeLayout rl,
      @NonNull RelativeLayout rlBackgroundView, @NonNull RelativeLayout rlLeftMargin,
      @NonNull RelativeLayout rlSelect, @NonNull RelativeLayout rlViewReceipt,
      @NonNull TextView tvAmount, @NonNull TextView tvMerchantName, @NonNull TextView tvReceiptDate) {
    this.rootView = rootView;
    this.bSelectTransparentButton = bSelectTransparentButton;
    this.ivFolderIndicator = ivFolderIndicator;
    this.ivHorizontalDivider = ivHorizontalDivider;
    this.ivSelect = ivSelect;
    this.ivViewReceipt = ivViewReceipt;
    this.rl = rl;
    this.rlBackgroundView = rlBackgroundView;
    this.rlLeftMargin = rlLeftMargin;
    this.rlSelect = rlSelect;
    this.rlViewReceipt = rlViewReceipt;
    this.tvAmount = tvAmount;
    this.tvMerchantName = tvMerchantName;
    this.tvReceiptDate = tvReceiptDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params built from a parent's type.
   */
  @NonNull
  public static SbDuplicateReceiptItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbDuplicateReceiptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left false here, so the inflater returns the new row and not the parent;
    // the parent is passed only so that the root gets layout params of the parent's type.
    View root = inflater.inflate(R.layout.sb__duplicate_receipt_item, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbDuplicateReceiptItemBinding bind(@NonNull View rootView) {
    // Holds the id most recently asked for, so after a break it names exactly the view that was
    // not found.
    int id;
    // The first missing view breaks out of this labeled block. Lookups run in the order written,
    // so if both ivSelect and tvAmount were absent, only ivSelect would be reported.
    missingId: {
      id = R.id.bSelectTransparentButton;
      Button bSelectTransparentButton = rootView.findViewById(id);
      if (bSelectTransparentButton == null) {
        break missingId;
      }

      id = R.id.ivFolderIndicator;
      ImageView ivFolderIndicator = rootView.findViewById(id);
      if (ivFolderIndicator == null) {
        break missingId;
      }

      id = R.id.ivHorizontalDivider;
      ImageView ivHorizontalDivider = rootView.findViewById(id);
      if (ivHorizontalDivider == null) {
        break missingId;
      }

      id = R.id.ivSelect;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.ivViewReceipt;
      ImageView ivViewReceipt = rootView.findViewById(id);
      if (ivViewReceipt == null) {
        break missingId;
      }

      id = R.id.rl;
      RelativeLayout rl = rootView.findViewById(id);
      if (rl == null) {
        break missingId;
      }

      // Cast rather than searched: a root that is not a RelativeLayout throws ClassCastException
      // here, before the remaining lookups run.
      RelativeLayout rlBackgroundView = (RelativeLayout) rootView;

      id = R.id.rlLeftMargin;
      RelativeLayout rlLeftMargin = rootView.findViewById(id);
      if (rlLeftMargin == null) {
        break missingId;
      }

      id = R.id.rlSelect;
      RelativeLayout rlSelect = rootView.findViewById(id);
      if (rlSelect == null) {
        break missingId;
      }

      id = R.id.rlViewReceipt;
      RelativeLayout rlViewReceipt = rootView.findViewById(id);
      if (rlViewReceipt == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvMerchantName;
      TextView tvMerchantName = rootView.findViewById(id);
      if (tvMerchantName == null) {
        break missingId;
      }

      id = R.id.tvReceiptDate;
      TextView tvReceiptDate = rootView.findViewById(id);
      if (tvReceiptDate == null) {
        break missingId;
      }

      // Reached only when all twelve lookups have found their view.
      return new SbDuplicateReceiptItemBinding((RelativeLayout) rootView, bSelectTransparentButton,
          ivFolderIndicator, ivHorizontalDivider, ivSelect, ivViewReceipt, rl, rlBackgroundView,
          rlLeftMargin, rlSelect, rlViewReceipt, tvAmount, tvMerchantName, tvReceiptDate);
    }
    // Turns the numeric id into its full resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
