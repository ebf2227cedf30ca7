/*
 * Binds the reminder section layout: a LinearLayout root holding an icon, a ProgressBar and three
 * TextViews. inflate builds the tree and hands it to bind. bind looks up five children by id and
 * throws at the first one missing. The sixth field is not looked up; bind fills it with the root
 * view itself. Callers therefore hold two references to the same root: getRoot() and
 * rlReminderMainView.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbViewReceiptDetailSectionReminderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  /**
   * Held as a ProgressBar, so callers can set progress values on it directly.
   */
  @NonNull
  public final ProgressBar pbReminder;

  /**
   * Not a separate child: bind sets this to the root view, so it is the same object getRoot()
   * returns.
   */
  @NonNull
  public final LinearLayout rlReminderMainView;

  @NonNull
  public final TextView tvActionButton;

  @NonNull
  public final TextView tvReminderNumber;

  @NonNull
  public final TextView tvReminderText;

  private SbViewReceiptDetailSectionReminderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIcon, @NonNull ProgressBar pbReminder,
      @NonNull LinearLayout rlReminderMainView, @NonNull TextView tvActionButton,
      @NonNull TextView tvReminderNumber, @NonNull TextView tvReminderText) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.pbReminder = pbReminder;
    this.rlReminderMainView = rlReminderMainView;
    this.tvActionButton = tvActionButton;
    this.tvReminderNumber = tvReminderNumber;
    this.tvReminderText = tvReminderText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewReceiptDetailSectionReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, leaving the root detached and without
    // container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewReceiptDetailSectionReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false sizes the root's layout params for that parent; attaching
    // happens only through the flag below.
    View root = inflater.inflate(R.layout.sb__view_receipt_detail_section_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewReceiptDetailSectionReminderBinding bind(@NonNull View rootView) {
    // On the first missing view, break out to report its id.
    int id;
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = rootView.findViewById(id);
      if (ivIcon == null) {
        break missingId;
      }

      // If ivIcon was found and this returns null, id already holds R.id.pbReminder, so the
      // message names the progress bar.
      id = R.id.pbReminder;
      ProgressBar pbReminder = rootView.findViewById(id);
      if (pbReminder == null) {
        break missingId;
      }

      // No lookup happens here, so this entry can never be the reported missing id. id keeps
      // R.id.pbReminder until the next assignment. The cast requires the root to be a
      // LinearLayout.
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

      // This is the last lookup; once it passes, all five looked-up children are known to be
      // non-null.
      id = R.id.tvReminderText;
      TextView tvReminderText = rootView.findViewById(id);
      if (tvReminderText == null) {
        break missingId;
      }

      // rootView is passed twice: once as the root and once as rlReminderMainView, so both fields
      // point to one view.
      return new SbViewReceiptDetailSectionReminderBinding((LinearLayout) rootView, ivIcon,
          pbReminder, rlReminderMainView, tvActionButton, tvReminderNumber, tvReminderText);
    }
    // The resource name goes into the message, so a failure names the view instead of showing a
    // bare int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
