/*
 * Binds the sb__main_tabs_fragment layout, whose ConstraintLayout root holds a
 * FloatingActionButton, a FrameLayout, a StyledTabLayout and an SBNoSwipeViewPager, each kept in a
 * public final field. Both inflate overloads create the tree and pass it to bind. bind finds the
 * four children by id in order and throws on the first absent one, so a constructed binding has no
 * null field.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;
import com.priverio.ui.widget.SBNoSwipeViewPager;
import com.priverio.ui.widget.StyledTabLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

@SuppressWarnings("ALL")
public final class SbMainTabsFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FloatingActionButton fabCamera;

  @NonNull
  public final FrameLayout notificationContainer;

  @NonNull
  public final StyledTabLayout tbMain;

  @NonNull
  public final SBNoSwipeViewPager vpPager;

  private SbMainTabsFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull FloatingActionButton fabCamera, @NonNull FrameLayout notificationContainer,
      @NonNull StyledTabLayout tbMain, @NonNull SBNoSwipeViewPager vpPager) {
    this.rootView = rootView;
    this.fabCamera = fabCamera;
    this.notificationContainer = notificationContainer;
    this.tbMain = tbMain;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbMainTabsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbMainTabsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root, but false keeps the inflater from attaching
    // it; the binding adds the root itself only when asked, which requires a non-null parent.
    View root = inflater.inflate(R.layout.sb__main_tabs_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbMainTabsFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A null lookup breaks straight to the throw below with id still set. With fabCamera and
    // notificationContainer present but tbMain absent, the message names tbMain and vpPager is
    // never looked up.
    missingId: {
      id = R.id.fabCamera;
      FloatingActionButton fabCamera = rootView.findViewById(id);
      if (fabCamera == null) {
        break missingId;
      }

      id = R.id.notificationContainer;
      FrameLayout notificationContainer = rootView.findViewById(id);
      if (notificationContainer == null) {
        break missingId;
      }

      id = R.id.tbMain;
      StyledTabLayout tbMain = rootView.findViewById(id);
      if (tbMain == null) {
        break missingId;
      }

      id = R.id.vpPager;
      SBNoSwipeViewPager vpPager = rootView.findViewById(id);
      if (vpPager == null) {
        break missingId;
      }

      return new SbMainTabsFragmentBinding((ConstraintLayout) rootView, fabCamera,
          notificationContainer, tbMain, vpPager);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
