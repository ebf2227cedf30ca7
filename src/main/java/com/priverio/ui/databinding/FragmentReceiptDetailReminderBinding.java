/*
 * View binding for the receipt reminder layout: a LinearLayout root holding a RecyclerView of
 * reminders. bind looks up the list by id and fails with a NullPointerException naming the
 * resource if it is absent. rlReminderMainView is not looked up but is the root itself, so it and
 * getRoot return one view.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

public final class FragmentReceiptDetailReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView receiptRemindersList;

  /**
   * Same LinearLayout as rootView, set from the root cast in bind.
   */
  @NonNull
  public final LinearLayout rlReminderMainView;

  private FragmentReceiptDetailReminderBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView receiptRemindersList, @NonNull LinearLayout rlReminderMainView) {
    this.rootView = rootView;
    this.receiptRemindersList = receiptRemindersList;
    this.rlReminderMainView = rlReminderMainView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptDetailReminderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptDetailReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the root comes back; addView attaches it only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_receipt_detail_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptDetailReminderBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.receiptRemindersList;
      RecyclerView receiptRemindersList = rootView.findViewById(id);
      if (receiptRemindersList == null) {
        break missingId;
      }

      // Cast from the root, which cannot be missing, so it needs no null check.
      LinearLayout rlReminderMainView = (LinearLayout) rootView;

      return new FragmentReceiptDetailReminderBinding((LinearLayout) rootView, receiptRemindersList,
          rlReminderMainView);
    }
    // Reached only when the list lookup breaks out, so id is the list's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
