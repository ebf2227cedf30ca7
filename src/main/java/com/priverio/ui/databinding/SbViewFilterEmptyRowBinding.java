/*
 * Wraps the root LinearLayout of the sb__view_filter_empty_row layout and returns it typed through
 * getRoot. The layout exposes no child views by ID, so binding only checks the root for null and
 * casts it.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewFilterEmptyRowBinding implements ViewBinding {
  private final LinearLayout rootView;

  private SbViewFilterEmptyRowBinding(LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SbViewFilterEmptyRowBinding bind(View rootView) {
    // There are no child lookups that could fail, so this explicit null check is the only guard. A
    // root that is not a LinearLayout fails at the cast with a ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new SbViewFilterEmptyRowBinding((LinearLayout) rootView);
  }

  public static SbViewFilterEmptyRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbViewFilterEmptyRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb__view_filter_empty_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
