/*
 * Binds an empty-state layout made of a ConstraintLayout root holding a headline text and one
 * action button. inflate creates the tree and passes it to bind. bind looks up both children by id
 * and throws with the resource name of the first one that is missing. Only when both are found
 * does it build the binding.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SbEmptyRecentExportListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button primaryActionButton;

  @NonNull
  public final TextView recentExportsEmptyStateHeadlineText;

  /**
   * Private constructor; bind calls it only after both child lookups have returned non-null.
   */
  private SbEmptyRecentExportListBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button primaryActionButton, @NonNull TextView recentExportsEmptyStateHeadlineText) {
    this.rootView = rootView;
    this.primaryActionButton = primaryActionButton;
    this.recentExportsEmptyStateHeadlineText = recentExportsEmptyStateHeadlineText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout params are not tied to any container type.
   */
  @NonNull
  public static SbEmptyRecentExportListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbEmptyRecentExportListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout params here; attaching happens below so that bind receives
    // the ConstraintLayout and not the parent.
    View root = inflater.inflate(R.layout.sb__empty_recent_export_list, parent, false);
    // attachToParent true needs a non-null parent, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbEmptyRecentExportListBinding bind(@NonNull View rootView) {
    int id;
    // If the button is missing, the headline is never checked; the error names the button only.
    missingId: {
      id = R.id.primaryActionButton;
      Button primaryActionButton = rootView.findViewById(id);
      if (primaryActionButton == null) {
        break missingId;
      }

      // Checked second, so it is reported only when the button lookup has already succeeded.
      id = R.id.recentExportsEmptyStateHeadlineText;
      TextView recentExportsEmptyStateHeadlineText = rootView.findViewById(id);
      if (recentExportsEmptyStateHeadlineText == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens after both lookups, so a root of the wrong type fails
      // here with ClassCastException.
      return new SbEmptyRecentExportListBinding((ConstraintLayout) rootView, primaryActionButton,
          recentExportsEmptyStateHeadlineText);
    }
    // id holds whichever of the two lookups failed, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
