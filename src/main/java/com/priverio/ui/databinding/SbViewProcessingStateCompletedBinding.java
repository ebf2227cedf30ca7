/*
 * Binds the sb__view_processing_state_completed layout, a LinearLayout holding a bViewReceipt
 * button and a tvTips text. The inflate overloads inflate the layout and pass its root to bind.
 * bind finds both views by id and throws a NullPointerException naming whichever is missing first.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewProcessingStateCompletedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bViewReceipt;

  @NonNull
  public final TextView tvTips;

  private SbViewProcessingStateCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull Button bViewReceipt, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.bViewReceipt = bViewReceipt;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewProcessingStateCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewProcessingStateCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so bind receives the layout root. A true attachToParent needs a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.sb__view_processing_state_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewProcessingStateCompletedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing required view can be reported by name.
    int id;
    // bViewReceipt is checked before tvTips, so if both are missing only the button's id appears
    // in the message.
    missingId: {
      id = R.id.bViewReceipt;
      Button bViewReceipt = rootView.findViewById(id);
      if (bViewReceipt == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a different root type throws ClassCastException.
      return new SbViewProcessingStateCompletedBinding((LinearLayout) rootView, bViewReceipt,
          tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
