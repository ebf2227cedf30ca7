/*
 * Holds typed references to the views of the email preview layout, so callers do not repeat view
 * lookups. Callers get an instance from an inflate method, which inflates the layout and passes
 * its root to bind, or they call bind directly on a view that is already inflated. bind finds each
 * of seven required child views in a fixed order and stops at the first one that is absent with a
 * NullPointerException naming it. Every field is final and is set only through the private
 * constructor.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbFragmentEmailPreviewBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it receives to RelativeLayout, so a layout root of
   * another type fails with ClassCastException before the constructor runs.
   */
  private final RelativeLayout rootView;

  public final TextView date;

  public final TextView errorMailMessage;

  public final FrameLayout flContainer;

  public final TextView from;

  public final LinearLayout llSenderContainer;

  public final TextView senderName;

  public final TextView subjectBody;

  /**
   * Private, so the only way to get an instance is through bind, which passes only non-null views.
   */
  private SbFragmentEmailPreviewBinding(RelativeLayout rootView, TextView date,
      TextView errorMailMessage, FrameLayout flContainer, TextView from,
      LinearLayout llSenderContainer, TextView senderName, TextView subjectBody) {
    this.rootView = rootView;
    this.date = date;
    this.errorMailMessage = errorMailMessage;
    this.flContainer = flContainer;
    this.from = from;
    this.llSenderContainer = llSenderContainer;
    this.senderName = senderName;
    this.subjectBody = subjectBody;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static SbFragmentEmailPreviewBinding inflate(LayoutInflater inflater) {
    // A null parent means the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  public static SbFragmentEmailPreviewBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToRoot false so that the root view, not the parent,
    // comes back and reaches bind; the parent still supplies layout params. A non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.sb__fragment_email_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SbFragmentEmailPreviewBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.error_mail_message;
      TextView errorMailMessage = rootView.findViewById(id);
      if (errorMailMessage == null) {
        break missingId;
      }

      id = R.id.flContainer;
      FrameLayout flContainer = rootView.findViewById(id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.from;
      TextView from = rootView.findViewById(id);
      if (from == null) {
        break missingId;
      }

      id = R.id.llSenderContainer;
      LinearLayout llSenderContainer = rootView.findViewById(id);
      if (llSenderContainer == null) {
        break missingId;
      }

      id = R.id.senderName;
      TextView senderName = rootView.findViewById(id);
      if (senderName == null) {
        break missingId;
      }

      id = R.id.subjectBody;
      TextView subjectBody = rootView.findViewById(id);
      if (subjectBody == null) {
        break missingId;
      }

      // Reached only after all seven lookups returned a view.
      return new SbFragmentEmailPreviewBinding((RelativeLayout) rootView, date, errorMailMessage,
          flContainer, from, llSenderContainer, senderName, subjectBody);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message; an
    // id with no matching resource would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
