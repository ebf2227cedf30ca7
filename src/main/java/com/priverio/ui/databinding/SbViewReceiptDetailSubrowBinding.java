/*
 * Binds the receipt detail subrow layout: a RelativeLayout root with two TextViews held as final
 * fields. inflate creates the tree and passes it to bind. bind looks up tvLabel, then tvSecondary,
 * and either returns the binding or throws an exception naming the missing id.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewReceiptDetailSubrowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvSecondary;

  private SbViewReceiptDetailSubrowBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvLabel, @NonNull TextView tvSecondary) {
    this.rootView = rootView;
    this.tvLabel = tvLabel;
    this.tvSecondary = tvSecondary;
  }

  /**
   * Returns the RelativeLayout type so callers can use it without casting the root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewReceiptDetailSubrowBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach false, so the root is left detached with no
    // container params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewReceiptDetailSubrowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent with attach false lets the inflater fit the root's layout params to that parent;
    // adding is left to the flag.
    View root = inflater.inflate(R.layout.sb__view_receipt_detail_subrow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewReceiptDetailSubrowBinding bind(@NonNull View rootView) {
    // On the first missing view, break out to report its id.
    int id;
    missingId: {
      id = R.id.tvLabel;
      TextView tvLabel = rootView.findViewById(id);
      if (tvLabel == null) {
        break missingId;
      }

      // Reached only when tvLabel exists; if this fails, id holds R.id.tvSecondary and the message
      // names that view.
      id = R.id.tvSecondary;
      TextView tvSecondary = rootView.findViewById(id);
      if (tvSecondary == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; any other root class throws ClassCastException.
      return new SbViewReceiptDetailSubrowBinding((RelativeLayout) rootView, tvLabel, tvSecondary);
    }
    // getResourceName converts the int id into a package-qualified name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
