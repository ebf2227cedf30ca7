/*
 * Binds a barcode fragment layout whose RelativeLayout root holds a barcode image, a text view and
 * a progress bar of type SBProgressBar. inflate creates the tree and hands it to bind. bind finds
 * the three children in a fixed order and throws with the name of the first id it cannot find. If
 * all three are present, it builds an immutable binding whose root is the RelativeLayout.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priverio.ui.R;
import com.priverio.ui.widget.SBProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SbFragmentBarcodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBarcode;

  @NonNull
  public final SBProgressBar pbProgressBar;

  @NonNull
  public final TextView tvBarcode;

  /**
   * Private, so every instance comes from bind with all three views already checked for null.
   */
  private SbFragmentBarcodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBarcode,
      @NonNull SBProgressBar pbProgressBar, @NonNull TextView tvBarcode) {
    this.rootView = rootView;
    this.ivBarcode = ivBarcode;
    this.pbProgressBar = pbProgressBar;
    this.tvBarcode = tvBarcode;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attach, so the root's layout params are not derived from any container.
   */
  @NonNull
  public static SbFragmentBarcodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbFragmentBarcodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the RelativeLayout itself comes back; the parent, if any, only
    // supplies layout params.
    View root = inflater.inflate(R.layout.sb__fragment_barcode, parent, false);
    // A true flag requires a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbFragmentBarcodeBinding bind(@NonNull View rootView) {
    int id;
    // Order of checks is ivBarcode, then pbProgressBar, then tvBarcode; if both the image and the
    // text are missing, only ivBarcode is reported.
    missingId: {
      id = R.id.ivBarcode;
      ImageView ivBarcode = rootView.findViewById(id);
      if (ivBarcode == null) {
        break missingId;
      }

      // findViewById here is generic, so the result is typed as SBProgressBar; a view of another
      // class under this id throws ClassCastException.
      id = R.id.pbProgressBar;
      SBProgressBar pbProgressBar = rootView.findViewById(id);
      if (pbProgressBar == null) {
        break missingId;
      }

      id = R.id.tvBarcode;
      TextView tvBarcode = rootView.findViewById(id);
      if (tvBarcode == null) {
        break missingId;
      }

      // The root is cast last, so a root that is not a RelativeLayout fails here only after all
      // three children were found.
      return new SbFragmentBarcodeBinding((RelativeLayout) rootView, ivBarcode, pbProgressBar,
          tvBarcode);
    }
    // Reached only by a break; id still holds the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
