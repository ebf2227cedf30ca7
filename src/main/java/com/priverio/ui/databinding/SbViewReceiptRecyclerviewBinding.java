/*
 * Binds the receipt list screen layout, whose root must be a RelativeLayout, to an
 * SBMultiStateView, an SBProgressBar, a RecyclerView and a SwipeRefreshLayout. Both inflate
 * overloads inflate the layout without attaching it, optionally add it to the parent, and then
 * call bind. bind checks the four ids in that order and builds the binding only when all are
 * present.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priverio.ui.R;
import com.priverio.ui.widget.SBMultiStateView;
import com.priverio.ui.widget.SBProgressBar;

import androidx.viewbinding.ViewBinding;

public final class SbViewReceiptRecyclerviewBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final RelativeLayout rootView;

  public final SBMultiStateView multiStateView;

  public final SBProgressBar pbLoadingMore;

  public final RecyclerView rvReceipt;

  public final SwipeRefreshLayout swipeRefreshLayout;

  private SbViewReceiptRecyclerviewBinding(@NonNull RelativeLayout rootView,
      @NonNull SBMultiStateView multiStateView, @NonNull SBProgressBar pbLoadingMore,
      @NonNull RecyclerView rvReceipt, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.multiStateView = multiStateView;
    this.pbLoadingMore = pbLoadingMore;
    this.rvReceipt = rvReceipt;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewReceiptRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with no parent leaves the root detached and without container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewReceiptRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the RelativeLayout root itself, which bind needs for
    // its cast; a true attachToParent then requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.sb__view_receipt_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewReceiptRecyclerviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A break carries the failed id out of the block. For example, with multiStateView and
    // pbLoadingMore found but rvReceipt missing, swipeRefreshLayout is never searched and the
    // message names rvReceipt.
    missingId: {
      id = R.id.multiStateView;
      SBMultiStateView multiStateView = rootView.findViewById(id);
      if (multiStateView == null) {
        break missingId;
      }

      // R.id.pbLoadingMore and R.id.swipeRefreshLayout are the same ints the folder recyclerview
      // binding uses. findViewById searches only below this root, so the two layouts do not
      // interfere.
      id = R.id.pbLoadingMore;
      SBProgressBar pbLoadingMore = rootView.findViewById(id);
      if (pbLoadingMore == null) {
        break missingId;
      }

      id = R.id.rvReceipt;
      RecyclerView rvReceipt = rootView.findViewById(id);
      if (rvReceipt == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Every child has been found here; a root that is not a RelativeLayout still makes the cast
      // throw ClassCastException.
      return new SbViewReceiptRecyclerviewBinding((RelativeLayout) rootView, multiStateView,
          pbLoadingMore, rvReceipt, swipeRefreshLayout);
    }
    // The message carries the resource name of the first missing id rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
