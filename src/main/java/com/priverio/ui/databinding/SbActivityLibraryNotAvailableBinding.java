/*
 * Wraps a layout whose root is a RelativeLayout and exposes no children, only the root through
 * getRoot. The inflate overloads inflate the layout and pass it to bind, which checks and casts
 * the root.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class SbActivityLibraryNotAvailableBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private SbActivityLibraryNotAvailableBinding(RelativeLayout relativeLayout) {
    this.rootView = relativeLayout;
  }

  @Override // i.g0.a
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  public static SbActivityLibraryNotAvailableBinding bind(View view) {
    // A null view stops here with a NullPointerException carrying the message "rootView". A view
    // of another type fails on the cast that follows.
    Objects.requireNonNull(view, "rootView");
    return new SbActivityLibraryNotAvailableBinding((RelativeLayout) view);
  }

  public static SbActivityLibraryNotAvailableBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static SbActivityLibraryNotAvailableBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
    View inflate = layoutInflater.inflate(R.layout.sb__activity_library_not_available, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
