/*
 * Wraps a layout whose LinearLayout root doubles as the flContainer field, plus a toolbar. Only
 * the toolbar is looked up. The inflate overloads produce the root and bind it the same way.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityEmailReceiptPreviewBinding implements ViewBinding {
  /**
   * Refers to the same object as rootView, because bind passes the root view for both constructor
   * arguments.
   */
  public final LinearLayout flContainer;
  private final LinearLayout rootView;
  public final Toolbar toolbar;

  private SbActivityEmailReceiptPreviewBinding(LinearLayout linearLayout, LinearLayout linearLayout2, Toolbar toolbar) {
    this.rootView = linearLayout;
    this.flContainer = linearLayout2;
    this.toolbar = toolbar;
  }

  @Override // i.g0.a
  public LinearLayout getRoot() {
    return this.rootView;
  }

  public static SbActivityEmailReceiptPreviewBinding bind(View view) {
    // The root is cast rather than looked up, so flContainer gets no missing-view check. A root
    // that is not a LinearLayout throws ClassCastException here, before the toolbar is searched.
    LinearLayout linearLayout = (LinearLayout) view;
    int id = R.id.toolbar;
    Toolbar toolbar = (Toolbar) view.findViewById(id);
    if (toolbar != null) {
      return new SbActivityEmailReceiptPreviewBinding((LinearLayout) view, linearLayout, toolbar);
    }
    // Only the toolbar can be missing at this point, so the message always names R.id.toolbar.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  public static SbActivityEmailReceiptPreviewBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static SbActivityEmailReceiptPreviewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
    View inflate = layoutInflater.inflate(R.layout.sb__activity_email_receipt_preview, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
