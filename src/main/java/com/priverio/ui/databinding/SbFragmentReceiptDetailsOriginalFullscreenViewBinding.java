/*
 * Binds the fullscreen receipt-image layout: a LinearLayout root with a content frame and a
 * receipt image view. inflate creates the root from the layout resource and passes it to bind.
 * bind requires both children, looking up flContent first and then ivReceipt.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;
import com.priverio.ui.widget.SBImageSubSamplingView;

public final class SbFragmentReceiptDetailsOriginalFullscreenViewBinding implements ViewBinding {
  /**
   * Private root, reachable only through getRoot as a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final SBImageSubSamplingView ivReceipt;

  private SbFragmentReceiptDetailsOriginalFullscreenViewBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flContent, @NonNull SBImageSubSamplingView ivReceipt) {
    this.rootView = rootView;
    this.flContent = flContent;
    this.ivReceipt = ivReceipt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbFragmentReceiptDetailsOriginalFullscreenViewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbFragmentReceiptDetailsOriginalFullscreenViewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; when attachToParent is true, addView attaches the root
    // instead, so parent must then be non-null.
    View root = inflater.inflate(R.layout.sb__fragment_receipt_details_original_fullscreen_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbFragmentReceiptDetailsOriginalFullscreenViewBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Reaches the return only if both lookups succeed; otherwise control falls through to the
    // throw with id naming the child not found.
    missingId: {
      id = R.id.flContent;
      FrameLayout flContent = rootView.findViewById(id);
      if (flContent == null) {
        break missingId;
      }

      id = R.id.ivReceipt;
      SBImageSubSamplingView ivReceipt = rootView.findViewById(id);
      if (ivReceipt == null) {
        break missingId;
      }

      // Casting assumes a LinearLayout root and throws ClassCastException for any other type.
      return new SbFragmentReceiptDetailsOriginalFullscreenViewBinding((LinearLayout) rootView,
          flContent, ivReceipt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
