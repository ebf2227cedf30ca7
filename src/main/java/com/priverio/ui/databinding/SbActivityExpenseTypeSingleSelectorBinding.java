/*
 * Inflates or wraps a layout with a LinearLayout root, two radio buttons and a toolbar, and keeps
 * typed references to them. The inflate overloads build the tree and pass it to bind, which
 * resolves each child once. Nothing here links the two radio buttons to each other; the fields
 * only expose the views.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbActivityExpenseTypeSingleSelectorBinding implements ViewBinding {
  public final RadioButton rbBusiness;
  public final RadioButton rbPersonal;
  private final LinearLayout rootView;
  public final Toolbar toolbar;

  private SbActivityExpenseTypeSingleSelectorBinding(LinearLayout linearLayout, RadioButton radioButton, RadioButton radioButton2, Toolbar toolbar) {
    this.rootView = linearLayout;
    this.rbBusiness = radioButton;
    this.rbPersonal = radioButton2;
    this.toolbar = toolbar;
  }

  @Override // i.g0.a
  public LinearLayout getRoot() {
    return this.rootView;
  }

  /**
   * Looks up rbBusiness, then rbPersonal, then toolbar. Each lookup runs only after the previous
   * one succeeded.
   */
  public static SbActivityExpenseTypeSingleSelectorBinding bind(View view) {
    int id = R.id.rbBusiness;
    RadioButton radioButton = (RadioButton) view.findViewById(id);
    if (radioButton != null) {
      id = R.id.rbPersonal;
      RadioButton radioButton2 = (RadioButton) view.findViewById(id);
      if (radioButton2 != null) {
        id = R.id.toolbar;
        Toolbar toolbar = (Toolbar) view.findViewById(id);
        if (toolbar != null) {
          return new SbActivityExpenseTypeSingleSelectorBinding((LinearLayout) view, radioButton, radioButton2, toolbar);
        }
      }
    }
    // id still holds the ID that failed. If rbPersonal is missing, for example, the message names
    // R.id.rbPersonal and the toolbar is not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
  }

  public static SbActivityExpenseTypeSingleSelectorBinding inflate(LayoutInflater layoutInflater) {
    return inflate(layoutInflater, null, false);
  }

  public static SbActivityExpenseTypeSingleSelectorBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
    // The view is inflated unattached so that viewGroup only contributes layout parameters. It is
    // added afterwards only when attachToParent is true, which needs a non-null viewGroup.
    View inflate = layoutInflater.inflate(R.layout.sb__activity_expense_type_single_selector, viewGroup, false);
    if (attachToParent) {
      viewGroup.addView(inflate);
    }
    return bind(inflate);
  }
}
