/*
 * Wraps one inflated folder list item, whose root must be a CardView, and holds typed references
 * to seven of its child views. Both inflate overloads end in bind, which looks each child up by id
 * in a fixed order. It then either builds the binding through the private constructor or throws,
 * naming the first missing id. The fields are final and set once, so a binding stays tied to the
 * view tree it was built from.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewReceiptFolderListItemBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final CardView rootView;

  public final CheckBox ivSelect;

  public final LinearLayout llLineOne;

  public final TextView tvFolderName;

  public final TextView tvReceiptCount;

  public final TextView tvTotal;

  public final TextView tvUpdatedOn;

  public final View vFolderColor;

  /**
   * Private so that instances come only from bind, after every child has been found non-null.
   */
  private SbViewReceiptFolderListItemBinding(@NonNull CardView rootView,
      @NonNull CheckBox ivSelect, @NonNull LinearLayout llLineOne,
      @NonNull TextView tvFolderName, @NonNull TextView tvReceiptCount, @NonNull TextView tvTotal,
      @NonNull TextView tvUpdatedOn, @NonNull View vFolderColor) {
    this.rootView = rootView;
    this.ivSelect = ivSelect;
    this.llLineOne = llLineOne;
    this.tvFolderName = tvFolderName;
    this.tvReceiptCount = tvReceiptCount;
    this.tvTotal = tvTotal;
    this.tvUpdatedOn = tvUpdatedOn;
    this.vFolderColor = vFolderColor;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewReceiptFolderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout params written on the layout root are not applied against any
    // container, and the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewReceiptFolderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only to build the root's layout params, and attaching is
    // done separately below. Passing true for attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.sb__view_receipt_folder_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewReceiptFolderListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A break skips the return and reaches the throw below with id still holding the failed
    // lookup. Lookups stop at the first miss, so if tvTotal and vFolderColor are both absent, only
    // tvTotal is reported.
    missingId: {
      id = R.id.ivSelect;
      CheckBox ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.llLineOne;
      LinearLayout llLineOne = rootView.findViewById(id);
      if (llLineOne == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      TextView tvFolderName = rootView.findViewById(id);
      if (tvFolderName == null) {
        break missingId;
      }

      id = R.id.tvReceiptCount;
      TextView tvReceiptCount = rootView.findViewById(id);
      if (tvReceiptCount == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      id = R.id.tvUpdatedOn;
      TextView tvUpdatedOn = rootView.findViewById(id);
      if (tvUpdatedOn == null) {
        break missingId;
      }

      id = R.id.vFolderColor;
      View vFolderColor = rootView.findViewById(id);
      if (vFolderColor == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView, even when all seven
      // children were found.
      return new SbViewReceiptFolderListItemBinding((CardView) rootView, ivSelect, llLineOne,
          tvFolderName, tvReceiptCount, tvTotal, tvUpdatedOn, vFolderColor);
    }
    // getResourceName turns the int id into its package:type/entry name, for example one ending in
    // id/tvTotal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
