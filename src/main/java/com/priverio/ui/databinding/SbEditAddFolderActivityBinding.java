/*
 * Binds the folder add/edit screen, whose root is a ScrollView holding a name input, a toolbar, a
 * title container and ten folder-colour selector views. inflate creates the tree and hands it to
 * bind. bind looks up every child by id and stops at the first one that is absent, throwing with
 * that id's resource name. If all are present, it builds the immutable binding through the private
 * constructor.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;

import com.priverio.ui.R;
import com.priverio.ui.folders.widget.SBFolderSelectorView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

/**
 * Instances expose views only; any state held by the selector views or the text field stays in
 * those views, not here.
 */
public final class SbEditAddFolderActivityBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextInputEditText etFolderName;

  @NonNull
  public final LinearLayout folderLabelTitleContainer;

  /**
   * The ten colour selectors are separate fields, not an array, so code that treats them as a
   * group has to list each one itself.
   */
  @NonNull
  public final SBFolderSelectorView tbFolderColor1;

  @NonNull
  public final SBFolderSelectorView tbFolderColor10;

  @NonNull
  public final SBFolderSelectorView tbFolderColor2;

  @NonNull
  public final SBFolderSelectorView tbFolderColor3;

  @NonNull
  public final SBFolderSelectorView tbFolderColor4;

  @NonNull
  public final SBFolderSelectorView tbFolderColor5;

  @NonNull
  public final SBFolderSelectorView tbFolderColor6;

  @NonNull
  public final SBFolderSelectorView tbFolderColor7;

  @NonNull
  public final SBFolderSelectorView tbFolderColor8;

  @NonNull
  public final SBFolderSelectorView tbFolderColor9;

  @NonNull
  public final TextInputLayout tilFolderName;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters come in the order 1, 10, 2 … 9, not numeric order. bind passes them in that same
   * order, so any new selector must be added to both lists in matching positions.
   */
  private SbEditAddFolderActivityBinding(@NonNull ScrollView rootView,
      @NonNull TextInputEditText etFolderName, @NonNull LinearLayout folderLabelTitleContainer,
      @NonNull SBFolderSelectorView tbFolderColor1, @NonNull SBFolderSelectorView tbFolderColor10,
      @NonNull SBFolderSelectorView tbFolderColor2, @NonNull SBFolderSelectorView tbFolderColor3,
      @NonNull SBFolderSelectorView tbFolderColor4, @NonNull SBFolderSelectorView tbFolderColor5,
      @NonNull SBFolderSelectorView tbFolderColor6, @NonNull SBFolderSelectorView tbFolderColor7,
      @NonNull SBFolderSelectorView tbFolderColor8, @NonNull SBFolderSelectorView tbFolderColor9,
      @NonNull TextInputLayout tilFolderName, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.etFolderName = etFolderName;
    this.folderLabelTitleContainer = folderLabelTitleContainer;
    this.tbFolderColor1 = tbFolderColor1;
    this.tbFolderColor10 = tbFolderColor10;
    this.tbFolderColor2 = tbFolderColor2;
    this.tbFolderColor3 = tbFolderColor3;
    this.tbFolderColor4 = tbFolderColor4;
    this.tbFolderColor5 = tbFolderColor5;
    this.tbFolderColor6 = tbFolderColor6;
    this.tbFolderColor7 = tbFolderColor7;
    this.tbFolderColor8 = tbFolderColor8;
    this.tbFolderColor9 = tbFolderColor9;
    this.tilFolderName = tilFolderName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and no attach.
   */
  @NonNull
  public static SbEditAddFolderActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbEditAddFolderActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching stays false so that the inflated ScrollView, not the parent, is returned and
    // handed to bind; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.sb__edit_add_folder_activity, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws only once the tree has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static SbEditAddFolderActivityBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so on a break it still holds the id that failed.
    int id;
    // Lookups are tried in the order written; findViewById searches the root and its descendants,
    // so each of these ids may sit at any depth below the ScrollView.
    missingId: {
      id = R.id.etFolderName;
      TextInputEditText etFolderName = rootView.findViewById(id);
      if (etFolderName == null) {
        break missingId;
      }

      id = R.id.folderLabelTitleContainer;
      LinearLayout folderLabelTitleContainer = rootView.findViewById(id);
      if (folderLabelTitleContainer == null) {
        break missingId;
      }

      id = R.id.tbFolderColor1;
      SBFolderSelectorView tbFolderColor1 = rootView.findViewById(id);
      if (tbFolderColor1 == null) {
        break missingId;
      }

      // The tenth selector is checked right after the first, so if both selector 10 and selector 2
      // were missing, the error would name selector 10.
      id = R.id.tbFolderColor10;
      SBFolderSelectorView tbFolderColor10 = rootView.findViewById(id);
      if (tbFolderColor10 == null) {
        break missingId;
      }

      id = R.id.tbFolderColor2;
      SBFolderSelectorView tbFolderColor2 = rootView.findViewById(id);
      if (tbFolderColor2 == null) {
        break missingId;
      }

      id = R.id.tbFolderColor3;
      SBFolderSelectorView tbFolderColor3 = rootView.findViewById(id);
      if (tbFolderColor3 == null) {
        break missingId;
      }

      id = R.id.tbFolderColor4;
      SBFolderSelectorView tbFolderColor4 = rootView.findViewById(id);
      if (tbFolderColor4 == null) {
        break missingId;
      }

      id = R.id.tbFolderColor5;
      SBFolderSelectorView tbFolderColor5 = rootView.findViewById(id);
      if (tbFolderColor5 == null) {
        break missingId;
      }

      id = R.id.tbFolderColor6;
      SBFolderSelectorView tbFolderColor6 = rootView.findViewById(id);
      if (tbFolderColor6 == null) {
        break missingId;
      }

      id = R.id.tbFolderColor7;
      SBFolderSelectorView tbFolderColor7 = rootView.findViewById(id);
      if (tbFolderColor7 == null) {
        break missingId;
      }

      id = R.id.tbFolderColor8;
      SBFolderSelectorView tbFolderColor8 = rootView.findViewById(id);
      if (tbFolderColor8 == null) {
        break missingId;
      }

      id = R.id.tbFolderColor9;
      SBFolderSelectorView tbFolderColor9 = rootView.findViewById(id);
      if (tbFolderColor9 == null) {
        break missingId;
      }

      id = R.id.tilFolderName;
      TextInputLayout tilFolderName = rootView.findViewById(id);
      if (tilFolderName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The ScrollView cast comes only after every lookup, so a root of the wrong type with all
      // ids present fails here with ClassCastException.
      return new SbEditAddFolderActivityBinding((ScrollView) rootView, etFolderName,
          folderLabelTitleContainer, tbFolderColor1, tbFolderColor10, tbFolderColor2, tbFolderColor3,
          tbFolderColor4, tbFolderColor5, tbFolderColor6, tbFolderColor7, tbFolderColor8,
          tbFolderColor9, tilFolderName, toolbar);
    }
    // Reached only through a break; the name comes from the last id assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
