/*
 * Exposes the search field and cancel image of a toolbar layout whose root is an appcompat
 * Toolbar. bind finds the EditText and then the ImageView by id. If either is missing, it throws a
 * NullPointerException with the first missing id's resource name; otherwise it returns a holder
 * built from the root and both children.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbSearchToolbarBinding implements ViewBinding {
  private final Toolbar rootView;

  public final EditText etSearchText;

  public final ImageView ivCancel;

  private SbSearchToolbarBinding(Toolbar rootView, EditText etSearchText, ImageView ivCancel) {
    this.rootView = rootView;
    this.etSearchText = etSearchText;
    this.ivCancel = ivCancel;
  }

  @Override
  public Toolbar getRoot() {
    return rootView;
  }

  public static SbSearchToolbarBinding bind(View rootView) {
    // The id of the first view that is not found is reported after the block.
    int id;
    missingId: {
      id = R.id.etSearchText;
      EditText etSearchText = rootView.findViewById(id);
      if (etSearchText == null) {
        break missingId;
      }

      id = R.id.ivCancel;
      ImageView ivCancel = rootView.findViewById(id);
      if (ivCancel == null) {
        break missingId;
      }

      // The root must be an androidx.appcompat.widget.Toolbar; a platform android.widget.Toolbar
      // or any other view makes this cast throw ClassCastException.
      return new SbSearchToolbarBinding((Toolbar) rootView, etSearchText, ivCancel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static SbSearchToolbarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbSearchToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached, so parent only contributes layout params. Attaching is the separate
    // addView step, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sb__search_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
