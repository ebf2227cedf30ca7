/*
 * Binds one receipt list row, whose root must be a RelativeLayout, to typed references for
 * nineteen of its descendants. Among them are an AppCompatCheckBox, three ImageViews under
 * ivFolderColor ids, an SBSwipeLayout with two LinearLayout containers, and seven TextViews.
 * Either inflate overload produces the root and passes it to bind. bind runs the nineteen id
 * lookups in field order and calls the private constructor only when all of them succeed. A row
 * lacking any one of these views cannot be bound; bind throws and names the first absent id.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;
import com.priverio.ui.utilities.swipe.SBSwipeLayout;

import androidx.viewbinding.ViewBinding;

public final class SbViewReceiptListItemBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final RelativeLayout rootView;

  public final AppCompatCheckBox bSelectTransparentButton;

  public final RelativeLayout buttonContainer;

  public final LinearLayout folderContainer;

  /**
   * The three ImageViews under ivFolderColor ids are separate fields ending 1, 2 and 3. Code that
   * treats them as indexed slots must map each index to its field itself.
   */
  public final ImageView ivFolderColor1;

  public final ImageView ivFolderColor2;

  public final ImageView ivFolderColor3;

  public final LinearLayout llLineOne;

  public final ConstraintLayout rlBackgroundView;

  /**
   * Typed as SBSwipeLayout; bind finds it under the layout id swipe_menu rather than under the
   * field's camel-case name.
   */
  public final SBSwipeLayout swipeMenu;

  public final LinearLayout swipeMenuLeft;

  public final LinearLayout swipeMenuRight;

  public final ImageView topBorder;

  public final TextView tvAddToFolder;

  public final TextView tvAmount;

  public final TextView tvDelete;

  public final TextView tvEdit;

  public final TextView tvExport;

  public final TextView tvMerchantName;

  public final TextView tvReceiptDate;

  /**
   * The parameters follow field order, and many share a type: seven TextViews, four ImageViews and
   * three LinearLayouts. Swapping two arguments of the same type still compiles but binds the
   * wrong view to a field.
   */
  private SbViewReceiptListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox bSelectTransparentButton,
      @NonNull RelativeLayout buttonContainer, @NonNull LinearLayout folderContainer,
      @NonNull ImageView ivFolderColor1, @NonNull ImageView ivFolderColor2,
      @NonNull ImageView ivFolderColor3, @NonNull LinearLayout llLineOne,
      @NonNull ConstraintLayout rlBackgroundView, @NonNull SBSwipeLayout swipeMenu,
      @NonNull LinearLayout swipeMenuLeft, @NonNull LinearLayout swipeMenuRight,
      @NonNull ImageView topBorder, @NonNull TextView tvAddToFolder, @NonNull TextView tvAmount,
      @NonNull TextView tvDelete, @NonNull TextView tvEdit, @NonNull TextView tvExport,
      @NonNull TextView tvMerchantName, @NonNull TextView tvReceiptDate) {
    this.rootView = rootView;
    this.bSelectTransparentButton = bSelectTransparentButton;
    this.buttonContainer = buttonContainer;
    this.folderContainer = folderContainer;
    this.ivFolderColor1 = ivFolderColor1;
    this.ivFolderColor2 = ivFolderColor2;
    this.ivFolderColor3 = ivFolderColor3;
    this.llLineOne = llLineOne;
    this.rlBackgroundView = rlBackgroundView;
    this.swipeMenu = swipeMenu;
    this.swipeMenuLeft = swipeMenuLeft;
    this.swipeMenuRight = swipeMenuRight;
    this.topBorder = topBorder;
    this.tvAddToFolder = tvAddToFolder;
    this.tvAmount = tvAmount;
    this.tvDelete = tvDelete;
    this.tvEdit = tvEdit;
    this.tvExport = tvExport;
    this.tvMerchantName = tvMerchantName;
    this.tvReceiptDate = tvReceiptDate;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewReceiptListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the row gets no container-derived layout params and stays detached until a
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewReceiptListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the row root for bind's cast; attaching, when
    // asked, happens in the next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.sb__view_receipt_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewReceiptListItemBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // A break jumps past the return with id holding the failed lookup. For example, if the first
    // seven children are found but rlBackgroundView is not, id is R.id.rlBackgroundView and the
    // remaining eleven lookups are skipped.
    missingId: {
      id = R.id.bSelectTransparentButton;
      AppCompatCheckBox bSelectTransparentButton = rootView.findViewById(id);
      if (bSelectTransparentButton == null) {
        break missingId;
      }

      id = R.id.buttonContainer;
      RelativeLayout buttonContainer = rootView.findViewById(id);
      if (buttonContainer == null) {
        break missingId;
      }

      id = R.id.folderContainer;
      LinearLayout folderContainer = rootView.findViewById(id);
      if (folderContainer == null) {
        break missingId;
      }

      id = R.id.ivFolderColor1;
      ImageView ivFolderColor1 = rootView.findViewById(id);
      if (ivFolderColor1 == null) {
        break missingId;
      }

      id = R.id.ivFolderColor2;
      ImageView ivFolderColor2 = rootView.findViewById(id);
      if (ivFolderColor2 == null) {
        break missingId;
      }

      id = R.id.ivFolderColor3;
      ImageView ivFolderColor3 = rootView.findViewById(id);
      if (ivFolderColor3 == null) {
        break missingId;
      }

      id = R.id.llLineOne;
      LinearLayout llLineOne = rootView.findViewById(id);
      if (llLineOne == null) {
        break missingId;
      }

      id = R.id.rlBackgroundView;
      ConstraintLayout rlBackgroundView = rootView.findViewById(id);
      if (rlBackgroundView == null) {
        break missingId;
      }

      // These three ids use underscores (swipe_menu, swipe_menu_left, swipe_menu_right) while
      // their fields are camel case, so renaming one in the layout means changing its lookup here.
      id = R.id.swipe_menu;
      SBSwipeLayout swipeMenu = rootView.findViewById(id);
      if (swipeMenu == null) {
        break missingId;
      }

      id = R.id.swipe_menu_left;
      LinearLayout swipeMenuLeft = rootView.findViewById(id);
      if (swipeMenuLeft == null) {
        break missingId;
      }

      id = R.id.swipe_menu_right;
      LinearLayout swipeMenuRight = rootView.findViewById(id);
      if (swipeMenuRight == null) {
        break missingId;
      }

      id = R.id.topBorder;
      ImageView topBorder = rootView.findViewById(id);
      if (topBorder == null) {
        break missingId;
      }

      id = R.id.tvAddToFolder;
      TextView tvAddToFolder = rootView.findViewById(id);
      if (tvAddToFolder == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      TextView tvAmount = rootView.findViewById(id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvDelete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      id = R.id.tvEdit;
      TextView tvEdit = rootView.findViewById(id);
      if (tvEdit == null) {
        break missingId;
      }

      id = R.id.tvExport;
      TextView tvExport = rootView.findViewById(id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tvMerchantName;
      TextView tvMerchantName = rootView.findViewById(id);
      if (tvMerchantName == null) {
        break missingId;
      }

      id = R.id.tvReceiptDate;
      TextView tvReceiptDate = rootView.findViewById(id);
      if (tvReceiptDate == null) {
        break missingId;
      }

      // The argument order must match the constructor's. The RelativeLayout cast is the last thing
      // that can fail, after all nineteen children are found.
      return new SbViewReceiptListItemBinding((RelativeLayout) rootView, bSelectTransparentButton,
          buttonContainer, folderContainer, ivFolderColor1, ivFolderColor2, ivFolderColor3,
          llLineOne, rlBackgroundView, swipeMenu, swipeMenuLeft, swipeMenuRight, topBorder,
          tvAddToFolder, tvAmount, tvDelete, tvEdit, tvExport, tvMerchantName, tvReceiptDate);
    }
    // Only the first missing id in lookup order reaches the message, even when several of the
    // row's views are absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
