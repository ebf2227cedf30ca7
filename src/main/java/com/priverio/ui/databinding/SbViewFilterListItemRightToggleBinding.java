/*
 * Binds the sb__view_filter_list_item_right_toggle layout and exposes its Switch as rowSwitch,
 * with the root as a LinearLayout. inflate inflates the layout and passes its root to bind. bind
 * needs exactly one view, so it uses a single check instead of a labeled block.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewFilterListItemRightToggleBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final Switch rowSwitch;

  private SbViewFilterListItemRightToggleBinding(LinearLayout rootView, Switch rowSwitch) {
    this.rootView = rootView;
    this.rowSwitch = rowSwitch;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SbViewFilterListItemRightToggleBinding bind(View rootView) {
    // If the Switch with this ID is missing, the exception names it via getResourceName. A root
    // that is not a LinearLayout fails later, at the cast.
    int id = R.id.rowSwitch;
    Switch rowSwitch = rootView.findViewById(id);
    if (rowSwitch == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new SbViewFilterListItemRightToggleBinding((LinearLayout) rootView, rowSwitch);
  }

  public static SbViewFilterListItemRightToggleBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbViewFilterListItemRightToggleBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Attach is always false at inflate time. The view is added to parent only when attachToParent
    // is true, and that case requires parent to be non-null.
    View root = inflater.inflate(R.layout.sb__view_filter_list_item_right_toggle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
