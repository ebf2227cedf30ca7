/*
 * Binds a layout whose LinearLayout root contains an AppCompatTextView with the platform id
 * android.R.id.text1. bind searches for it and returns the holder when it is found. Otherwise it
 * throws a NullPointerException with that id's resource name.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbSpinnerReceiptlistSelectgroupingBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final AppCompatTextView text1;

  private SbSpinnerReceiptlistSelectgroupingBinding(LinearLayout rootView,
      AppCompatTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SbSpinnerReceiptlistSelectgroupingBinding bind(View rootView) {
    // The id of the first view that is not found is reported after the block.
    int id;
    missingId: {
      // The framework id text1 from android.R is used, not one from this module's R, and the found
      // view must be an AppCompatTextView or the assignment throws ClassCastException.
      id = android.R.id.text1;
      AppCompatTextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed, even when text1 was found.
      return new SbSpinnerReceiptlistSelectgroupingBinding((LinearLayout) rootView, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SbSpinnerReceiptlistSelectgroupingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbSpinnerReceiptlistSelectgroupingBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb__spinner_receiptlist_selectgrouping, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
