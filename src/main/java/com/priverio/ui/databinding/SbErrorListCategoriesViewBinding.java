/*
 * Binds a layout whose root is one TextView, used as the error view for a categories list; the
 * binding just holds and returns that root.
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

public final class SbErrorListCategoriesViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SbErrorListCategoriesViewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SbErrorListCategoriesViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbErrorListCategoriesViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here, so the inflated TextView is returned, not the parent.
    View root = inflater.inflate(R.layout.sb__error_list_categories_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbErrorListCategoriesViewBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check stops a null root from being stored.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root other than a TextView throws ClassCastException.
    return new SbErrorListCategoriesViewBinding((TextView) rootView);
  }
}
