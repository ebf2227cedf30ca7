/*
 * View binding for a layout whose root is itself a RadioButton, so binding only casts the root and
 * looks up no children. inflate creates the view and optionally adds it to a parent before
 * binding.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

import java.util.Objects;

public final class ExportDialogOptionViewBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  private ExportDialogOptionViewBinding(@NonNull RadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportDialogOptionViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportDialogOptionViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so the returned view is the RadioButton and not the
    // parent.
    View root = inflater.inflate(R.layout.export_dialog_option_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportDialogOptionViewBinding bind(@NonNull View rootView) {
    // A null root fails here with the message rootView instead of surfacing later at the cast or
    // in a caller.
    Objects.requireNonNull(rootView, "rootView");
    return new ExportDialogOptionViewBinding((RadioButton) rootView);
  }
}
