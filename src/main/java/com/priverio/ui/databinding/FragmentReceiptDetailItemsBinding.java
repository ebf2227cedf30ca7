/*
 * View binding for the receipt items layout, a FrameLayout root holding one RecyclerView. inflate
 * creates the views and calls bind, which finds the list by id. bind either returns the binding or
 * throws a NullPointerException naming the missing resource.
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

public final class FragmentReceiptDetailItemsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView receiptDetailItemList;

  private FragmentReceiptDetailItemsBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView receiptDetailItemList) {
    this.rootView = rootView;
    this.receiptDetailItemList = receiptDetailItemList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptDetailItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the layout gets no layout parameters from a container and is never
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptDetailItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached by the inflater so the returned view is this layout's root even when parent is
    // given; addView attaches it afterwards.
    View root = inflater.inflate(R.layout.fragment_receipt_detail_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptDetailItemsBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.receiptDetailItemList;
      RecyclerView receiptDetailItemList = rootView.findViewById(id);
      if (receiptDetailItemList == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, which throws a ClassCastException for any other root
      // type.
      return new FragmentReceiptDetailItemsBinding((FrameLayout) rootView, receiptDetailItemList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
