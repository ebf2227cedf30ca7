/*
 * Binds the sb__view_processing_state_progress_slow layout, exposing just its LinearLayout root
 * with no child views. inflate creates the layout, and bind wraps the root once it is known to be
 * non-null.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewProcessingStateProgressSlowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SbViewProcessingStateProgressSlowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewProcessingStateProgressSlowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewProcessingStateProgressSlowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the layout root. When attachToParent is true,
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.sb__view_processing_state_progress_slow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewProcessingStateProgressSlowBinding bind(@NonNull View rootView) {
    // Since no child views are looked up, this null check is the only validation. It throws a
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root is any type other than LinearLayout.
    return new SbViewProcessingStateProgressSlowBinding((LinearLayout) rootView);
  }
}
