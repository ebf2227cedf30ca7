/*
 * Inflates or wraps a layout with a RelativeLayout root, a RecyclerView and a toolbar, and keeps
 * typed references to both children. The inflate overloads build the tree and pass it to bind.
 * bind resolves each child once and fails with the ID of the first one it cannot find.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityMultipleOptionsBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final RecyclerView recyclerView;
  public final Toolbar toolbar;

  private SbActivityMultipleOptionsBinding(RelativeLayout relativeLayout, RecyclerView recyclerView, Toolbar toolbar) {
    this.rootView = relativeLayout;
    this.recyclerView = recyclerView;
    this.toolbar = toolbar;
  }

  @Override // i.g0.a
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  /**
   * recyclerView is looked up first and toolbar only if it was found. The root is cast to
   * RelativeLayout only after both exist, so a root of another type throws ClassCastException.
   */
  public static SbActivityMultipleOptionsBinding bind(View view) {
    int id = R.id.recyclerView;
    RecyclerView recyclerView = (RecyclerView) view.findViewById(id);
    if (recyclerView != null) {
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) view.findViewById(id);
      if (toolbar != null) {
        return new SbActivityMultipleOptionsBinding((RelativeLayout) view, recyclerView, toolbar);
      }
    }
    // id names whichever lookup failed first. If recyclerView is missing, the message gives
    // R.id.recyclerView and the toolbar is never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  public static SbActivityMultipleOptionsBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static SbActivityMultipleOptionsBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
    // Inflated unattached so viewGroup only provides layout parameters. The view is added below
    // when attachToParent is true, which then requires a non-null viewGroup.
    View inflate = layoutInflater.inflate(R.layout.sb__activity_multiple_options, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
