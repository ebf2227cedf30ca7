/*
 * Gives typed, final references to the search icon, the label and the multi-folder selection
 * button of the sb__view_list_action layout, whose root is a ConstraintLayout. The inflate
 * overloads inflate the layout and pass its root to bind. bind looks up the three views by ID in
 * order and either builds the binding or throws, naming the first absent ID.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewListActionBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView ivSearch;

  public final TextView label;

  public final Button selectMultipleFoldersButton;

  private SbViewListActionBinding(ConstraintLayout rootView, ImageView ivSearch, TextView label,
      Button selectMultipleFoldersButton) {
    this.rootView = rootView;
    this.ivSearch = ivSearch;
    this.label = label;
    this.selectMultipleFoldersButton = selectMultipleFoldersButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SbViewListActionBinding bind(View rootView) {
    int id;
    // The lookups run in the order ivSearch, label, selectMultipleFoldersButton. Because id is
    // updated before each lookup, a layout lacking only the button reports
    // R.id.selectMultipleFoldersButton, even though the two earlier views were found.
    missingId: {
      id = R.id.ivSearch;
      ImageView ivSearch = rootView.findViewById(id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.label;
      TextView label = rootView.findViewById(id);
      if (label == null) {
        break missingId;
      }

      id = R.id.selectMultipleFoldersButton;
      Button selectMultipleFoldersButton = rootView.findViewById(id);
      if (selectMultipleFoldersButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all three views are found.
      return new SbViewListActionBinding((ConstraintLayout) rootView, ivSearch, label,
          selectMultipleFoldersButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SbViewListActionBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbViewListActionBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation does not attach. The view is added to parent below, before binding, only when
    // attachToParent is true, so that case needs a non-null parent.
    View root = inflater.inflate(R.layout.sb__view_list_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
