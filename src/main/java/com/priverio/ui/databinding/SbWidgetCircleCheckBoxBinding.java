/*
 * Binds the circle check box layout, whose ConstraintLayout root also serves as the checkbox
 * field, alongside an ImageButton and a TextView. inflate loads
 * R.layout.sb__widget_circle_check_box and delegates to bind. bind checks the image first and the
 * text second, then builds the instance.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

/**
 * A view binding class allowing to bind or inflate a layout.
 */
public final class SbWidgetCircleCheckBoxBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This field is the same object as rootView, so a listener or state set on checkbox affects the
   * whole root.
   */
  @NonNull
  public final ConstraintLayout checkbox;

  @NonNull
  public final ImageButton optionCheckImage;

  @NonNull
  public final TextView optionText;

  private SbWidgetCircleCheckBoxBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout checkbox, @NonNull ImageButton optionCheckImage,
      @NonNull TextView optionText) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.optionCheckImage = optionCheckImage;
    this.optionText = optionText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbWidgetCircleCheckBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbWidgetCircleCheckBoxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because the new view is added with
    // addView after inflation.
    View root = inflater.inflate(R.layout.sb__widget_circle_check_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbWidgetCircleCheckBoxBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast before any lookup, so a root of another type throws ClassCastException
      // before missing IDs are considered. id is first assigned just below, ahead of every break,
      // which Java's definite-assignment rule requires for the error path.
      ConstraintLayout checkbox = (ConstraintLayout) rootView;

      id = R.id.optionCheckImage;
      ImageButton optionCheckImage = rootView.findViewById(id);
      if (optionCheckImage == null) {
        break missingId;
      }

      id = R.id.optionText;
      TextView optionText = rootView.findViewById(id);
      if (optionText == null) {
        break missingId;
      }

      return new SbWidgetCircleCheckBoxBinding((ConstraintLayout) rootView, checkbox,
          optionCheckImage, optionText);
    }
    // If optionCheckImage and optionText are both missing, only optionCheckImage is named, since
    // the block exits at the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
