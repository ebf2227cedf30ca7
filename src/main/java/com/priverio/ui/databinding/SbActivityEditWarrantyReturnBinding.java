/*
 * Inflates or wraps a layout with a LinearLayout root that holds a fragment container, a toolbar,
 * and an action button row with one text button. bind resolves those four children once. The
 * inflate overloads create the view and defer to bind, so both paths apply the same checks.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityEditWarrantyReturnBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final FrameLayout fragmentContainer;
  public final Toolbar toolbar;
  public final TextView tvActionButton;
  public final LinearLayout tvActionButtons;

  private SbActivityEditWarrantyReturnBinding(LinearLayout linearLayout, FrameLayout frameLayout, Toolbar toolbar, TextView textView, LinearLayout linearLayout2) {
    this.rootView = linearLayout;
    this.fragmentContainer = frameLayout;
    this.toolbar = toolbar;
    this.tvActionButton = textView;
    this.tvActionButtons = linearLayout2;
  }

  @Override // i.g0.a
  public LinearLayout getRoot() {
    return this.rootView;
  }

  /**
   * Checks fragmentContainer, toolbar, tvActionButton and tvActionButtons in that order. It
   * returns a binding only when all four exist.
   */
  public static SbActivityEditWarrantyReturnBinding bind(View view) {
    int id = R.id.fragmentContainer;
    FrameLayout frameLayout = (FrameLayout) view.findViewById(id);
    if (frameLayout != null) {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) view.findViewById(id);
      if (toolbar != null) {
        id = R.id.tvActionButton;
        TextView textView = (TextView) view.findViewById(id);
        if (textView != null) {
          id = R.id.tvActionButtons;
          LinearLayout linearLayout = (LinearLayout) view.findViewById(id);
          if (linearLayout != null) {
            return new SbActivityEditWarrantyReturnBinding((LinearLayout) view, frameLayout, toolbar, textView, linearLayout);
          }
        }
      }
    }
    // id is left at the ID of the first failed lookup, so the NullPointerException message names
    // exactly one missing child.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  public static SbActivityEditWarrantyReturnBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static SbActivityEditWarrantyReturnBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
    // The parent is passed for layout parameters only. The view joins viewGroup solely through
    // addView when attachToParent is true, which needs a non-null viewGroup.
    View inflate = layoutInflater.inflate(R.layout.sb__activity_edit_warranty_return, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
