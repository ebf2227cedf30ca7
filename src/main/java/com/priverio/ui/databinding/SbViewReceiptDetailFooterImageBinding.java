/*
 * Binds the footer image layout: a LinearLayout root holding one ImageView. inflate creates the
 * view tree and hands it to bind. bind resolves the image by id and either returns the binding or
 * throws an exception naming the id.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewReceiptDetailFooterImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageRow;

  private SbViewReceiptDetailFooterImageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageRow) {
    this.rootView = rootView;
    this.imageRow = imageRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewReceiptDetailFooterImageBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewReceiptDetailFooterImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a parent and attach false, the inflater fits the root's layout params to that parent;
    // the attach step stays with the flag check.
    View root = inflater.inflate(R.layout.sb__view_receipt_detail_footer_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewReceiptDetailFooterImageBinding bind(@NonNull View rootView) {
    // On the first missing view, break out to report its id.
    int id;
    missingId: {
      id = R.id.imageRow;
      // findViewById checks the root and all its descendants, so the image may be nested.
      ImageView imageRow = rootView.findViewById(id);
      if (imageRow == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; another class throws
      // ClassCastException.
      return new SbViewReceiptDetailFooterImageBinding((LinearLayout) rootView, imageRow);
    }
    // The resource name, not the raw int, goes into the message so a failure names the view
    // directly.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
