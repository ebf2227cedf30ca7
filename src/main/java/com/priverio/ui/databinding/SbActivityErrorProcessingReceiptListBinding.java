/*
 * Inflates or wraps a layout with a LinearLayout root, a RecyclerView, a title text and a toolbar,
 * and keeps typed references to the three children. The inflate overloads create the tree and pass
 * it to bind. bind resolves every child once and fails with the ID of the first one it cannot
 * find.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityErrorProcessingReceiptListBinding implements ViewBinding {
  private final LinearLayout rootView;
  public final RecyclerView rv;
  public final TextView title;
  public final Toolbar toolbar;

  private SbActivityErrorProcessingReceiptListBinding(LinearLayout linearLayout, RecyclerView recyclerView, TextView textView, Toolbar toolbar) {
    this.rootView = linearLayout;
    this.rv = recyclerView;
    this.title = textView;
    this.toolbar = toolbar;
  }

  @Override // i.g0.a
  public LinearLayout getRoot() {
    return this.rootView;
  }

  /**
   * Looks up rv, title and toolbar in that order, and the first null ends the chain. For example,
   * a missing title leaves id at R.id.title, the toolbar is never searched, and the exception
   * names title.
   */
  public static SbActivityErrorProcessingReceiptListBinding bind(View view) {
    int id = R.id.rv;
    RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
    if (recyclerView != null) {
      id = R.id.title;
      TextView textView = (TextView) view.findViewById(id);
      if (textView != null) {
        id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) view.findViewById(id);
        if (toolbar != null) {
          // The root is cast to LinearLayout only after all three children were found. A root of
          // another type fails here with ClassCastException.
          return new SbActivityErrorProcessingReceiptListBinding((LinearLayout) view, recyclerView, textView, toolbar);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  public static SbActivityErrorProcessingReceiptListBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static SbActivityErrorProcessingReceiptListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
    // Inflating with attach set to false lets viewGroup supply layout parameters without adding
    // the view. addView below attaches it only when asked, and requires a non-null viewGroup in
    // that case.
    View inflate = layoutInflater.inflate(R.layout.sb__activity_error_processing_receipt_list, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
