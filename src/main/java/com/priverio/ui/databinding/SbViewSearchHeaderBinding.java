/*
 * Holds typed references into the search header layout: the root RelativeLayout, exposed both
 * through getRoot and as rlSearchRow, and a result TextView. inflate loads
 * R.layout.sb__view_search_header and passes the view to bind, which needs only one child lookup.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

/**
 * A view binding class allowing to bind or inflate a layout.
 */
public final class SbViewSearchHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlSearchRow;

  @NonNull
  public final TextView tvSearchResult;

  private SbViewSearchHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlSearchRow, @NonNull TextView tvSearchResult) {
    this.rootView = rootView;
    this.rlSearchRow = rlSearchRow;
    this.tvSearchResult = tvSearchResult;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewSearchHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewSearchHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Same attach rule as the other bindings: parent must be non-null when attachToParent is true,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.sb__view_search_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewSearchHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rlSearchRow is the root view itself, not a child lookup, so it and rootView refer to the
      // same object. A root that is not a RelativeLayout throws ClassCastException here, before
      // any ID check.
      RelativeLayout rlSearchRow = (RelativeLayout) rootView;

      id = R.id.tvSearchResult;
      TextView tvSearchResult = rootView.findViewById(id);
      if (tvSearchResult == null) {
        break missingId;
      }

      return new SbViewSearchHeaderBinding((RelativeLayout) rootView, rlSearchRow, tvSearchResult);
    }
    // Only the tvSearchResult lookup can reach this path, so id always names that view here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
