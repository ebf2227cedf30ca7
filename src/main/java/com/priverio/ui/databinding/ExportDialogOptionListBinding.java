/*
 * View binding for the export option list layout: inflate creates the view tree, and bind checks
 * that the radio group child exists and casts the root to LinearLayout. When the lookup fails,
 * bind throws a NullPointerException naming the missing view's resource; a root of another type
 * throws a ClassCastException.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

public final class ExportDialogOptionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RadioGroup rgExportOptionList;

  private ExportDialogOptionListBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup rgExportOptionList) {
    this.rootView = rootView;
    this.rgExportOptionList = rgExportOptionList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExportDialogOptionListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportDialogOptionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so it returns the inflated root rather than the parent;
    // parent only supplies layout parameters, and attaching is done separately with addView.
    View root = inflater.inflate(R.layout.export_dialog_option_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExportDialogOptionListBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // id keeps the resource being tried, so the message after the block names it.
      id = R.id.rgExportOptionList;
      RadioGroup rgExportOptionList = rootView.findViewById(id);
      if (rgExportOptionList == null) {
        break missingId;
      }

      return new ExportDialogOptionListBinding((LinearLayout) rootView, rgExportOptionList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
