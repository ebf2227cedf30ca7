/*
 * Binds a layout whose root is itself a single TextView, so the binding holds nothing but that
 * root and has no child lookups or missing-id path.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SbEmptyListViewCategoriesBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SbEmptyListViewCategoriesBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SbEmptyListViewCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbEmptyListViewCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the TextView itself, which is what bind expects.
    View root = inflater.inflate(R.layout.sb__empty_list_view_categories, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbEmptyListViewCategoriesBinding bind(@NonNull View rootView) {
    // Needed because casting null succeeds, so without this check a null would be stored as the
    // root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    return new SbEmptyListViewCategoriesBinding((TextView) rootView);
  }
}
