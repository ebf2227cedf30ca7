/*
 * Inflates or wraps a layout whose root is a RelativeLayout, and keeps typed references to its
 * fragment container, title, toolbar, action button row and three text buttons. The inflate
 * overloads create the view tree and hand it to bind. bind resolves all seven children in one
 * pass. After that the fields are final and point at the same views for the life of the binding.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityEditRemindersBinding implements ViewBinding {
  private final RelativeLayout rootView;
  public final FrameLayout fragmentContainer;
  public final TextView title;
  public final Toolbar toolbar;
  public final TextView tvActionButton;
  public final LinearLayout tvActionButtons;
  public final TextView tvNegativeButton;
  public final TextView tvPositiveButton;

  private SbActivityEditRemindersBinding(RelativeLayout relativeLayout, FrameLayout frameLayout, TextView textView, Toolbar toolbar, TextView textView2, LinearLayout linearLayout, TextView textView3, TextView textView4) {
    this.rootView = relativeLayout;
    this.fragmentContainer = frameLayout;
    this.title = textView;
    this.toolbar = toolbar;
    this.tvActionButton = textView2;
    this.tvActionButtons = linearLayout;
    this.tvNegativeButton = textView3;
    this.tvPositiveButton = textView4;
  }

  @Override // i.g0.a
  public RelativeLayout getRoot() {
    return this.rootView;
  }

  /**
   * The order is fragmentContainer, title, toolbar, tvActionButton, tvActionButtons,
   * tvNegativeButton, tvPositiveButton. id is overwritten just before each lookup, so it always
   * names the child currently being searched.
   */
  public static SbActivityEditRemindersBinding bind(View view) {
    int id = R.id.fragmentContainer;
    FrameLayout frameLayout = (FrameLayout) view.findViewById(id);
    if (frameLayout != null) {
      id = R.id.title;
      TextView textView = (TextView) view.findViewById(id);
      if (textView != null) {
        id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) view.findViewById(id);
        if (toolbar != null) {
          id = R.id.tvActionButton;
          TextView textView2 = (TextView) view.findViewById(id);
          if (textView2 != null) {
            id = R.id.tvActionButtons;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(id);
            if (linearLayout != null) {
              id = R.id.tvNegativeButton;
              TextView textView3 = (TextView) view.findViewById(id);
              if (textView3 != null) {
                id = R.id.tvPositiveButton;
                TextView textView4 = (TextView) view.findViewById(id);
                if (textView4 != null) {
                  // The root itself is cast to RelativeLayout only here, after every child was
                  // found. A root of another type therefore fails with ClassCastException, not the
                  // missing-view error.
                  return new SbActivityEditRemindersBinding((RelativeLayout) view, frameLayout, textView, toolbar, textView2, linearLayout, textView3, textView4);
                }
              }
            }
          }
        }
      }
    }
    // The message names only the first child that was not found. If tvNegativeButton is absent,
    // for example, the message holds that ID's resource name, and tvPositiveButton is never
    // checked.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  public static SbActivityEditRemindersBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static SbActivityEditRemindersBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
    // With attach set to false, viewGroup provides layout parameters without receiving the view.
    // The addView call below adds it only on request, and it fails if viewGroup is null while
    // attachToParent is true.
    View inflate = layoutInflater.inflate(R.layout.sb__activity_edit_reminders, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
