/*
 * Binds the tax row layout: a LinearLayout root holding a CurrencyEditText, a RelativeLayout and a
 * label TextView. inflate loads R.layout.sb__view_tax_and_tips_tax_row and delegates to bind. bind
 * resolves each child by ID before the private constructor stores them.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;
import com.priverio.ui.widget.CurrencyEditText;

/**
 * A view binding class allowing to bind or inflate a layout.
 */
public final class SbViewTaxAndTipsTaxRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * findViewById returns the view cast to the assigned type, so the layout's etTax view must be a
   * CurrencyEditText or a subclass, or binding throws ClassCastException.
   */
  @NonNull
  public final CurrencyEditText etTax;

  @NonNull
  public final RelativeLayout rltax;

  @NonNull
  public final TextView tvtaxLabel;

  private SbViewTaxAndTipsTaxRowBinding(@NonNull LinearLayout rootView,
      @NonNull CurrencyEditText etTax, @NonNull RelativeLayout rltax,
      @NonNull TextView tvtaxLabel) {
    this.rootView = rootView;
    this.etTax = etTax;
    this.rltax = rltax;
    this.tvtaxLabel = tvtaxLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewTaxAndTipsTaxRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewTaxAndTipsTaxRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, and attaching is done separately below, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.sb__view_tax_and_tips_tax_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewTaxAndTipsTaxRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order etTax, rltax, tvtaxLabel, and id is overwritten before each one.
    // The first missing view ends the block and is the only one named in the error.
    missingId: {
      id = R.id.etTax;
      CurrencyEditText etTax = rootView.findViewById(id);
      if (etTax == null) {
        break missingId;
      }

      id = R.id.rltax;
      RelativeLayout rltax = rootView.findViewById(id);
      if (rltax == null) {
        break missingId;
      }

      id = R.id.tvtaxLabel;
      TextView tvtaxLabel = rootView.findViewById(id);
      if (tvtaxLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout; another root type throws ClassCastException at this cast.
      return new SbViewTaxAndTipsTaxRowBinding((LinearLayout) rootView, etTax, rltax, tvtaxLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child is signalled with an unchecked NullPointerException, so callers need no
    // throws clause but get a runtime failure if the layout lacks an ID.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
