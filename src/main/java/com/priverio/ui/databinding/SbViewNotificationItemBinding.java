/*
 * Exposes typed views of the sb__view_notification_item layout: two FrameLayout icon containers, a
 * divider image and an alert name text inside a RelativeLayout root. Callers obtain an instance
 * from one of the inflate overloads, or from bind on an existing root. bind looks up the four ids
 * in order and fails fast with a NullPointerException naming the first missing id, so returned
 * instances never carry null views.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewNotificationItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Both icon slots are FrameLayouts found by id; any views placed inside them have no fields in
   * this binding.
   */
  @NonNull
  public final FrameLayout alertIconContainer;

  @NonNull
  public final ImageView ivDivider;

  @NonNull
  public final FrameLayout rightIconContainer;

  @NonNull
  public final TextView tvAlertName;

  private SbViewNotificationItemBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout alertIconContainer, @NonNull ImageView ivDivider,
      @NonNull FrameLayout rightIconContainer, @NonNull TextView tvAlertName) {
    this.rootView = rootView;
    this.alertIconContainer = alertIconContainer;
    this.ivDivider = ivDivider;
    this.rightIconContainer = rightIconContainer;
    this.tvAlertName = tvAlertName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, reaches bind. With attachToParent
    // true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.sb__view_notification_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewNotificationItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing required view can be reported by name.
    int id;
    // Any null lookup breaks out with id holding the id that failed, skipping the return and
    // reaching the throw.
    missingId: {
      id = R.id.alertIconContainer;
      FrameLayout alertIconContainer = rootView.findViewById(id);
      if (alertIconContainer == null) {
        break missingId;
      }

      id = R.id.ivDivider;
      ImageView ivDivider = rootView.findViewById(id);
      if (ivDivider == null) {
        break missingId;
      }

      id = R.id.rightIconContainer;
      FrameLayout rightIconContainer = rootView.findViewById(id);
      if (rightIconContainer == null) {
        break missingId;
      }

      id = R.id.tvAlertName;
      TextView tvAlertName = rootView.findViewById(id);
      if (tvAlertName == null) {
        break missingId;
      }

      // Both FrameLayout arguments share a type, so alertIconContainer and rightIconContainer must
      // stay in constructor order. Swapping them compiles but mixes up the two slots.
      return new SbViewNotificationItemBinding((RelativeLayout) rootView, alertIconContainer,
          ivDivider, rightIconContainer, tvAlertName);
    }
    // Reached only after a break, with id naming the failing lookup. For example, a missing
    // divider reports the name for R.id.ivDivider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
