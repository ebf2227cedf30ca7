/*
 * Binds one row of the folder-detail currency list: a RelativeLayout root holding two text views,
 * one for the receipt count and one for the total. inflate builds the row and passes it to bind.
 * bind resolves both text views by id and throws, naming the id, if either is absent.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class SbFolderDetailCurrenciesItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvReceipts;

  @NonNull
  public final TextView tvTotal;

  /**
   * Only bind reaches this, after both text views have been confirmed non-null.
   */
  private SbFolderDetailCurrenciesItemBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvReceipts, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.tvReceipts = tvReceipts;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut for a row with no parent, for example one added to a container later.
   */
  @NonNull
  public static SbFolderDetailCurrenciesItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbFolderDetailCurrenciesItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind gets the row itself; the parent, when given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.sb__folder_detail_currencies_item, parent, false);
    // Calling with attach true and a null parent throws from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbFolderDetailCurrenciesItemBinding bind(@NonNull View rootView) {
    int id;
    // tvReceipts is checked first; if it is missing, tvTotal is never looked up and the message
    // names tvReceipts.
    missingId: {
      id = R.id.tvReceipts;
      TextView tvReceipts = rootView.findViewById(id);
      if (tvReceipts == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = rootView.findViewById(id);
      if (tvTotal == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups, so a root of another type fails here
      // with ClassCastException.
      return new SbFolderDetailCurrenciesItemBinding((RelativeLayout) rootView, tvReceipts, tvTotal);
    }
    // Resolves the id that failed into its resource name; getResourceName itself throws if that id
    // is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
