/*
 * View binding for the receipt header, with typed references to a tint view, category image,
 * background image, category row and text, and a divider, all under a FrameLayout root. bind
 * searches the root for each child by id in declaration order. The first child not found ends the
 * search with a NullPointerException carrying that resource's name. flCategoryContainer is the
 * root cast to FrameLayout, so it and getRoot return the same view.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

public final class FragmentReceiptDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View categoryTintView;

  /**
   * Same object as rootView; bind does not look it up by id.
   */
  @NonNull
  public final FrameLayout flCategoryContainer;

  @NonNull
  public final ImageView ivCategory;

  @NonNull
  public final ImageView ivHeaderBackground;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final View vSolidDivider;

  private FragmentReceiptDetailHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull View categoryTintView, @NonNull FrameLayout flCategoryContainer,
      @NonNull ImageView ivCategory, @NonNull ImageView ivHeaderBackground,
      @NonNull LinearLayout llCategory, @NonNull TextView tvCategory, @NonNull View vSolidDivider) {
    this.rootView = rootView;
    this.categoryTintView = categoryTintView;
    this.flCategoryContainer = flCategoryContainer;
    this.ivCategory = ivCategory;
    this.ivHeaderBackground = ivHeaderBackground;
    this.llCategory = llCategory;
    this.tvCategory = tvCategory;
    this.vSolidDivider = vSolidDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the inflater returns the header root; addView then attaches
    // it when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_receipt_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptDetailHeaderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its resource name.
    int id;
    missingId: {
      // id tracks the current lookup so a failure reports the right view: a layout lacking only
      // the divider passes five checks, and the message names vSolidDivider's resource.
      id = R.id.categoryTintView;
      View categoryTintView = rootView.findViewById(id);
      if (categoryTintView == null) {
        break missingId;
      }

      // Taken from the root rather than by id, so it sits between lookups without changing id.
      FrameLayout flCategoryContainer = (FrameLayout) rootView;

      id = R.id.ivCategory;
      ImageView ivCategory = rootView.findViewById(id);
      if (ivCategory == null) {
        break missingId;
      }

      id = R.id.ivHeaderBackground;
      ImageView ivHeaderBackground = rootView.findViewById(id);
      if (ivHeaderBackground == null) {
        break missingId;
      }

      id = R.id.llCategory;
      LinearLayout llCategory = rootView.findViewById(id);
      if (llCategory == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.vSolidDivider;
      View vSolidDivider = rootView.findViewById(id);
      if (vSolidDivider == null) {
        break missingId;
      }

      return new FragmentReceiptDetailHeaderBinding((FrameLayout) rootView, categoryTintView,
          flCategoryContainer, ivCategory, ivHeaderBackground, llCategory, tvCategory,
          vSolidDivider);
    }
    // Reached only through a break, so id holds the resource that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
