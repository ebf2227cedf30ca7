/*
 * Binds the barcode row layout: a LinearLayout root with an ImageView and a TextView held as final
 * fields. inflate builds the view tree and passes it to bind, which resolves both children by id
 * and throws if either is absent. A caller keeps the instance and uses its fields to fill the row.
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

public final class SbViewReceiptDetailBarcodeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final TextView tvBarcode;

  private SbViewReceiptDetailBarcodeRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBarcode, @NonNull TextView tvBarcode) {
    this.rootView = rootView;
    this.ivBarcode = ivBarcode;
    this.tvBarcode = tvBarcode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewReceiptDetailBarcodeRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attachToParent false, so the addView branch is never
    // reached on this path.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewReceiptDetailBarcodeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching keeps the root's layout params sized for that
    // parent.
    View root = inflater.inflate(R.layout.sb__view_receipt_detail_barcode_row, parent, false);
    if (attachToParent) {
      // Runs only when the caller asked to attach; the root is added exactly once.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewReceiptDetailBarcodeRowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out to report its id.
    int id;
    missingId: {
      id = R.id.ivBarcode;
      ImageView ivBarcode = rootView.findViewById(id);
      if (ivBarcode == null) {
        break missingId;
      }

      // id is reassigned before each lookup, so after a break it always names the view that
      // failed, here tvBarcode when ivBarcode was already found.
      id = R.id.tvBarcode;
      TextView tvBarcode = rootView.findViewById(id);
      if (tvBarcode == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root class throws ClassCastException.
      return new SbViewReceiptDetailBarcodeRowBinding((LinearLayout) rootView, ivBarcode,
          tvBarcode);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
