/*
 * Gives typed, final references to the header text, the inner RelativeLayout row and the folder
 * name text of the sb__view_folder_row layout, whose root is a LinearLayout. The inflate overloads
 * inflate that layout and pass its root to bind. bind finds each view by ID in order and builds
 * the binding only when all three exist.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewFolderRowBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView folderRowHeader;

  public final RelativeLayout rlFolderRow;

  public final TextView tvFolderName;

  private SbViewFolderRowBinding(LinearLayout rootView, TextView folderRowHeader,
      RelativeLayout rlFolderRow, TextView tvFolderName) {
    this.rootView = rootView;
    this.folderRowHeader = folderRowHeader;
    this.rlFolderRow = rlFolderRow;
    this.tvFolderName = tvFolderName;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SbViewFolderRowBinding bind(View rootView) {
    int id;
    // Each step sets id before its lookup and breaks on null, so the code after the block knows
    // which ID was missing. For example, if folderRowHeader exists but rlFolderRow does not, id
    // stays R.id.rlFolderRow.
    missingId: {
      id = R.id.folderRowHeader;
      TextView folderRowHeader = rootView.findViewById(id);
      if (folderRowHeader == null) {
        break missingId;
      }

      id = R.id.rlFolderRow;
      RelativeLayout rlFolderRow = rootView.findViewById(id);
      if (rlFolderRow == null) {
        break missingId;
      }

      id = R.id.tvFolderName;
      TextView tvFolderName = rootView.findViewById(id);
      if (tvFolderName == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup succeeds. A root of any other
      // type throws ClassCastException here rather than the missing-view error.
      return new SbViewFolderRowBinding((LinearLayout) rootView, folderRowHeader, rlFolderRow, tvFolderName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SbViewFolderRowBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbViewFolderRowBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent lets it supply layout params, while attach is false. The addView below
    // happens before bind, so attachToParent set to true requires a non-null parent.
    View root = inflater.inflate(R.layout.sb__view_folder_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
