/*
 * Gives typed, final references to the checkbox, inner container, icon and label of the
 * sb__view_multi_select_receipt_category_item layout, whose root is a CardView. The inflate
 * overloads inflate that layout and pass its root to bind. bind looks up the four views by ID in a
 * fixed order and builds the binding only when every one is found. Otherwise it throws, naming the
 * first ID that was missing.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewMultiSelectReceiptCategoryItemBinding implements ViewBinding {
  private final CardView rootView;

  public final CheckBox cbItemCheckbox;

  public final ConstraintLayout clItemContainer;

  public final ImageView ivIcon;

  public final TextView tvItemLabel;

  private SbViewMultiSelectReceiptCategoryItemBinding(CardView rootView, CheckBox cbItemCheckbox,
      ConstraintLayout clItemContainer, ImageView ivIcon, TextView tvItemLabel) {
    this.rootView = rootView;
    this.cbItemCheckbox = cbItemCheckbox;
    this.clItemContainer = clItemContainer;
    this.ivIcon = ivIcon;
    this.tvItemLabel = tvItemLabel;
  }

  @Override
  public CardView getRoot() {
    return rootView;
  }

  public static SbViewMultiSelectReceiptCategoryItemBinding bind(View rootView) {
    int id;
    // The ID being tried is stored in id before each lookup, and the first null breaks out. If
    // cbItemCheckbox, clItemContainer and ivIcon are found but tvItemLabel is not, id is
    // R.id.tvItemLabel and that name appears in the exception.
    missingId: {
      id = R.id.cbItemCheckbox;
      CheckBox cbItemCheckbox = rootView.findViewById(id);
      if (cbItemCheckbox == null) {
        break missingId;
      }

      id = R.id.clItemContainer;
      ConstraintLayout clItemContainer = rootView.findViewById(id);
      if (clItemContainer == null) {
        break missingId;
      }

      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvItemLabel;
      TextView tvItemLabel = rootView.findViewById(id);
      if (tvItemLabel == null) {
        break missingId;
      }

      // The root is cast to CardView only after all four lookups succeed. A root of any other type
      // fails with ClassCastException here.
      return new SbViewMultiSelectReceiptCategoryItemBinding((CardView) rootView, cbItemCheckbox,
          clItemContainer, ivIcon, tvItemLabel);
    }
    // getResourceName turns the stored numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SbViewMultiSelectReceiptCategoryItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbViewMultiSelectReceiptCategoryItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is false during inflation and the view is added to parent afterwards only if
    // attachToParent is true. Passing true with a null parent therefore fails at addView.
    View root = inflater.inflate(R.layout.sb__view_multi_select_receipt_category_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
