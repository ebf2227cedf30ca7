/*
 * Binds a reminder list row whose root is a LinearLayout holding an icon, a progress bar and three
 * text views. bind looks up each of them by id in field order and builds the holder only when all
 * are present. Otherwise it throws a NullPointerException that names the first missing id. The
 * rlReminderMainView field is not searched for: it is the root itself, so the same view is
 * reachable through it and through getRoot().
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbReminderListItemBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final ImageView ivIcon;

  public final ProgressBar pbReminder;

  public final LinearLayout rlReminderMainView;

  public final TextView tvActionButton;

  public final TextView tvReminderNumber;

  public final TextView tvReminderText;

  private SbReminderListItemBinding(LinearLayout rootView, ImageView ivIcon, ProgressBar pbReminder,
      LinearLayout rlReminderMainView, TextView tvActionButton, TextView tvReminderNumber,
      TextView tvReminderText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.pbReminder = pbReminder;
    this.rlReminderMainView = rlReminderMainView;
    this.tvActionButton = tvActionButton;
    this.tvReminderNumber = tvReminderNumber;
    this.tvReminderText = tvReminderText;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SbReminderListItemBinding bind(View rootView) {
    // The id of the first view that is not found is reported after the block.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.pbReminder;
      ProgressBar pbReminder = rootView.findViewById(id);
      if (pbReminder == null) {
        break missingId;
      }

      // No id lookup here: the root is cast and stored as rlReminderMainView. This step cannot
      // break out of the block, and id still holds R.id.pbReminder until the next assignment.
      LinearLayout rlReminderMainView = (LinearLayout) rootView;

      id = R.id.tvActionButton;
      TextView tvActionButton = rootView.findViewById(id);
      if (tvActionButton == null) {
        break missingId;
      }

      id = R.id.tvReminderNumber;
      TextView tvReminderNumber = rootView.findViewById(id);
      if (tvReminderNumber == null) {
        break missingId;
      }

      id = R.id.tvReminderText;
      TextView tvReminderText = rootView.findViewById(id);
      if (tvReminderText == null) {
        break missingId;
      }

      // rootView is passed twice, once as root and once as rlReminderMainView, so both fields
      // point at the same LinearLayout.
      return new SbReminderListItemBinding((LinearLayout) rootView, ivIcon, pbReminder,
          rlReminderMainView, tvActionButton, tvReminderNumber, tvReminderText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SbReminderListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbReminderListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The view is returned unattached unless attachToParent is true, in which case a null parent
    // fails in addView.
    View root = inflater.inflate(R.layout.sb__reminder_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
