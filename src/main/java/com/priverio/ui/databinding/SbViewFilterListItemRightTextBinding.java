/*
 * Gives typed, final references to the name and right-hand text views of the
 * sb__view_filter_list_item_right_text layout, whose root is a LinearLayout. The inflate overloads
 * inflate that layout and pass its root to bind. bind finds both views by ID or throws, naming the
 * first one it could not find.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewFilterListItemRightTextBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView listItemName;

  public final TextView rightText;

  private SbViewFilterListItemRightTextBinding(LinearLayout rootView, TextView listItemName,
      TextView rightText) {
    this.rootView = rootView;
    this.listItemName = listItemName;
    this.rightText = rightText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SbViewFilterListItemRightTextBinding bind(View rootView) {
    int id;
    // The lookups run in order, listItemName then rightText, and the first null breaks out.
    // Because id still holds the failing ID, a layout without rightText produces a message naming
    // R.id.rightText.
    missingId: {
      id = R.id.listItemName;
      TextView listItemName = rootView.findViewById(id);
      if (listItemName == null) {
        break missingId;
      }

      id = R.id.rightText;
      TextView rightText = rootView.findViewById(id);
      if (rightText == null) {
        break missingId;
      }

      return new SbViewFilterListItemRightTextBinding((LinearLayout) rootView, listItemName,
          rightText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SbViewFilterListItemRightTextBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The one-argument overload passes a null parent and false. Passing true here with a null parent
   * would fail at addView.
   */
  public static SbViewFilterListItemRightTextBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb__view_filter_list_item_right_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
