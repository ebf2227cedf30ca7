/*
 * Holds the root LinearLayout of the sb__latest_duplicate_receipt_header layout, which has no
 * named child views. Both inflate overloads end in bind, which only checks for null and casts.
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
public final class SbLatestDuplicateReceiptHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private SbLatestDuplicateReceiptHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbLatestDuplicateReceiptHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbLatestDuplicateReceiptHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater builds layout params for the root, and attaching
    // is left to the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.sb__latest_duplicate_receipt_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbLatestDuplicateReceiptHeaderBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so without this check a null root would be stored in the
    // non-null field.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new SbLatestDuplicateReceiptHeaderBinding((LinearLayout) rootView);
  }
}
