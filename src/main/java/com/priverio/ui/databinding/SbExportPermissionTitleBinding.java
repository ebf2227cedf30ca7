/*
 * Binds a layout whose whole content is one TextView root, used as an export-permission title; no
 * child views are looked up.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SbExportPermissionTitleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SbExportPermissionTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SbExportPermissionTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbExportPermissionTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater keeps the TextView as its return value because attach is false; the manual
    // addView above handles attaching.
    View root = inflater.inflate(R.layout.sb__export_permission_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbExportPermissionTitleBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this is the only thing that stops a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException.
    return new SbExportPermissionTitleBinding((TextView) rootView);
  }
}
