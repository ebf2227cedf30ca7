/*
 * Binds the non-receipt email layout, a RelativeLayout root with eight required children, one of
 * which is an included view wrapped in its own SbNoNetworkViewBinding. inflate inflates the layout
 * and hands the root to bind. bind looks each id up in turn, binds the included view as soon as it
 * is found, and builds the holder only if every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.priverio.ui.R;
import com.priverio.ui.widget.SBProgressBar;

import androidx.viewbinding.ViewBinding;

public final class SbFragmentNonReceiptEmailBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TextView emailPurgeTime;

  public final LinearLayout emptyStateContainer;

  public final RelativeLayout layoutContainer;

  /**
   * Typed as SBProgressBar, so the view with this id must be that class for the assignment in bind
   * to succeed.
   */
  public final SBProgressBar progressBar;

  public final RecyclerView recyclerView;

  public final TextView tvErrorTextView;

  /**
   * A nested binding rather than a view; the included view it wraps is reached through that
   * binding.
   */
  public final SbNoNetworkViewBinding tvNoNetwork;

  public final ViewFlipper viewFlipper;

  private SbFragmentNonReceiptEmailBinding(RelativeLayout rootView,
      TextView emailPurgeTime, LinearLayout emptyStateContainer,
      RelativeLayout layoutContainer, SBProgressBar progressBar,
      RecyclerView recyclerView, TextView tvErrorTextView,
      SbNoNetworkViewBinding tvNoNetwork, ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.emailPurgeTime = emailPurgeTime;
    this.emptyStateContainer = emptyStateContainer;
    this.layoutContainer = layoutContainer;
    this.progressBar = progressBar;
    this.recyclerView = recyclerView;
    this.tvErrorTextView = tvErrorTextView;
    this.tvNoNetwork = tvNoNetwork;
    this.viewFlipper = viewFlipper;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SbFragmentNonReceiptEmailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbFragmentNonReceiptEmailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; attaching happens separately below
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.sb__fragment_non_receipt_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SbFragmentNonReceiptEmailBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.emailPurgeTime;
      TextView emailPurgeTime = rootView.findViewById(id);
      if (emailPurgeTime == null) {
        break missingId;
      }

      id = R.id.emptyStateContainer;
      LinearLayout emptyStateContainer = rootView.findViewById(id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      RelativeLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SBProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvErrorTextView;
      TextView tvErrorTextView = rootView.findViewById(id);
      if (tvErrorTextView == null) {
        break missingId;
      }

      id = R.id.tvNoNetwork;
      // Looked up as a plain View because only its presence is checked here; its children are
      // resolved by the nested binding.
      View tvNoNetwork = rootView.findViewById(id);
      if (tvNoNetwork == null) {
        break missingId;
      }
      // Runs before viewFlipper is checked, so any exception thrown by the nested bind propagates
      // from here even if viewFlipper is also missing.
      SbNoNetworkViewBinding binding_tvNoNetwork = SbNoNetworkViewBinding.bind(tvNoNetwork);

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      // Takes the nested binding, not the raw included view, for tvNoNetwork.
      return new SbFragmentNonReceiptEmailBinding((RelativeLayout) rootView, emailPurgeTime,
          emptyStateContainer, layoutContainer, progressBar, recyclerView, tvErrorTextView,
          binding_tvNoNetwork, viewFlipper);
    }
    // Converts the id last assigned before the break into its resource name, giving the first
    // missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
