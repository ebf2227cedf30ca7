/*
 * Inflates or wraps a layout whose root is a LinearLayout, and keeps typed references to its photo
 * pager, progress bar, tab layout, toolbar and error text. The inflate overloads build the view
 * tree and pass it to bind. Callers holding a view already inflated from this layout can call bind
 * directly. Either way, bind looks up each child once, so the public fields can be read later
 * without further searches.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;
import com.priverio.ui.widget.SBPhotoViewPager;
import com.priverio.ui.widget.StyledTabLayout;

import androidx.viewbinding.ViewBinding;

public final class SbActivityEditReceiptBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final SBPhotoViewPager container;
  public final ProgressBar editReceiptDetailLoad;
  public final StyledTabLayout tabs;
  public final Toolbar toolbar;
  public final TextView tvErrorMessage;

  private SbActivityEditReceiptBinding(LinearLayout linearLayout, SBPhotoViewPager sBPhotoViewPager, ProgressBar progressBar, StyledTabLayout styledTabLayout, Toolbar toolbar, TextView textView) {
    this.rootView = linearLayout;
    this.container = sBPhotoViewPager;
    this.editReceiptDetailLoad = progressBar;
    this.tabs = styledTabLayout;
    this.toolbar = toolbar;
    this.tvErrorMessage = textView;
  }

  @Override // i.g0.a
  public LinearLayout getRoot() {
    return this.rootView;
  }

  /**
   * Looks up container, editReceiptDetailLoad, tabs, toolbar and tvErrorMessage in that order.
   * Each lookup runs only if the one before it succeeded. The root is cast to LinearLayout only on
   * success, so a root of another type throws ClassCastException.
   */
  public static SbActivityEditReceiptBinding bind(View view) {
    int id = R.id.container;
    SBPhotoViewPager sBPhotoViewPager = (SBPhotoViewPager) view.findViewById(id);
    if (sBPhotoViewPager != null) {
      id = R.id.editReceiptDetailLoad;
      ProgressBar progressBar = (ProgressBar) view.findViewById(id);
      if (progressBar != null) {
        id = R.id.tabs;
        StyledTabLayout styledTabLayout = (StyledTabLayout) view.findViewById(id);
        if (styledTabLayout != null) {
          id = R.id.toolbar;
          Toolbar toolbar = (Toolbar) view.findViewById(id);
          if (toolbar != null) {
            id = R.id.tvErrorMessage;
            TextView textView = (TextView) view.findViewById(id);
            if (textView != null) {
              return new SbActivityEditReceiptBinding((LinearLayout) view, sBPhotoViewPager, progressBar, styledTabLayout, toolbar, textView);
            }
          }
        }
      }
    }
    // This is reached only when a lookup returned null. At that point id still holds the ID of the
    // first missing child. For example, if tabs is absent, the message carries the resource name
    // of R.id.tabs, and toolbar and tvErrorMessage are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  public static SbActivityEditReceiptBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static SbActivityEditReceiptBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
    // The view is inflated with attach set to false even when attachToParent is true. This way
    // viewGroup only supplies layout parameters, and the view is added by hand below. viewGroup
    // must therefore be non-null whenever attachToParent is true.
    View inflate = layoutInflater.inflate(R.layout.sb__activity_edit_receipt, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
