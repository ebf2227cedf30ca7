/*
 * Holds the FrameLayout root of the sb__popup layout, which has no named children, so bind only
 * checks for null and casts.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

@SuppressWarnings("ALL")
public final class SbPopupBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private SbPopupBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent provides layout params for the root, while false leaves attaching to the next
    // line, where parent must be non-null.
    View root = inflater.inflate(R.layout.sb__popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbPopupBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check keeps a null root out of the non-null field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root view is not a FrameLayout.
    return new SbPopupBinding((FrameLayout) rootView);
  }
}
