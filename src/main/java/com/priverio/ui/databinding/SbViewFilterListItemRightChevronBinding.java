/*
 * Gives typed, final references to the chevron image and the two text views of the
 * sb__view_filter_list_item_right_chevron layout. Both inflate overloads inflate that layout and
 * pass its root to bind. bind looks up each view by ID in a fixed order and builds the binding
 * only when all three are found. Otherwise it throws, naming the first ID it could not find.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewFilterListItemRightChevronBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView filterChevron;

  public final TextView listItemName;

  public final TextView subItemText;

  private SbViewFilterListItemRightChevronBinding(ConstraintLayout rootView, ImageView filterChevron,
      TextView listItemName, TextView subItemText) {
    this.rootView = rootView;
    this.filterChevron = filterChevron;
    this.listItemName = listItemName;
    this.subItemText = subItemText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SbViewFilterListItemRightChevronBinding bind(View rootView) {
    int id;
    // id is reassigned just before each lookup, so after a break it still holds the ID that
    // failed. For example, if filterChevron and listItemName are found but subItemText is not, id
    // is R.id.subItemText and the message names that resource.
    missingId: {
      id = R.id.filterChevron;
      ImageView filterChevron = rootView.findViewById(id);
      if (filterChevron == null) {
        break missingId;
      }

      id = R.id.listItemName;
      TextView listItemName = rootView.findViewById(id);
      if (listItemName == null) {
        break missingId;
      }

      id = R.id.subItemText;
      TextView subItemText = rootView.findViewById(id);
      if (subItemText == null) {
        break missingId;
      }

      return new SbViewFilterListItemRightChevronBinding((ConstraintLayout) rootView, filterChevron,
          listItemName, subItemText);
    }
    // getResourceName turns the numeric ID into its full package:type/entry name, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SbViewFilterListItemRightChevronBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbViewFilterListItemRightChevronBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The view is inflated against parent with attach false, so parent supplies layout params. The
    // view is added to parent below, before bind. This means attachToParent set to true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.sb__view_filter_list_item_right_chevron, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
