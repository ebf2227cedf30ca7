/*
 * Binds the notification receipt list layout, a LinearLayout root with a receipt list, a sort menu
 * view and three text views, to a typed holder. inflate inflates the layout and hands its root to
 * bind. bind finds the five children in the order the fields are declared and throws a
 * NullPointerException naming the first that is missing. Once built, each reference is final and
 * belongs to the view tree returned by getRoot.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priverio.ui.R;
import com.priverio.ui.receipt.recyclerview.SBReceiptRecyclerView;
import com.priverio.ui.widget.SBListActionView;

import androidx.viewbinding.ViewBinding;

public final class SbFragmentNotificationItemReceiptListBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Typed as SBReceiptRecyclerView, so the layout view with this id must be that class for the
   * assignment in bind to succeed.
   */
  public final SBReceiptRecyclerView rv;

  /**
   * Typed as SBListActionView; a view with this id of another class fails with ClassCastException
   * during bind.
   */
  public final SBListActionView sortMenuView;

  public final TextView tvEmptyPendingValidation;

  public final TextView tvEmptyRecentlyAdded;

  public final TextView tvErrorTextView;

  private SbFragmentNotificationItemReceiptListBinding(LinearLayout rootView,
      SBReceiptRecyclerView rv, SBListActionView sortMenuView,
      TextView tvEmptyPendingValidation, TextView tvEmptyRecentlyAdded,
      TextView tvErrorTextView) {
    this.rootView = rootView;
    this.rv = rv;
    this.sortMenuView = sortMenuView;
    this.tvEmptyPendingValidation = tvEmptyPendingValidation;
    this.tvEmptyRecentlyAdded = tvEmptyRecentlyAdded;
    this.tvErrorTextView = tvErrorTextView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SbFragmentNotificationItemReceiptListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbFragmentNotificationItemReceiptListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root itself reaches bind; when attachToParent is true the parent
    // must be non-null, because it is added to below.
    View root = inflater.inflate(R.layout.sb__fragment_notification_item_receipt_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SbFragmentNotificationItemReceiptListBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Checked first, so a layout lacking both rv and tvErrorTextView reports rv, and nothing after
    // it is looked up.
    missingId: {
      id = R.id.rv;
      SBReceiptRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.sortMenuView;
      SBListActionView sortMenuView = rootView.findViewById(id);
      if (sortMenuView == null) {
        break missingId;
      }

      id = R.id.tvEmptyPendingValidation;
      TextView tvEmptyPendingValidation = rootView.findViewById(id);
      if (tvEmptyPendingValidation == null) {
        break missingId;
      }

      id = R.id.tvEmptyRecentlyAdded;
      TextView tvEmptyRecentlyAdded = rootView.findViewById(id);
      if (tvEmptyRecentlyAdded == null) {
        break missingId;
      }

      id = R.id.tvErrorTextView;
      TextView tvErrorTextView = rootView.findViewById(id);
      if (tvErrorTextView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; every other argument has already been checked for
      // null.
      return new SbFragmentNotificationItemReceiptListBinding((LinearLayout) rootView, rv,
          sortMenuView, tvEmptyPendingValidation, tvEmptyRecentlyAdded, tvErrorTextView);
    }
    // The id holds the value assigned just before the failed lookup, so its resource name
    // identifies exactly the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
