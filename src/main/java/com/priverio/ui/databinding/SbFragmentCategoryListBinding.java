/*
 * Holds typed references to the views of the sb__fragment_category_list layout so a caller looks
 * each one up once. Both inflate overloads end in bind, which can also be given a root inflated
 * elsewhere. bind returns a binding only when all five required children are found, and otherwise
 * throws naming the first id that is missing.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priverio.ui.R;
import com.priverio.ui.widget.SBProgressBar;

import androidx.viewbinding.ViewBinding;

public final class SbFragmentCategoryListBinding implements ViewBinding {
  /**
   * Private, and returned by getRoot as a RelativeLayout, the concrete root type that the cast in
   * bind demands.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SBProgressBar progressBar;

  @NonNull
  public final RecyclerView rvReceiptCategories;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvError;

  private SbFragmentCategoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull SBProgressBar progressBar, @NonNull RecyclerView rvReceiptCategories,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvEmpty,
      @NonNull TextView tvError) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.rvReceiptCategories = rvReceiptCategories;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvEmpty = tvEmpty;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbFragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbFragmentCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and parent only supplies layout params. Attaching is done
    // below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sb__fragment_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbFragmentCategoryListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before every lookup, so after a break it holds the id that came back null. If
    // tvEmpty were absent, the first three lookups would pass and the message would name tvEmpty.
    missingId: {
      id = R.id.progressBar;
      SBProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rvReceiptCategories;
      RecyclerView rvReceiptCategories = rootView.findViewById(id);
      if (rvReceiptCategories == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = rootView.findViewById(id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvError;
      TextView tvError = rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      return new SbFragmentCategoryListBinding((RelativeLayout) rootView, progressBar,
          rvReceiptCategories, swipeRefreshLayout, tvEmpty, tvError);
    }
    // getResourceName turns the int id into a name of the form package:id/entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
