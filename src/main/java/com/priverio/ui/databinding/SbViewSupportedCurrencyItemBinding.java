/*
 * Binds the currency item layout, whose root is a ViewFlipper holding a CheckBox and a
 * RadioButton. inflate loads R.layout.sb__view_supported_currency_item and passes the view to
 * bind. bind finds the two children by ID and reuses the root as the viewFlipper field.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

/**
 * A view binding class allowing to bind or inflate a layout.
 */
public final class SbViewSupportedCurrencyItemBinding implements ViewBinding {
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final RadioButton radioButton;

  /**
   * This field refers to the same object as rootView, so calls through either field act on one
   * flipper.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  private SbViewSupportedCurrencyItemBinding(@NonNull ViewFlipper rootView,
      @NonNull CheckBox checkbox, @NonNull RadioButton radioButton,
      @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.radioButton = radioButton;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewSupportedCurrencyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewSupportedCurrencyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent is fine for inflating, but with attachToParent true the addView call below
    // needs a real parent.
    View root = inflater.inflate(R.layout.sb__view_supported_currency_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewSupportedCurrencyItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // checkbox is checked before radioButton, so if both are missing the error names checkbox.
      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.radioButton;
      RadioButton radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      // No lookup is needed, since the flipper is the root. The cast comes after both child
      // checks, so a missing child is reported before a wrong root type could throw
      // ClassCastException.
      ViewFlipper viewFlipper = (ViewFlipper) rootView;

      return new SbViewSupportedCurrencyItemBinding((ViewFlipper) rootView, checkbox, radioButton,
          viewFlipper);
    }
    // rootView's Resources resolve id to its name, giving the exception text a readable identifier
    // instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
