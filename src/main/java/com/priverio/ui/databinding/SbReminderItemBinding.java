/*
 * Holds the views of a reminder row whose root is a RelativeLayout: an inner RelativeLayout, an
 * SBSwipeLayout, a LinearLayout and five text views. bind checks all eight children by id in a
 * fixed order and constructs the holder through the private constructor only when each one exists.
 * A missing child ends the search and throws a NullPointerException with its resource name. Both
 * inflate overloads build the view unattached and finish in bind.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priverio.ui.R;
import com.priverio.ui.utilities.swipe.SBSwipeLayout;

import androidx.viewbinding.ViewBinding;

public final class SbReminderItemBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout rlReminderItem;

  public final SBSwipeLayout swipeMenu;

  public final LinearLayout swipeMenuRight;

  public final TextView tvClear;

  public final TextView tvDate;

  public final TextView tvRemindLater;

  public final TextView tvReminderText;

  public final TextView tvValueText;

  private SbReminderItemBinding(RelativeLayout rootView, RelativeLayout rlReminderItem,
      SBSwipeLayout swipeMenu, LinearLayout swipeMenuRight, TextView tvClear, TextView tvDate,
      TextView tvRemindLater, TextView tvReminderText, TextView tvValueText) {
    this.rootView = rootView;
    this.rlReminderItem = rlReminderItem;
    this.swipeMenu = swipeMenu;
    this.swipeMenuRight = swipeMenuRight;
    this.tvClear = tvClear;
    this.tvDate = tvDate;
    this.tvRemindLater = tvRemindLater;
    this.tvReminderText = tvReminderText;
    this.tvValueText = tvValueText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SbReminderItemBinding bind(View rootView) {
    // The id of the first view that is not found is reported after the block.
    int id;
    missingId: {
      id = R.id.rlReminderItem;
      RelativeLayout rlReminderItem = rootView.findViewById(id);
      if (rlReminderItem == null) {
        break missingId;
      }

      // The layout ids swipe_menu and swipe_menu_right use underscores, while the fields are named
      // swipeMenu and swipeMenuRight. The generic findViewById result is cast to SBSwipeLayout on
      // assignment, so a view of another class under this id throws ClassCastException here.
      id = R.id.swipe_menu;
      SBSwipeLayout swipeMenu = rootView.findViewById(id);
      if (swipeMenu == null) {
        break missingId;
      }

      id = R.id.swipe_menu_right;
      LinearLayout swipeMenuRight = rootView.findViewById(id);
      if (swipeMenuRight == null) {
        break missingId;
      }

      id = R.id.tvClear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvRemindLater;
      TextView tvRemindLater = rootView.findViewById(id);
      if (tvRemindLater == null) {
        break missingId;
      }

      id = R.id.tvReminderText;
      TextView tvReminderText = rootView.findViewById(id);
      if (tvReminderText == null) {
        break missingId;
      }

      id = R.id.tvValueText;
      TextView tvValueText = rootView.findViewById(id);
      if (tvValueText == null) {
        break missingId;
      }

      // Only reached when all eight lookups returned non-null; the root must also be a
      // RelativeLayout or this cast throws.
      return new SbReminderItemBinding((RelativeLayout) rootView, rlReminderItem, swipeMenu,
          swipeMenuRight, tvClear, tvDate, tvRemindLater, tvReminderText, tvValueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SbReminderItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbReminderItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, parent must be non-null since addView is called on it; with false,
    // the caller must add getRoot() to a container itself.
    View root = inflater.inflate(R.layout.sb__reminder_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
