/*
 * Wraps a layout whose root is a CheckedTextView. The text1 field is that same view, not a child,
 * so bind needs no id lookup and only checks for null before casting.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbSpinnerDataDropdownBinding implements ViewBinding {
  private final CheckedTextView rootView;

  /**
   * Refers to the same object as getRoot(), so a change made through either reference is seen
   * through the other.
   */
  public final CheckedTextView text1;

  private SbSpinnerDataDropdownBinding(CheckedTextView rootView, CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  public CheckedTextView getRoot() {
    return rootView;
  }

  public static SbSpinnerDataDropdownBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is cast rather than searched for by android.R.id.text1, so the root's own id is
    // never checked. A root of another class throws ClassCastException.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SbSpinnerDataDropdownBinding((CheckedTextView) rootView, text1);
  }

  public static SbSpinnerDataDropdownBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbSpinnerDataDropdownBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb__spinner_data_dropdown, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
