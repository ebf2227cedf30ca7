/*
 * Wraps a layout with a LinearLayout root and a toolbar, exposing the root both through getRoot
 * and as llWrapper. bind looks up only the toolbar. The inflate overloads create the tree and
 * defer to bind.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityExportListBinding implements ViewBinding {
  /**
   * Same object as rootView, because bind passes the root view for both constructor arguments.
   */
  public final LinearLayout llWrapper;
  private final LinearLayout rootView;
  public final Toolbar toolbar;

  private SbActivityExportListBinding(LinearLayout linearLayout, LinearLayout linearLayout2, Toolbar toolbar) {
    this.rootView = linearLayout;
    this.llWrapper = linearLayout2;
    this.toolbar = toolbar;
  }

  @Override // i.g0.a
  public LinearLayout getRoot() {
    return this.rootView;
  }

  public static SbActivityExportListBinding bind(View view) {
    // Taken directly from the root by a cast, so llWrapper needs no lookup and can never be
    // reported missing. A root that is not a LinearLayout throws ClassCastException.
    LinearLayout linearLayout = (LinearLayout) view;
    int id = R.id.toolbar;
    Toolbar toolbar = (Toolbar) view.findViewById(id);
    if (toolbar != null) {
      return new SbActivityExportListBinding((LinearLayout) view, linearLayout, toolbar);
    }
    // The toolbar is the only looked-up child, so this message always names R.id.toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  public static SbActivityExportListBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static SbActivityExportListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
    // attach is false so viewGroup only supplies layout parameters. The view is added below when
    // attachToParent is true, which requires viewGroup to be non-null.
    View inflate = layoutInflater.inflate(R.layout.sb__activity_export_list, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
