/*
 * Wraps the progress overlay layout, whose root FrameLayout is itself the only bound view, so
 * rootView and progressOverlay refer to one object. It is bound either on its own through inflate
 * or, when included in another layout, through bind on the included view.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.capturestandalone.R;

/**
 * A view binding class for the layout R.layout#sb__shared_overlay_progress. This class is used when
 * including the layout to another screen with the include tag.
 */
public final class SbSharedOverlayProgressBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** The progress overlay; the same view as the root */
  @NonNull
  public final FrameLayout progressOverlay;

  private SbSharedOverlayProgressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout progressOverlay) {
    this.rootView = rootView;
    this.progressOverlay = progressOverlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbSharedOverlayProgressBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbSharedOverlayProgressBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sb__shared_overlay_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbSharedOverlayProgressBinding bind(@NonNull View rootView) {
    // The explicit check makes a null argument fail with a message naming the parameter, since the
    // @NonNull annotation alone enforces nothing at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No ID lookup is needed because the root is the overlay itself; a root of any other type
    // throws ClassCastException.
    FrameLayout progressOverlay = (FrameLayout) rootView;

    return new SbSharedOverlayProgressBinding((FrameLayout) rootView, progressOverlay);
  }
}
