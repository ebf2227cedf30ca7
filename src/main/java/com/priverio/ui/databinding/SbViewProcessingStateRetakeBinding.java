/*
 * Wraps the retake-state layout, whose root is a LinearLayout holding one Button, behind typed
 * final fields. Both inflate overloads end in bind, which is the only place that looks up the
 * child and builds an instance. Callers can also pass bind a view they inflated some other way.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewProcessingStateRetakeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button bRetakePhoto;

  private SbViewProcessingStateRetakeBinding(@NonNull LinearLayout rootView,
      @NonNull Button bRetakePhoto) {
    this.rootView = rootView;
    this.bRetakePhoto = bRetakePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewProcessingStateRetakeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewProcessingStateRetakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater fit the root's layout params to that
    // parent, while the check below decides whether to add it.
    View root = inflater.inflate(R.layout.sb__view_processing_state_retake, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewProcessingStateRetakeBinding bind(@NonNull View rootView) {
    // On the first missing view, break out to report its id.
    int id;
    missingId: {
      id = R.id.bRetakePhoto;
      Button bRetakePhoto = rootView.findViewById(id);
      if (bRetakePhoto == null) {
        break missingId;
      }

      // The cast requires the layout's root itself to be a LinearLayout; any other root type fails
      // here with ClassCastException.
      return new SbViewProcessingStateRetakeBinding((LinearLayout) rootView, bRetakePhoto);
    }
    // getResourceName gives the package-qualified id name, so the message shows which view is
    // missing rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
