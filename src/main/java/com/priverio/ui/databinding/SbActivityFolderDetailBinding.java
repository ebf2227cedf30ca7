/*
 * Wraps a layout with a LinearLayout root, a FrameLayout container and a toolbar. The root is
 * exposed both through getRoot and as llParent. bind looks up the container and then the toolbar.
 * The inflate overloads create the tree and pass it to bind.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityFolderDetailBinding implements ViewBinding {
  public final FrameLayout flContainer;
  /**
   * Same object as rootView, because bind passes the cast root for both arguments.
   */
  public final LinearLayout llParent;
  private final LinearLayout rootView;
  public final Toolbar toolbar;

  private SbActivityFolderDetailBinding(LinearLayout linearLayout, FrameLayout frameLayout, LinearLayout linearLayout2, Toolbar toolbar) {
    this.rootView = linearLayout;
    this.flContainer = frameLayout;
    this.llParent = linearLayout2;
    this.toolbar = toolbar;
  }

  @Override // i.g0.a
  public LinearLayout getRoot() {
    return this.rootView;
  }

  /**
   * flContainer is checked before the root is cast. A missing flContainer is therefore reported by
   * ID even when the root is not a LinearLayout. A non-LinearLayout root with flContainer present
   * throws ClassCastException.
   */
  public static SbActivityFolderDetailBinding bind(View view) {
    int id = R.id.flContainer;
    FrameLayout frameLayout = (FrameLayout) view.findViewById(id);
    if (frameLayout != null) {
      LinearLayout linearLayout = (LinearLayout) view;
      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) view.findViewById(id);
      if (toolbar != null) {
        return new SbActivityFolderDetailBinding(linearLayout, frameLayout, linearLayout, toolbar);
      }
    }
    // id is R.id.flContainer if the first lookup failed, and R.id.toolbar if only the second did.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  public static SbActivityFolderDetailBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static SbActivityFolderDetailBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
    View inflate = layoutInflater.inflate(R.layout.sb__activity_folder_detail, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
