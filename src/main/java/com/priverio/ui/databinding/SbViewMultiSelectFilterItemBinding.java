/*
 * Gives typed, final references to the checkbox, the inner ConstraintLayout container and the
 * label of the sb__view_multi_select_filter_item layout, whose root is a RelativeLayout. The
 * inflate overloads inflate the layout and pass its root to bind. bind finds each view by ID in a
 * fixed order. It builds the binding only when all three exist, and otherwise throws with the
 * resource name of the first one not found.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewMultiSelectFilterItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final CheckBox cbItemCheckbox;

  public final ConstraintLayout clItemContainer;

  public final TextView tvItemLabel;

  private SbViewMultiSelectFilterItemBinding(RelativeLayout rootView, CheckBox cbItemCheckbox,
      ConstraintLayout clItemContainer, TextView tvItemLabel) {
    this.rootView = rootView;
    this.cbItemCheckbox = cbItemCheckbox;
    this.clItemContainer = clItemContainer;
    this.tvItemLabel = tvItemLabel;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SbViewMultiSelectFilterItemBinding bind(View rootView) {
    int id;
    // id is assigned before each findViewById, so a break leaves it at the failing ID. For
    // example, if cbItemCheckbox is found but clItemContainer is not, the message names
    // R.id.clItemContainer and tvItemLabel is never looked up.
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

      id = R.id.tvItemLabel;
      TextView tvItemLabel = rootView.findViewById(id);
      if (tvItemLabel == null) {
        break missingId;
      }

      // The cast to RelativeLayout runs last. A root of another type throws ClassCastException
      // instead of the missing-view message.
      return new SbViewMultiSelectFilterItemBinding((RelativeLayout) rootView, cbItemCheckbox,
          clItemContainer, tvItemLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SbViewMultiSelectFilterItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbViewMultiSelectFilterItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Using parent without attaching gives the root parent-based layout params. The optional
    // addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.sb__view_multi_select_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
