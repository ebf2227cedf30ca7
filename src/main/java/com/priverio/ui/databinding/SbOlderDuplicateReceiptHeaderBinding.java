/*
 * Holds the root LinearLayout of the sb__older_duplicate_receipt_header layout and nothing else,
 * since the layout has no named child views. The single-argument inflate defers to the
 * three-argument one with no parent, which in turn ends in bind.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

@SuppressWarnings("ALL")
public final class SbOlderDuplicateReceiptHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SbOlderDuplicateReceiptHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbOlderDuplicateReceiptHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbOlderDuplicateReceiptHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb__older_duplicate_receipt_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbOlderDuplicateReceiptHeaderBinding bind(@NonNull View rootView) {
    // Checked explicitly because casting null succeeds, so a null view fails here with the message
    // rootView; a root that is not a LinearLayout fails the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SbOlderDuplicateReceiptHeaderBinding((LinearLayout) rootView);
  }
}
