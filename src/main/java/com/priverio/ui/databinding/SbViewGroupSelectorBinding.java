/*
 * Binds the sb__view_group_selector layout, exposing its label and value text views as
 * AppCompatTextView. It also exposes llSortSelector, which is the root LinearLayout itself, so
 * getRoot and llSortSelector return the same object. bind finds the two text views by ID or
 * throws, naming the first one missing.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewGroupSelectorBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final LinearLayout llSortSelector;

  public final AppCompatTextView sortTypeLabel;

  public final AppCompatTextView sortTypeText;

  private SbViewGroupSelectorBinding(LinearLayout rootView, LinearLayout llSortSelector,
      AppCompatTextView sortTypeLabel, AppCompatTextView sortTypeText) {
    this.rootView = rootView;
    this.llSortSelector = llSortSelector;
    this.sortTypeLabel = sortTypeLabel;
    this.sortTypeText = sortTypeText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SbViewGroupSelectorBinding bind(View rootView) {
    int id;
    missingId: {
      // llSortSelector is taken from rootView directly instead of by ID lookup, so it cannot be
      // missing. The cast fails with ClassCastException if the root is not a LinearLayout.
      LinearLayout llSortSelector = (LinearLayout) rootView;
      id = R.id.sortTypeLabel;
      AppCompatTextView sortTypeLabel = rootView.findViewById(id);
      if (sortTypeLabel == null) {
        break missingId;
      }

      // Reached only when sortTypeLabel was found. If sortTypeText is absent, id remains
      // R.id.sortTypeText for the message below.
      id = R.id.sortTypeText;
      AppCompatTextView sortTypeText = rootView.findViewById(id);
      if (sortTypeText == null) {
        break missingId;
      }

      return new SbViewGroupSelectorBinding((LinearLayout) rootView, llSortSelector, sortTypeLabel,
          sortTypeText);
    }
    // The message shows the resource name of whichever lookup broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SbViewGroupSelectorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbViewGroupSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToParent set to true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sb__view_group_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
