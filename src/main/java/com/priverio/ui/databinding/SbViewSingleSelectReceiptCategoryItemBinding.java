/*
 * Binds the receipt category item layout, whose CardView root contains a RelativeLayout, an icon
 * ImageView and a RadioButton. inflate loads R.layout.sb__view_single_select_receipt_category_item
 * and delegates to bind. bind looks up each child by ID in the order container, ivIcon,
 * radioButton, and stops at the first that is absent. The instance keeps all four views in final
 * fields.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

/**
 * A view binding class allowing to bind or inflate a layout.
 */
public final class SbViewSingleSelectReceiptCategoryItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final RadioButton radioButton;

  private SbViewSingleSelectReceiptCategoryItemBinding(@NonNull CardView rootView,
      @NonNull RelativeLayout container, @NonNull ImageView ivIcon,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.container = container;
    this.ivIcon = ivIcon;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewSingleSelectReceiptCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewSingleSelectReceiptCategoryItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since the view is added with addView rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.sb__view_single_select_receipt_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewSingleSelectReceiptCategoryItemBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so when a lookup returns null the jump out of the
    // block leaves it naming exactly that view. For example, with both ivIcon and radioButton
    // missing, ivIcon is reported.
    missingId: {
      id = R.id.container;
      RelativeLayout container = rootView.findViewById(id);
      if (container == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      // The cast runs only after all three children are found, so a wrong root type surfaces as
      // ClassCastException only for layouts that contain every ID.
      return new SbViewSingleSelectReceiptCategoryItemBinding((CardView) rootView, container,
          ivIcon, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
