/*
 * Turns the capture-permissions layout into a typed object holding its root, the allow and close
 * buttons and the explanation text. Both inflate overloads build the view tree and pass its root
 * to bind. bind finds each view by ID and calls the private constructor only once all three are
 * found, so a missing view makes bind throw instead of returning a partial binding.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.priverio.capturestandalone.R;
import com.google.android.material.button.MaterialButton;

/** A view binding class for the layout R.layout#sb__permissions_fragment_capture_permissions */
public final class SbPermissionsFragmentCapturePermissionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /** The "allow" button */
  @NonNull
  public final MaterialButton allowButton;

  /** The "close" button */
  @NonNull
  public final AppCompatImageButton closeButton;

  /** The permission explanation text */
  @NonNull
  public final TextView permissionExplanation;

  private SbPermissionsFragmentCapturePermissionsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton allowButton, @NonNull AppCompatImageButton closeButton,
      @NonNull TextView permissionExplanation) {
    this.rootView = rootView;
    this.allowButton = allowButton;
    this.closeButton = closeButton;
    this.permissionExplanation = permissionExplanation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbPermissionsFragmentCapturePermissionsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbPermissionsFragmentCapturePermissionsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; attaching is left to addView below. That means parent must be
    // non-null whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.sb__permissions_fragment_capture_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbPermissionsFragmentCapturePermissionsBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so leaving this labelled block leaves id naming the
    // first view not found. For example, with allowButton present and closeButton absent, id is
    // R.id.closeButton and the explanation lookup never runs.
    missingId: {
      id = R.id.allowButton;
      MaterialButton allowButton = rootView.findViewById(id);
      if (allowButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageButton closeButton = rootView.findViewById(id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.permissionExplanation;
      TextView permissionExplanation = rootView.findViewById(id);
      if (permissionExplanation == null) {
        break missingId;
      }

      return new SbPermissionsFragmentCapturePermissionsBinding((ConstraintLayout) rootView,
          allowButton, closeButton, permissionExplanation);
    }
    // Resolves the numeric ID to its resource name, so the exception message says which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
