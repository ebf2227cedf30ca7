/*
 * Binds a receipt sub row whose RelativeLayout root holds two required text views, a label and a
 * secondary text. bind searches for them in that order and builds the holder only when both exist.
 * inflate reaches the same bind after creating the view unattached and optionally adding it to the
 * parent.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbReceiptItemSubRowBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView tvLabel;

  public final TextView tvSecondary;

  private SbReceiptItemSubRowBinding(RelativeLayout rootView, TextView tvLabel,
      TextView tvSecondary) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.tvSecondary = tvSecondary;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SbReceiptItemSubRowBinding bind(View rootView) {
    // The id of the first view that is not found is reported after the block.
    int id;
    missingId: {
      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // Reached only when tvLabel was found, so a layout missing both text views reports tvLabel,
      // not tvSecondary.
      id = R.id.tvSecondary;
      TextView tvSecondary = rootView.findViewById(id);
      if (tvSecondary == null) {
        break missingId;
      }

      return new SbReceiptItemSubRowBinding((RelativeLayout) rootView, tvLabel, tvSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SbReceiptItemSubRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbReceiptItemSubRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Parent is used here for layout params only. The real attach is the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sb__receipt_item_sub_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
