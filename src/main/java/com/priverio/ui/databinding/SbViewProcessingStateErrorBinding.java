/*
 * Binds the sb__view_processing_state_error layout, a LinearLayout root with one required button,
 * bErrorReceipt. Both inflate overloads end in bind. bind does the single lookup without a labeled
 * block and throws a NullPointerException naming the id when it is absent.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewProcessingStateErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bErrorReceipt;

  private SbViewProcessingStateErrorBinding(@NonNull LinearLayout rootView,
      @NonNull Button bErrorReceipt) {
    this.rootView = rootView;
    this.bErrorReceipt = bErrorReceipt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewProcessingStateErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewProcessingStateErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root. The parent must be non-null if
    // attachToParent is true.
    View root = inflater.inflate(R.layout.sb__view_processing_state_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewProcessingStateErrorBinding bind(@NonNull View rootView) {
    // With only one required view, the check is inline. The id is kept in a local so the error
    // message can resolve its name.
    int id = R.id.bErrorReceipt;
    Button bErrorReceipt = rootView.findViewById(id);
    if (bErrorReceipt == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast throws ClassCastException if the root is not a LinearLayout.
    return new SbViewProcessingStateErrorBinding((LinearLayout) rootView, bErrorReceipt);
  }
}
