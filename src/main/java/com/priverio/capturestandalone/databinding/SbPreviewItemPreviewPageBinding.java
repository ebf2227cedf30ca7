/*
 * Binds a preview page layout made of a zoomable receipt image and an included progress overlay.
 * bind finds the included view by ID and wraps it with SbSharedOverlayProgressBinding.bind, then
 * finds the image. If either view is absent it throws, naming the first ID not found.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.priverio.capturestandalone.R;

/** A view binding class for the layout R.layout#sb__preview_item_preview_page */
public final class SbPreviewItemPreviewPageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not a view but the binding of the included layout, so callers reach the overlay through
   * includes.progressOverlay or includes.getRoot().
   */
  @NonNull
  public final SbSharedOverlayProgressBinding includes;

  /** The page image */
  @NonNull
  public final SubsamplingScaleImageView receiptImage;

  private SbPreviewItemPreviewPageBinding(@NonNull ConstraintLayout rootView,
      @NonNull SbSharedOverlayProgressBinding includes,
      @NonNull SubsamplingScaleImageView receiptImage) {
    this.rootView = rootView;
    this.includes = includes;
    this.receiptImage = receiptImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbPreviewItemPreviewPageBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbPreviewItemPreviewPageBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb__preview_item_preview_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbPreviewItemPreviewPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.includes;
      // Looked up as a plain View because only the nested binding uses it, and that binding's bind
      // casts it to FrameLayout itself.
      View includes = rootView.findViewById(id);
      if (includes == null) {
        break missingId;
      }
      // Runs before the image lookup, so a cast failure in the overlay surfaces even when
      // receiptImage is also missing.
      SbSharedOverlayProgressBinding binding__includes = SbSharedOverlayProgressBinding.bind(includes);

      id = R.id.receiptImage;
      SubsamplingScaleImageView receiptImage = rootView.findViewById(id);
      if (receiptImage == null) {
        break missingId;
      }

      return new SbPreviewItemPreviewPageBinding((ConstraintLayout) rootView, binding__includes,
          receiptImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
