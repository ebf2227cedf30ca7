/*
 * Wraps a layout whose root is itself a TextView and has no child views to look up, so bind only
 * checks for null and casts.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbSpinnerDataBinding implements ViewBinding {
  private final TextView rootView;

  private SbSpinnerDataBinding(TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static SbSpinnerDataBinding bind(View rootView) {
    // With no id lookups there is no missing-id report; a null root is rejected with the message
    // rootView instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here.
    return new SbSpinnerDataBinding((TextView) rootView);
  }

  public static SbSpinnerDataBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbSpinnerDataBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb__spinner_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
