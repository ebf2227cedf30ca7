/*
 * Wraps a layout whose root is a ConstraintLayout and exposes no child views, only the root
 * through getRoot. Both inflate overloads inflate the layout and hand it to bind, which just
 * checks and casts the root.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class SbActivityExportDownloadBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  private SbActivityExportDownloadBinding(ConstraintLayout constraintLayout) {
    this.rootView = constraintLayout;
  }

  @Override // i.g0.a
  public ConstraintLayout getRoot() {
    return this.rootView;
  }

  public static SbActivityExportDownloadBinding bind(View view) {
    // A null view fails here with a NullPointerException whose message is "rootView". A non-null
    // view that is not a ConstraintLayout fails on the cast on the next line instead.
    Objects.requireNonNull(view, "rootView");
    return new SbActivityExportDownloadBinding((ConstraintLayout) view);
  }

  public static SbActivityExportDownloadBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static SbActivityExportDownloadBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
    View inflate = layoutInflater.inflate(R.layout.sb__activity_export_download, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
