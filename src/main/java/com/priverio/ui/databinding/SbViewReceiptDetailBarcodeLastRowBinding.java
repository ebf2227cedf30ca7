/*
 * Binds the last barcode row layout: a LinearLayout root with two ImageViews and one TextView held
 * as final fields. Either inflate overload inflates the layout and hands the root to bind. bind
 * looks the children up in a fixed order, ivBarcode, then tvBarcode, then tvRotate, and builds the
 * binding only when all three are present. Otherwise it throws an exception naming the first id it
 * could not find.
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

public final class SbViewReceiptDetailBarcodeLastRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final TextView tvBarcode;

  /**
   * Held as an ImageView, so callers set a drawable on it, not text.
   */
  @NonNull
  public final ImageView tvRotate;

  private SbViewReceiptDetailBarcodeLastRowBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBarcode, @NonNull TextView tvBarcode, @NonNull ImageView tvRotate) {
    this.rootView = rootView;
    this.ivBarcode = ivBarcode;
    this.tvBarcode = tvBarcode;
    this.tvRotate = tvRotate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewReceiptDetailBarcodeLastRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewReceiptDetailBarcodeLastRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent with attach false supplies layout params for the root without adding it;
    // the addView below does the attaching when asked.
    View root = inflater.inflate(R.layout.sb__view_receipt_detail_barcode_last_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewReceiptDetailBarcodeLastRowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out to report its id.
    int id;
    missingId: {
      id = R.id.ivBarcode;
      ImageView ivBarcode = rootView.findViewById(id);
      if (ivBarcode == null) {
        break missingId;
      }

      // If ivBarcode was found but this lookup returns null, id already holds R.id.tvBarcode, so
      // the exception names tvBarcode and not the view found before it.
      id = R.id.tvBarcode;
      TextView tvBarcode = rootView.findViewById(id);
      if (tvBarcode == null) {
        break missingId;
      }

      id = R.id.tvRotate;
      // findViewById searches the root and all its descendants, so these views may sit at any
      // depth in the row.
      ImageView tvRotate = rootView.findViewById(id);
      if (tvRotate == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; a different root class throws ClassCastException
      // here.
      return new SbViewReceiptDetailBarcodeLastRowBinding((LinearLayout) rootView, ivBarcode,
          tvBarcode, tvRotate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
