/*
 * Binds the sb__list_item_receipt_item layout: a LinearLayout root holding two ImageViews, a
 * nested RecyclerView, two TextViews and a plain View, all exposed as public final fields. inflate
 * builds the view tree and hands it to bind. bind looks up each child by id in a fixed order and
 * either returns a binding with every field set or throws, naming the first child it could not
 * find.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

@SuppressWarnings("ALL")
public final class SbListItemReceiptItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RecyclerView receiptDetailSubRowList;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSecondary;

  @NonNull
  public final View vHighlightLine;

  private SbListItemReceiptItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivArrow,
      @NonNull ImageView ivIcon, @NonNull RecyclerView receiptDetailSubRowList,
      @NonNull TextView tvLabel, @NonNull TextView tvSecondary, @NonNull View vHighlightLine) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.receiptDetailSubRowList = receiptDetailSubRowList;
    this.tvLabel = tvLabel;
    this.tvSecondary = tvSecondary;
    this.vHighlightLine = vHighlightLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbListItemReceiptItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbListItemReceiptItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive the root's layout params from parent
    // without attaching it; attachment happens below, and then parent must be non-null.
    View root = inflater.inflate(R.layout.sb__list_item_receipt_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbListItemReceiptItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this block and skips the return, so the code after it runs
    // only when a view is missing and id still holds that view's id. If ivArrow and ivIcon are
    // found but receiptDetailSubRowList is not, the message names receiptDetailSubRowList and the
    // later ids are never searched.
    missingId: {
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

      id = R.id.receiptDetailSubRowList;
      RecyclerView receiptDetailSubRowList = rootView.findViewById(id);
      if (receiptDetailSubRowList == null) {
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

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new SbListItemReceiptItemBinding((LinearLayout) rootView, ivArrow, ivIcon,
          receiptDetailSubRowList, tvLabel, tvSecondary, vHighlightLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
