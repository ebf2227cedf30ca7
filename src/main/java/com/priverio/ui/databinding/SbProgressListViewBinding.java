/*
 * Wraps a layout whose root is a RelativeLayout and exposes its one required child, an
 * SBProgressBar found by id. inflate creates the view unattached, optionally adds it to the
 * parent, then hands it to bind. bind throws a NullPointerException naming the id when the
 * progress bar is absent.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.priverio.ui.R;
import com.priverio.ui.widget.SBProgressBar;

import androidx.viewbinding.ViewBinding;

public final class SbProgressListViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final SBProgressBar progressBar;

  private SbProgressListViewBinding(RelativeLayout rootView, SBProgressBar progressBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SbProgressListViewBinding bind(View rootView) {
    // The id of the first view that is not found is reported after the block.
    int id;
    missingId: {
      id = R.id.progressBar;
      SBProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if bind is given a root that is not a
      // RelativeLayout, even when the progress bar exists.
      return new SbProgressListViewBinding((RelativeLayout) rootView, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SbProgressListViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbProgressListViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing attachToParent true with a null parent throws in the addView call below; with false
    // the caller must add getRoot() itself.
    View root = inflater.inflate(R.layout.sb__progress_list_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
