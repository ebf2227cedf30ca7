/*
 * Holds the views of a summary layout whose root is a LinearLayout: four image views, a
 * LinearLayout named llTimeHolder and five text views. bind checks all ten children by id in the
 * order of the fields and creates the holder through the private constructor only after each one
 * is found. The first absent id ends the search and is reported in a NullPointerException. Both
 * inflate overloads create the view unattached, optionally add it to the parent, and return bind's
 * result, so they fail the same way on an incomplete layout.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbSummaryViewBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivClock;

  public final ImageView ivDottedLine;

  public final ImageView ivNotes;

  public final ImageView ivPayment;

  public final LinearLayout llTimeHolder;

  public final TextView tvAmount;

  public final TextView tvDate;

  public final TextView tvDay;

  public final TextView tvMessage;

  public final TextView tvTime;

  private SbSummaryViewBinding(LinearLayout rootView, ImageView ivClock, ImageView ivDottedLine,
      ImageView ivNotes, ImageView ivPayment, LinearLayout llTimeHolder, TextView tvAmount,
      TextView tvDate, TextView tvDay, TextView tvMessage, TextView tvTime) {
    this.rootView = rootView;
    this.ivClock = ivClock;
    this.ivDottedLine = ivDottedLine;
    this.ivNotes = ivNotes;
    this.ivPayment = ivPayment;
    this.llTimeHolder = llTimeHolder;
    this.tvAmount = tvAmount;
    this.tvDate = tvDate;
    this.tvDay = tvDay;
    this.tvMessage = tvMessage;
    this.tvTime = tvTime;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SbSummaryViewBinding bind(View rootView) {
    // The id of the first view that is not found is reported after the block.
    int id;
    missingId: {
      id = R.id.ivClock;
      ImageView ivClock = rootView.findViewById(id);
      if (ivClock == null) {
        break missingId;
      }

      id = R.id.ivDottedLine;
      ImageView ivDottedLine = rootView.findViewById(id);
      if (ivDottedLine == null) {
        break missingId;
      }

      id = R.id.ivNotes;
      ImageView ivNotes = rootView.findViewById(id);
      if (ivNotes == null) {
        break missingId;
      }

      id = R.id.ivPayment;
      ImageView ivPayment = rootView.findViewById(id);
      if (ivPayment == null) {
        break missingId;
      }

      // Every lookup starts from the root and searches the whole tree below it, so how deeply a
      // view is nested does not affect whether it is found.
      id = R.id.llTimeHolder;
      LinearLayout llTimeHolder = rootView.findViewById(id);
      if (llTimeHolder == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = rootView.findViewById(id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded; a root that is not a LinearLayout makes this
      // cast throw ClassCastException.
      return new SbSummaryViewBinding((LinearLayout) rootView, ivClock, ivDottedLine, ivNotes,
          ivPayment, llTimeHolder, tvAmount, tvDate, tvDay, tvMessage, tvTime);
    }
    // For example, if ivNotes is missing, id still holds R.id.ivNotes and the message ends with
    // its resource name; later views such as tvTime are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SbSummaryViewBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbSummaryViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Parent only provides layout params during inflation; when attachToParent is true it must be
    // non-null for addView.
    View root = inflater.inflate(R.layout.sb__summary_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
