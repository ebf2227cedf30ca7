/*
 * Binds the sb__view_processing_state_offline layout. The binding holds only its LinearLayout root
 * and no child views. inflate creates the layout, and bind wraps the root after a null check.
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

public final class SbViewProcessingStateOfflineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SbViewProcessingStateOfflineBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewProcessingStateOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewProcessingStateOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the layout root. A true attachToParent requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.sb__view_processing_state_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewProcessingStateOfflineBinding bind(@NonNull View rootView) {
    // With no child views to look up, this explicit check is the only guard. A null root fails
    // here with the message rootView instead of at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the layout root has another type.
    return new SbViewProcessingStateOfflineBinding((LinearLayout) rootView);
  }
}
