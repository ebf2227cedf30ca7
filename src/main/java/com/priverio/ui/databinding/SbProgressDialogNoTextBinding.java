/*
 * Binds the sb__progress_dialog_no_text layout, whose root is a single ProgressBar that is also
 * its only named view. Both inflate overloads build that view and pass it to bind.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

@SuppressWarnings("ALL")
public final class SbProgressDialogNoTextBinding implements ViewBinding {
  @NonNull
  private final ProgressBar rootView;

  @NonNull
  public final ProgressBar progress;

  private SbProgressDialogNoTextBinding(@NonNull ProgressBar rootView,
      @NonNull ProgressBar progress) {
    this.rootView = rootView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ProgressBar getRoot() {
    return rootView;
  }

  @NonNull
  public static SbProgressDialogNoTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbProgressDialogNoTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.sb__progress_dialog_no_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbProgressDialogNoTextBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds, so without this check a null root would be stored in
    // both non-null fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the progress view, so getRoot() and progress return the same ProgressBar.
    // No child lookup is needed, and a root of another class fails this cast.
    ProgressBar progress = (ProgressBar) rootView;

    return new SbProgressDialogNoTextBinding((ProgressBar) rootView, progress);
  }
}
