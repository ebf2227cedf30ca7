/*
 * Wraps one row view with a check image, a folder icon and a name text, keeping direct references
 * to each so callers skip repeated lookups. Either inflate overload loads
 * R.layout.sb__view_row_selectable_folder and hands the new view to bind. Callers may also call
 * bind on a view they inflated themselves. bind resolves each child once, and the private
 * constructor stores the results in final fields.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

/**
 * A view binding class allowing to bind or inflate a layout.
 */
public final class SbViewRowSelectableFolderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivFolderCheck;

  @NonNull
  public final ImageView ivFolderIcon;

  @NonNull
  public final TextView tvFolderName;

  private SbViewRowSelectableFolderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivFolderCheck, @NonNull ImageView ivFolderIcon,
      @NonNull TextView tvFolderName) {
    this.rootView = rootView;
    this.ivFolderCheck = ivFolderCheck;
    this.ivFolderIcon = ivFolderIcon;
    this.tvFolderName = tvFolderName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewRowSelectableFolderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewRowSelectableFolderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for the new view, while false holds off
    // attaching it. When attachToParent is true, parent must be non-null, since addView is then
    // called on it.
    View root = inflater.inflate(R.layout.sb__view_row_selectable_folder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewRowSelectableFolderBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the identifier that was not found. Lookups run in field order, so if several views
    // are missing, the first in that order is reported.
    missingId: {
      id = R.id.ivFolderCheck;
      ImageView ivFolderCheck = rootView.findViewById(id);
      if (ivFolderCheck == null) {
        break missingId;
      }

      id = R.id.ivFolderIcon;
      ImageView ivFolderIcon = rootView.findViewById(id);
      if (ivFolderIcon == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      TextView tvFolderName = rootView.findViewById(id);
      if (tvFolderName == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout with another top-level type fails here
      // with ClassCastException rather than with the missing-ID error.
      return new SbViewRowSelectableFolderBinding((RelativeLayout) rootView, ivFolderCheck,
          ivFolderIcon, tvFolderName);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
