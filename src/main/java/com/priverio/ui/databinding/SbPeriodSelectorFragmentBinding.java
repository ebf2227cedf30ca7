/*
 * Binds the sb__period_selector_fragment layout, whose ScrollView root holds sixteen named views:
 * three CheckableLinearLayouts, an EditText, a Spinner and eleven TextViews, each kept in a public
 * final field. Callers get an instance through inflate, which builds the tree from the layout, or
 * through bind on an existing tree. bind looks up the sixteen ids one after another and constructs
 * the binding only after every one has been found, so a partly bound instance never exists. The
 * first absent id stops the search and is reported in a NullPointerException.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;
import com.priverio.ui.widget.CheckableLinearLayout;

@SuppressWarnings("ALL")
public final class SbPeriodSelectorFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckableLinearLayout cllFirstShortcutGroup;

  @NonNull
  public final CheckableLinearLayout cllSecondShortcutGroup;

  @NonNull
  public final CheckableLinearLayout cllThirdShortcutGroup;

  @NonNull
  public final EditText etTimeValue;

  @NonNull
  public final Spinner sTimeTypes;

  @NonNull
  public final TextView tvActionButton;

  @NonNull
  public final TextView tvFirstShortcutAmount;

  @NonNull
  public final TextView tvFirstShortcutTimeUnit;

  @NonNull
  public final TextView tvHeaderText;

  @NonNull
  public final TextView tvPrimaryText;

  @NonNull
  public final TextView tvSecondShortcutAmount;

  @NonNull
  public final TextView tvSecondShortcutTimeUnit;

  @NonNull
  public final TextView tvSecondaryText;

  @NonNull
  public final TextView tvThirdShortcutAmount;

  @NonNull
  public final TextView tvThirdShortcutTimeUnit;

  @NonNull
  public final TextView tvTimeType;

  /**
   * Private, so instances come only from bind, which passes each argument after its non-null
   * lookup; the argument order matches both the field order and the lookup order.
   */
  private SbPeriodSelectorFragmentBinding(@NonNull ScrollView rootView,
      @NonNull CheckableLinearLayout cllFirstShortcutGroup,
      @NonNull CheckableLinearLayout cllSecondShortcutGroup,
      @NonNull CheckableLinearLayout cllThirdShortcutGroup, @NonNull EditText etTimeValue,
      @NonNull Spinner sTimeTypes, @NonNull TextView tvActionButton,
      @NonNull TextView tvFirstShortcutAmount, @NonNull TextView tvFirstShortcutTimeUnit,
      @NonNull TextView tvHeaderText, @NonNull TextView tvPrimaryText,
      @NonNull TextView tvSecondShortcutAmount, @NonNull TextView tvSecondShortcutTimeUnit,
      @NonNull TextView tvSecondaryText, @NonNull TextView tvThirdShortcutAmount,
      @NonNull TextView tvThirdShortcutTimeUnit, @NonNull TextView tvTimeType) {
    this.rootView = rootView;
    this.cllFirstShortcutGroup = cllFirstShortcutGroup;
    this.cllSecondShortcutGroup = cllSecondShortcutGroup;
    this.cllThirdShortcutGroup = cllThirdShortcutGroup;
    this.etTimeValue = etTimeValue;
    this.sTimeTypes = sTimeTypes;
    this.tvActionButton = tvActionButton;
    this.tvFirstShortcutAmount = tvFirstShortcutAmount;
    this.tvFirstShortcutTimeUnit = tvFirstShortcutTimeUnit;
    this.tvHeaderText = tvHeaderText;
    this.tvPrimaryText = tvPrimaryText;
    this.tvSecondShortcutAmount = tvSecondShortcutAmount;
    this.tvSecondShortcutTimeUnit = tvSecondShortcutTimeUnit;
    this.tvSecondaryText = tvSecondaryText;
    this.tvThirdShortcutAmount = tvThirdShortcutAmount;
    this.tvThirdShortcutTimeUnit = tvThirdShortcutTimeUnit;
    this.tvTimeType = tvTimeType;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SbPeriodSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbPeriodSelectorFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the ScrollView root matching layout params without attaching it; the
    // root is added only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.sb__period_selector_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbPeriodSelectorFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each step stores the id before searching, so after a break id names the failed lookup. With
    // the first nine views present and tvPrimaryText absent, id is R.id.tvPrimaryText, the six
    // later lookups are skipped, and the message ends with that resource's name.
    missingId: {
      id = R.id.cllFirstShortcutGroup;
      // findViewById returns the view cast to the declared variable's type, so a view with this id
      // but a different class fails with ClassCastException instead of reaching the null check.
      CheckableLinearLayout cllFirstShortcutGroup = rootView.findViewById(id);
      if (cllFirstShortcutGroup == null) {
        break missingId;
      }

      id = R.id.cllSecondShortcutGroup;
      CheckableLinearLayout cllSecondShortcutGroup = rootView.findViewById(id);
      if (cllSecondShortcutGroup == null) {
        break missingId;
      }

      id = R.id.cllThirdShortcutGroup;
      CheckableLinearLayout cllThirdShortcutGroup = rootView.findViewById(id);
      if (cllThirdShortcutGroup == null) {
        break missingId;
      }

      id = R.id.etTimeValue;
      // The search covers rootView and all its descendants, so the EditText can sit at any depth
      // inside the ScrollView.
      EditText etTimeValue = rootView.findViewById(id);
      if (etTimeValue == null) {
        break missingId;
      }

      id = R.id.sTimeTypes;
      Spinner sTimeTypes = rootView.findViewById(id);
      if (sTimeTypes == null) {
        break missingId;
      }

      id = R.id.tvActionButton;
      TextView tvActionButton = rootView.findViewById(id);
      if (tvActionButton == null) {
        break missingId;
      }

      id = R.id.tvFirstShortcutAmount;
      TextView tvFirstShortcutAmount = rootView.findViewById(id);
      if (tvFirstShortcutAmount == null) {
        break missingId;
      }

      id = R.id.tvFirstShortcutTimeUnit;
      TextView tvFirstShortcutTimeUnit = rootView.findViewById(id);
      if (tvFirstShortcutTimeUnit == null) {
        break missingId;
      }

      id = R.id.tvHeaderText;
      TextView tvHeaderText = rootView.findViewById(id);
      if (tvHeaderText == null) {
        break missingId;
      }

      id = R.id.tvPrimaryText;
      TextView tvPrimaryText = rootView.findViewById(id);
      if (tvPrimaryText == null) {
        break missingId;
      }

      id = R.id.tvSecondShortcutAmount;
      TextView tvSecondShortcutAmount = rootView.findViewById(id);
      if (tvSecondShortcutAmount == null) {
        break missingId;
      }

      id = R.id.tvSecondShortcutTimeUnit;
      TextView tvSecondShortcutTimeUnit = rootView.findViewById(id);
      if (tvSecondShortcutTimeUnit == null) {
        break missingId;
      }

      // tvSecondaryText is searched after both second-shortcut views, so if it and
      // tvSecondShortcutTimeUnit are both absent, only tvSecondShortcutTimeUnit is reported.
      id = R.id.tvSecondaryText;
      TextView tvSecondaryText = rootView.findViewById(id);
      if (tvSecondaryText == null) {
        break missingId;
      }

      id = R.id.tvThirdShortcutAmount;
      TextView tvThirdShortcutAmount = rootView.findViewById(id);
      if (tvThirdShortcutAmount == null) {
        break missingId;
      }

      id = R.id.tvThirdShortcutTimeUnit;
      TextView tvThirdShortcutTimeUnit = rootView.findViewById(id);
      if (tvThirdShortcutTimeUnit == null) {
        break missingId;
      }

      id = R.id.tvTimeType;
      TextView tvTimeType = rootView.findViewById(id);
      if (tvTimeType == null) {
        break missingId;
      }

      // Runs only after all sixteen lookups succeeded; the root must be a ScrollView or the cast
      // throws ClassCastException.
      return new SbPeriodSelectorFragmentBinding((ScrollView) rootView, cllFirstShortcutGroup,
          cllSecondShortcutGroup, cllThirdShortcutGroup, etTimeValue, sTimeTypes, tvActionButton,
          tvFirstShortcutAmount, tvFirstShortcutTimeUnit, tvHeaderText, tvPrimaryText,
          tvSecondShortcutAmount, tvSecondShortcutTimeUnit, tvSecondaryText, tvThirdShortcutAmount,
          tvThirdShortcutTimeUnit, tvTimeType);
    }
    // Reached only through a break; getResourceName turns the stored int into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
