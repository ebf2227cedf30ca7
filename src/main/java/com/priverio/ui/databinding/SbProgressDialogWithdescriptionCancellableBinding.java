/*
 * Holds typed references to the views of a progress dialog layout whose root is a
 * ConstraintLayout: a body, three buttons, a button panel, a message, a progress bar and a spacer.
 * Both inflate overloads end in bind. bind looks up every child by id in a fixed order and calls
 * the private constructor only when all of them were found. The first missing child stops the
 * search and raises a NullPointerException naming its resource, so a returned binding holds no
 * null view.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbProgressDialogWithdescriptionCancellableBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout body;

  public final Button button1;

  public final Button button2;

  public final Button button3;

  public final LinearLayout buttonPanel;

  public final TextView message;

  public final ProgressBar progress;

  public final Space spacer;

  private SbProgressDialogWithdescriptionCancellableBinding(ConstraintLayout rootView,
      LinearLayout body, Button button1, Button button2, Button button3,
      LinearLayout buttonPanel, TextView message, ProgressBar progress, Space spacer) {
    this.rootView = rootView;
    this.body = body;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.buttonPanel = buttonPanel;
    this.message = message;
    this.progress = progress;
    this.spacer = spacer;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SbProgressDialogWithdescriptionCancellableBinding bind(View rootView) {
    // The id of the first view that is not found is reported after the block.
    int id;
    missingId: {
      id = R.id.body;
      LinearLayout body = rootView.findViewById(id);
      if (body == null) {
        break missingId;
      }

      // The three buttons and the progress bar are found by framework ids from android.R rather
      // than this module's R, so the layout must use those platform ids for them.
      id = android.R.id.button1;
      Button button1 = rootView.findViewById(id);
      if (button1 == null) {
        break missingId;
      }

      id = android.R.id.button2;
      Button button2 = rootView.findViewById(id);
      if (button2 == null) {
        break missingId;
      }

      id = android.R.id.button3;
      Button button3 = rootView.findViewById(id);
      if (button3 == null) {
        break missingId;
      }

      id = R.id.buttonPanel;
      LinearLayout buttonPanel = rootView.findViewById(id);
      if (buttonPanel == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = rootView.findViewById(id);
      if (message == null) {
        break missingId;
      }

      id = android.R.id.progress;
      ProgressBar progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.spacer;
      Space spacer = rootView.findViewById(id);
      if (spacer == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeeded; the cast throws ClassCastException if the
      // root passed to bind is not a ConstraintLayout, even when every child exists.
      return new SbProgressDialogWithdescriptionCancellableBinding((ConstraintLayout) rootView,
          body, button1, button2, button3, buttonPanel, message, progress, spacer);
    }
    // getResourceName turns the numeric id left in id into its readable resource name, so the
    // message says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SbProgressDialogWithdescriptionCancellableBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbProgressDialogWithdescriptionCancellableBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, and parent only supplies layout params. Attaching happens in
    // the addView below, so with attachToParent true a null parent fails there.
    View root = inflater.inflate(R.layout.sb__progress_dialog_withdescription_cancellable, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
