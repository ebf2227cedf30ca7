/*
 * Binds the receipt list screen, whose root is a ViewFlipper that holds a progress frame, a
 * background layout, the receipt recycler, a sort menu view and an included no-network layout.
 * inflate creates the root, and bind resolves each child by ID. The included no-network view is
 * wrapped in its own binding. The viewFlipper field is the root itself rather than a looked-up
 * child, so it and getRoot refer to the same instance.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;
import com.priverio.ui.receipt.recyclerview.SBReceiptRecyclerView;
import com.priverio.ui.widget.SBListActionView;

public final class SbFragmentReceiptListBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot and duplicated in the public viewFlipper field.
   */
  @NonNull
  private final ViewFlipper rootView;

  @NonNull
  public final FrameLayout flProgressContainer;

  @NonNull
  public final LinearLayout llScreenBackground;

  @NonNull
  public final SBReceiptRecyclerView rv;

  @NonNull
  public final SBListActionView sortMenuView;

  /**
   * Nested binding for an included layout; the raw included view is not kept as a field.
   */
  @NonNull
  public final SbNoNetworkViewBinding tvNoNetwork;

  /**
   * Same object as rootView, so switching displayed children through it affects the root returned
   * by getRoot.
   */
  @NonNull
  public final ViewFlipper viewFlipper;

  private SbFragmentReceiptListBinding(@NonNull ViewFlipper rootView,
      @NonNull FrameLayout flProgressContainer, @NonNull LinearLayout llScreenBackground,
      @NonNull SBReceiptRecyclerView rv, @NonNull SBListActionView sortMenuView,
      @NonNull SbNoNetworkViewBinding tvNoNetwork, @NonNull ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.flProgressContainer = flProgressContainer;
    this.llScreenBackground = llScreenBackground;
    this.rv = rv;
    this.sortMenuView = sortMenuView;
    this.tvNoNetwork = tvNoNetwork;
    this.viewFlipper = viewFlipper;
  }

  @Override
  @NonNull
  public ViewFlipper getRoot() {
    return rootView;
  }

  @NonNull
  public static SbFragmentReceiptListBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view tree detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbFragmentReceiptListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params; when attachToParent is true, addView below attaches
    // the root and needs parent to be non-null.
    View root = inflater.inflate(R.layout.sb__fragment_receipt_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbFragmentReceiptListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Any failed lookup breaks to the throw with id still holding that lookup's ID.
    missingId: {
      id = R.id.flProgressContainer;
      FrameLayout flProgressContainer = rootView.findViewById(id);
      if (flProgressContainer == null) {
        break missingId;
      }

      id = R.id.llScreenBackground;
      LinearLayout llScreenBackground = rootView.findViewById(id);
      if (llScreenBackground == null) {
        break missingId;
      }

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

      id = R.id.tvNoNetwork;
      View tvNoNetwork = rootView.findViewById(id);
      if (tvNoNetwork == null) {
        break missingId;
      }
      // Binding the include happens before the ViewFlipper cast, so a failure inside it surfaces
      // first.
      SbNoNetworkViewBinding binding_tvNoNetwork = SbNoNetworkViewBinding.bind(tvNoNetwork);

      // Not looked up: rootView itself is cast, so a root of another type fails with
      // ClassCastException rather than a missing-view error.
      ViewFlipper viewFlipper = (ViewFlipper) rootView;

      return new SbFragmentReceiptListBinding((ViewFlipper) rootView, flProgressContainer,
          llScreenBackground, rv, sortMenuView, binding_tvNoNetwork, viewFlipper);
    }
    // Converts the failing ID to its package:type/entry resource name, which is what the exception
    // reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
