/*
 * Binds the receipt detail row layout: a LinearLayout root with two ImageViews, two TextViews and
 * two plain Views, each held in a final field. inflate creates the tree and passes it to bind.
 * bind checks all six ids in field order and stops at the first one it cannot find. A complete
 * binding therefore always has every field non-null.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewReceiptDetailRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSecondary;

  /**
   * Typed as plain View, so any view class carrying this id satisfies bind without a cast failing.
   */
  @NonNull
  public final View vHighlightLine;

  @NonNull
  public final View vSpacing;

  /**
   * Private, so instances come only from bind, after every child has been found.
   */
  private SbViewReceiptDetailRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivIcon, @NonNull TextView tvLabel, @NonNull TextView tvSecondary,
      @NonNull View vHighlightLine, @NonNull View vSpacing) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvLabel = tvLabel;
    this.tvSecondary = tvSecondary;
    this.vHighlightLine = vHighlightLine;
    this.vSpacing = vSpacing;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewReceiptDetailRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewReceiptDetailRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attach false gives the root layout params for that parent; attaching
    // is left to the flag check below.
    View root = inflater.inflate(R.layout.sb__view_receipt_detail_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewReceiptDetailRowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out to report its id.
    int id;
    missingId: {
      // Lookups run in the order the fields are declared, and the first null ends the search.
      // Example: if tvLabel and vSpacing are both missing, the break happens at the third check,
      // so the message names tvLabel and vSpacing is never looked up.
      id = R.id.ivArrow;
      ImageView ivArrow = rootView.findViewById(id);
      if (ivArrow == null) {
        break missingId;
      }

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

      id = R.id.tvSecondary;
      TextView tvSecondary = rootView.findViewById(id);
      if (tvSecondary == null) {
        break missingId;
      }

      id = R.id.vHighlightLine;
      View vHighlightLine = rootView.findViewById(id);
      if (vHighlightLine == null) {
        break missingId;
      }

      id = R.id.vSpacing;
      // No narrower type is asked for here, so the only failure possible is an absent id.
      View vSpacing = rootView.findViewById(id);
      if (vSpacing == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; any other root class throws ClassCastException
      // here.
      return new SbViewReceiptDetailRowBinding((LinearLayout) rootView, ivArrow, ivIcon, tvLabel,
          tvSecondary, vHighlightLine, vSpacing);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
