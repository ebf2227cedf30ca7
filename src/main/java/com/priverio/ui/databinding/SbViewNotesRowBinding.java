/*
 * Holds typed references for the sb__view_notes_row layout: a LinearLayout root containing a
 * header text, a RelativeLayout row and an SBCustomMultiAutoCompleteTextView notes field. The
 * inflate overloads create the layout and hand its root to bind. bind resolves the three ids in
 * order and builds the instance, or throws a NullPointerException naming the first id not found.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverio.ui.R;
import com.priverio.ui.utilities.tags.SBCustomMultiAutoCompleteTextView;

import androidx.viewbinding.ViewBinding;

public final class SbViewNotesRowBinding implements ViewBinding {
  /**
   * The root is a LinearLayout. bind casts the given root to that type, so a different root type
   * throws ClassCastException, and getRoot returns it with the same type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SBCustomMultiAutoCompleteTextView etNotes;

  @NonNull
  public final TextView notesRowHeader;

  /**
   * Row container found by id beneath the root, a separate object from rootView.
   */
  @NonNull
  public final RelativeLayout rlNotesRow;

  private SbViewNotesRowBinding(@NonNull LinearLayout rootView,
      @NonNull SBCustomMultiAutoCompleteTextView etNotes, @NonNull TextView notesRowHeader,
      @NonNull RelativeLayout rlNotesRow) {
    this.rootView = rootView;
    this.etNotes = etNotes;
    this.notesRowHeader = notesRowHeader;
    this.rlNotesRow = rlNotesRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewNotesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewNotesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so bind gets the layout root. The parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.sb__view_notes_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewNotesRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing required view can be reported by name.
    int id;
    // Checks run in field order. The first null breaks out with id still set to that lookup's
    // resource id, which the throw after the block reports.
    missingId: {
      id = R.id.etNotes;
      SBCustomMultiAutoCompleteTextView etNotes = rootView.findViewById(id);
      if (etNotes == null) {
        break missingId;
      }

      id = R.id.notesRowHeader;
      TextView notesRowHeader = rootView.findViewById(id);
      if (notesRowHeader == null) {
        break missingId;
      }

      id = R.id.rlNotesRow;
      RelativeLayout rlNotesRow = rootView.findViewById(id);
      if (rlNotesRow == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null views.
      return new SbViewNotesRowBinding((LinearLayout) rootView, etNotes, notesRowHeader, rlNotesRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
