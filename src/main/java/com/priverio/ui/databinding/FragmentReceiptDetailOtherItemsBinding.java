/*
 * View binding for the other-items layout: a FrameLayout root containing a single RecyclerView.
 * bind locates that list by id and builds the binding, or throws a NullPointerException carrying
 * the resource name when the layout lacks it. inflate is a shortcut that inflates the layout and
 * then binds it.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

public final class FragmentReceiptDetailOtherItemsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView receiptDetailOtherItemsList;

  private FragmentReceiptDetailOtherItemsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView receiptDetailOtherItemsList) {
    this.rootView = rootView;
    this.receiptDetailOtherItemsList = receiptDetailOtherItemsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptDetailOtherItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptDetailOtherItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes the inflater return the inflated root, not parent; when
    // attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_receipt_detail_other_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptDetailOtherItemsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.receiptDetailOtherItemsList;
      RecyclerView receiptDetailOtherItemsList = rootView.findViewById(id);
      if (receiptDetailOtherItemsList == null) {
        break missingId;
      }

      // Returned only after the lookup succeeded; the cast needs a FrameLayout root.
      return new FragmentReceiptDetailOtherItemsBinding((FrameLayout) rootView,
          receiptDetailOtherItemsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
