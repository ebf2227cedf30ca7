/*
 * Binds the filter item layout, keeping its RelativeLayout root and the one RadioButton found
 * inside it. Both inflate overloads load R.layout.sb__view_single_select_filter_item and delegate
 * to bind. bind also serves views inflated elsewhere.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

/**
 * A view binding class allowing to bind or inflate a layout.
 */
public final class SbViewSingleSelectFilterItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RadioButton radioButton;

  private SbViewSingleSelectFilterItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RadioButton radioButton) {
    this.rootView = rootView;
    this.radioButton = radioButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewSingleSelectFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewSingleSelectFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent is used only to build the new view's layout params, and attaching happens
    // below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.sb__view_single_select_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewSingleSelectFilterItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // findViewById searches the root and all its descendants, so the radio button may sit at any
      // depth. A null result means the layout lacks it, and control leaves the block to throw.
      id = R.id.radioButton;
      RadioButton radioButton = rootView.findViewById(id);
      if (radioButton == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type throws ClassCastException at this
      // cast.
      return new SbViewSingleSelectFilterItemBinding((RelativeLayout) rootView, radioButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
