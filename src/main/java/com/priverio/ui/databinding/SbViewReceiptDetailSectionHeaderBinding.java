/*
 * Binds the section header layout: a RelativeLayout root with an icon ImageView and two TextViews
 * held as final fields. Either inflate overload inflates the layout and passes the root to bind.
 * bind resolves ivIcon, then tvLabel, then tvSecondary, and throws an exception naming the first
 * id it cannot find. A successful result therefore has every field set.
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

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewReceiptDetailSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSecondary;

  private SbViewReceiptDetailSectionHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView tvLabel, @NonNull TextView tvSecondary) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvLabel = tvLabel;
    this.tvSecondary = tvSecondary;
  }

  /**
   * Returns the RelativeLayout type, letting callers change the root's layout without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewReceiptDetailSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root has no container params and is never
    // attached here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewReceiptDetailSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a non-null parent and attach false, the inflater builds layout params for that parent;
    // adding the view stays with the flag check.
    View root = inflater.inflate(R.layout.sb__view_receipt_detail_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewReceiptDetailSectionHeaderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out to report its id.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // After each lookup, id still names the view just searched. If this lookup fails, the
      // message names tvLabel.
      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvSecondary;
      // findViewById searches the root and its descendants, so this text may sit inside nested
      // groups.
      TextView tvSecondary = rootView.findViewById(id);
      if (tvSecondary == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other class throws ClassCastException.
      return new SbViewReceiptDetailSectionHeaderBinding((RelativeLayout) rootView, ivIcon, tvLabel,
          tvSecondary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
