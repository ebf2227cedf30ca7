/*
 * Gives typed access to sixteen required child views of the folder detail layout, whose root is a
 * LinearLayout. The inflate overloads inflate the layout and then call bind. bind checks the ids
 * in alphabetical order of their names and builds the holder only when every view is found;
 * otherwise it throws a NullPointerException naming the first id that is missing. Each reference
 * is final and points into the same view tree that getRoot returns.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.priverio.ui.R;
import com.priverio.ui.receipt.recyclerview.SBReceiptRecyclerView;

import androidx.viewbinding.ViewBinding;

public final class SbFragmentFolderDetailBinding implements ViewBinding {
  /**
   * bind casts the received view to LinearLayout, so the layout root must be of that type.
   */
  private final LinearLayout rootView;

  public final LinearLayout emptyStateContainer;

  public final EditText etSearchText;

  public final ImageButton ibFilter;

  public final ImageView ivCancel;

  public final ImageView ivSearchIcon;

  public final LinearLayout layoutContainer;

  public final LinearLayout llFolderSpendHolder;

  public final LinearLayout noResultStateContainer;

  public final ImageView rightIcon;

  /**
   * Declared and looked up as a LinearLayout; a view with this id of another type fails with
   * ClassCastException at the assignment in bind, because findViewById's generic return is cast at
   * the call site.
   */
  public final LinearLayout rlFolderSpendHeader;

  /**
   * Typed as SBReceiptRecyclerView, so the view in the layout carrying this id must be that class
   * or a subclass.
   */
  public final SBReceiptRecyclerView rv;

  /**
   * A separate list from rv, found by its own id.
   */
  public final RecyclerView rvCurrency;

  public final RelativeLayout searchHeader;

  public final TextView tvCurrencies;

  public final TextView tvReceiptsCount;

  public final ViewFlipper viewFlipper;

  /**
   * Arguments must follow the order bind uses. Five LinearLayout, three ImageView and two TextView
   * parameters share types, so swapping two of the same type still compiles but binds the wrong
   * view.
   */
  private SbFragmentFolderDetailBinding(LinearLayout rootView,
      LinearLayout emptyStateContainer, EditText etSearchText, ImageButton ibFilter,
      ImageView ivCancel, ImageView ivSearchIcon, LinearLayout layoutContainer,
      LinearLayout llFolderSpendHolder, LinearLayout noResultStateContainer,
      ImageView rightIcon, LinearLayout rlFolderSpendHeader,
      SBReceiptRecyclerView rv, RecyclerView rvCurrency,
      RelativeLayout searchHeader, TextView tvCurrencies, TextView tvReceiptsCount,
      ViewFlipper viewFlipper) {
    this.rootView = rootView;
    this.emptyStateContainer = emptyStateContainer;
    this.etSearchText = etSearchText;
    this.ibFilter = ibFilter;
    this.ivCancel = ivCancel;
    this.ivSearchIcon = ivSearchIcon;
    this.layoutContainer = layoutContainer;
    this.llFolderSpendHolder = llFolderSpendHolder;
    this.noResultStateContainer = noResultStateContainer;
    this.rightIcon = rightIcon;
    this.rlFolderSpendHeader = rlFolderSpendHeader;
    this.rv = rv;
    this.rvCurrency = rvCurrency;
    this.searchHeader = searchHeader;
    this.tvCurrencies = tvCurrencies;
    this.tvReceiptsCount = tvReceiptsCount;
    this.viewFlipper = viewFlipper;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SbFragmentFolderDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbFragmentFolderDetailBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false and attached below only on request, so bind always gets the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.sb__fragment_folder_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SbFragmentFolderDetailBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if both ivCancel and viewFlipper are absent, ivCancel is checked fourth, so the
    // exception names it and viewFlipper is never looked up.
    missingId: {
      id = R.id.emptyStateContainer;
      LinearLayout emptyStateContainer = rootView.findViewById(id);
      if (emptyStateContainer == null) {
        break missingId;
      }

      id = R.id.etSearchText;
      EditText etSearchText = rootView.findViewById(id);
      if (etSearchText == null) {
        break missingId;
      }

      id = R.id.ibFilter;
      ImageButton ibFilter = rootView.findViewById(id);
      if (ibFilter == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.ivSearchIcon;
      ImageView ivSearchIcon = rootView.findViewById(id);
      if (ivSearchIcon == null) {
        break missingId;
      }

      id = R.id.layoutContainer;
      LinearLayout layoutContainer = rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.llFolderSpendHolder;
      LinearLayout llFolderSpendHolder = rootView.findViewById(id);
      if (llFolderSpendHolder == null) {
        break missingId;
      }

      id = R.id.noResultStateContainer;
      LinearLayout noResultStateContainer = rootView.findViewById(id);
      if (noResultStateContainer == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.rlFolderSpendHeader;
      LinearLayout rlFolderSpendHeader = rootView.findViewById(id);
      if (rlFolderSpendHeader == null) {
        break missingId;
      }

      id = R.id.rv;
      // The generic findViewById result is cast to SBReceiptRecyclerView here, at the assignment.
      SBReceiptRecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.rvCurrency;
      RecyclerView rvCurrency = rootView.findViewById(id);
      if (rvCurrency == null) {
        break missingId;
      }

      id = R.id.searchHeader;
      RelativeLayout searchHeader = rootView.findViewById(id);
      if (searchHeader == null) {
        break missingId;
      }

      id = R.id.tvCurrencies;
      TextView tvCurrencies = rootView.findViewById(id);
      if (tvCurrencies == null) {
        break missingId;
      }

      id = R.id.tvReceiptsCount;
      TextView tvReceiptsCount = rootView.findViewById(id);
      if (tvReceiptsCount == null) {
        break missingId;
      }

      id = R.id.viewFlipper;
      ViewFlipper viewFlipper = rootView.findViewById(id);
      if (viewFlipper == null) {
        break missingId;
      }

      // Reached only once all sixteen lookups returned non-null views.
      return new SbFragmentFolderDetailBinding((LinearLayout) rootView, emptyStateContainer,
          etSearchText, ibFilter, ivCancel, ivSearchIcon, layoutContainer, llFolderSpendHolder,
          noResultStateContainer, rightIcon, rlFolderSpendHeader, rv, rvCurrency, searchHeader,
          tvCurrencies, tvReceiptsCount, viewFlipper);
    }
    // Builds the full package:type/entry name of whichever id was assigned last before the break,
    // which is the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
