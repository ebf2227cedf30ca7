/*
 * Binds the sb__fragment_edit_receipt layout, whose root is a LinearLayout, to twenty-nine public
 * fields. These cover text views, image views, row containers, a nested ScrollView and two custom
 * row widgets. The inflate overloads inflate the layout and pass the root to bind, and bind can
 * also take an existing root. bind looks up the children one by one in the listed order and stops
 * at the first that is missing, throwing with its resource name. Otherwise it hands all of them to
 * the private constructor, so every field of a returned binding is non-null. The fields are final,
 * so a binding refers to one inflated view tree for its whole life.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverio.ui.R;
import com.priverio.ui.widget.FolderRowView;
import com.priverio.ui.widget.NotesRowView;

import androidx.viewbinding.ViewBinding;

public final class SbFragmentEditReceiptBinding implements ViewBinding {
  /**
   * The root is a LinearLayout even though the layout also contains a ScrollView. svParent is a
   * separate child, not the root, because the cast in bind requires a LinearLayout here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView categoryRightChevron;

  @NonNull
  public final ImageView currencyRightChevron;

  @NonNull
  public final AutoCompleteTextView etRetailer;

  @NonNull
  public final ImageView expenseTypeRightChevron;

  /**
   * FolderRowView and NotesRowView come from the ui.widget package. Renaming or moving either
   * class changes the type of its field and the matching lookup in bind together.
   */
  @NonNull
  public final FolderRowView frwFolder;

  @NonNull
  public final NotesRowView notesRowView;

  @NonNull
  public final RelativeLayout receiptMerchantEditContainer;

  @NonNull
  public final TextView returnAndWarranty;

  @NonNull
  public final RelativeLayout rlCategory;

  @NonNull
  public final RelativeLayout rlCurrency;

  @NonNull
  public final RelativeLayout rlDate;

  @NonNull
  public final RelativeLayout rlExchangeWarranty;

  @NonNull
  public final RelativeLayout rlExpenseType;

  @NonNull
  public final RelativeLayout rlTotalTaxTips;

  /**
   * A descendant of the root found by id like any other child, so holding it does not change what
   * getRoot returns.
   */
  @NonNull
  public final ScrollView svParent;

  @NonNull
  public final ImageView totalTaxTipsRightChevron;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCategoryHint;

  @NonNull
  public final TextView tvCurrency;

  @NonNull
  public final TextView tvCurrencyLabel;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDateLabel;

  @NonNull
  public final TextView tvExpenseType;

  @NonNull
  public final TextView tvExpenseTypeLabel;

  @NonNull
  public final TextView tvPendingSync;

  @NonNull
  public final TextView tvRetailerLabel;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTotalAmount;

  @NonNull
  public final TextView tvTotalTaxTips;

  private SbFragmentEditReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView categoryRightChevron, @NonNull ImageView currencyRightChevron,
      @NonNull AutoCompleteTextView etRetailer, @NonNull ImageView expenseTypeRightChevron,
      @NonNull FolderRowView frwFolder, @NonNull NotesRowView notesRowView,
      @NonNull RelativeLayout receiptMerchantEditContainer, @NonNull TextView returnAndWarranty,
      @NonNull RelativeLayout rlCategory, @NonNull RelativeLayout rlCurrency,
      @NonNull RelativeLayout rlDate, @NonNull RelativeLayout rlExchangeWarranty,
      @NonNull RelativeLayout rlExpenseType, @NonNull RelativeLayout rlTotalTaxTips,
      @NonNull ScrollView svParent, @NonNull ImageView totalTaxTipsRightChevron,
      @NonNull TextView tvCategory, @NonNull TextView tvCategoryHint, @NonNull TextView tvCurrency,
      @NonNull TextView tvCurrencyLabel, @NonNull TextView tvDate, @NonNull TextView tvDateLabel,
      @NonNull TextView tvExpenseType, @NonNull TextView tvExpenseTypeLabel,
      @NonNull TextView tvPendingSync, @NonNull TextView tvRetailerLabel, @NonNull TextView tvTips,
      @NonNull TextView tvTotalAmount, @NonNull TextView tvTotalTaxTips) {
    this.rootView = rootView;
    this.categoryRightChevron = categoryRightChevron;
    this.currencyRightChevron = currencyRightChevron;
    this.etRetailer = etRetailer;
    this.expenseTypeRightChevron = expenseTypeRightChevron;
    this.frwFolder = frwFolder;
    this.notesRowView = notesRowView;
    this.receiptMerchantEditContainer = receiptMerchantEditContainer;
    this.returnAndWarranty = returnAndWarranty;
    this.rlCategory = rlCategory;
    this.rlCurrency = rlCurrency;
    this.rlDate = rlDate;
    this.rlExchangeWarranty = rlExchangeWarranty;
    this.rlExpenseType = rlExpenseType;
    this.rlTotalTaxTips = rlTotalTaxTips;
    this.svParent = svParent;
    this.totalTaxTipsRightChevron = totalTaxTipsRightChevron;
    this.tvCategory = tvCategory;
    this.tvCategoryHint = tvCategoryHint;
    this.tvCurrency = tvCurrency;
    this.tvCurrencyLabel = tvCurrencyLabel;
    this.tvDate = tvDate;
    this.tvDateLabel = tvDateLabel;
    this.tvExpenseType = tvExpenseType;
    this.tvExpenseTypeLabel = tvExpenseTypeLabel;
    this.tvPendingSync = tvPendingSync;
    this.tvRetailerLabel = tvRetailerLabel;
    this.tvTips = tvTips;
    this.tvTotalAmount = tvTotalAmount;
    this.tvTotalTaxTips = tvTotalTaxTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the outermost LinearLayout. This view, not the nested svParent, is the one inflate
    // attaches and the one a caller should add to a container.
    return rootView;
  }

  @NonNull
  public static SbFragmentEditReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and has no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbFragmentEditReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so parent only shapes layout params. The separate addView
    // below does the attaching, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sb__fragment_edit_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbFragmentEditReceiptBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id first, so a break leaves id naming the view that returned null.
    // With twenty-nine lookups in a row, a layout missing both tvDate and tvTips reports only
    // tvDate, because the block stops at the first failure.
    missingId: {
      id = R.id.categoryRightChevron;
      ImageView categoryRightChevron = rootView.findViewById(id);
      if (categoryRightChevron == null) {
        break missingId;
      }

      id = R.id.currencyRightChevron;
      ImageView currencyRightChevron = rootView.findViewById(id);
      if (currencyRightChevron == null) {
        break missingId;
      }

      id = R.id.etRetailer;
      // findViewById is generic, so the cast to AutoCompleteTextView happens at this assignment. A
      // view of another type under this id throws ClassCastException here rather than the
      // missing-view message.
      AutoCompleteTextView etRetailer = rootView.findViewById(id);
      if (etRetailer == null) {
        break missingId;
      }

      id = R.id.expenseTypeRightChevron;
      ImageView expenseTypeRightChevron = rootView.findViewById(id);
      if (expenseTypeRightChevron == null) {
        break missingId;
      }

      id = R.id.frwFolder;
      // A FolderRowView must exist under frwFolder in the layout. Even if a caller never uses this
      // row, bind cannot succeed without it.
      FolderRowView frwFolder = rootView.findViewById(id);
      if (frwFolder == null) {
        break missingId;
      }

      id = R.id.notesRowView;
      NotesRowView notesRowView = rootView.findViewById(id);
      if (notesRowView == null) {
        break missingId;
      }

      id = R.id.receiptMerchantEditContainer;
      RelativeLayout receiptMerchantEditContainer = rootView.findViewById(id);
      if (receiptMerchantEditContainer == null) {
        break missingId;
      }

      id = R.id.returnAndWarranty;
      TextView returnAndWarranty = rootView.findViewById(id);
      if (returnAndWarranty == null) {
        break missingId;
      }

      id = R.id.rlCategory;
      RelativeLayout rlCategory = rootView.findViewById(id);
      if (rlCategory == null) {
        break missingId;
      }

      id = R.id.rlCurrency;
      RelativeLayout rlCurrency = rootView.findViewById(id);
      if (rlCurrency == null) {
        break missingId;
      }

      id = R.id.rlDate;
      RelativeLayout rlDate = rootView.findViewById(id);
      if (rlDate == null) {
        break missingId;
      }

      id = R.id.rlExchangeWarranty;
      RelativeLayout rlExchangeWarranty = rootView.findViewById(id);
      if (rlExchangeWarranty == null) {
        break missingId;
      }

      id = R.id.rlExpenseType;
      RelativeLayout rlExpenseType = rootView.findViewById(id);
      if (rlExpenseType == null) {
        break missingId;
      }

      id = R.id.rlTotalTaxTips;
      RelativeLayout rlTotalTaxTips = rootView.findViewById(id);
      if (rlTotalTaxTips == null) {
        break missingId;
      }

      id = R.id.svParent;
      // Found by searching the tree under the root like the others. It is a nested ScrollView, not
      // the view that getRoot returns.
      ScrollView svParent = rootView.findViewById(id);
      if (svParent == null) {
        break missingId;
      }

      id = R.id.totalTaxTipsRightChevron;
      ImageView totalTaxTipsRightChevron = rootView.findViewById(id);
      if (totalTaxTipsRightChevron == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvCategoryHint;
      TextView tvCategoryHint = rootView.findViewById(id);
      if (tvCategoryHint == null) {
        break missingId;
      }

      id = R.id.tvCurrency;
      TextView tvCurrency = rootView.findViewById(id);
      if (tvCurrency == null) {
        break missingId;
      }

      id = R.id.tvCurrencyLabel;
      TextView tvCurrencyLabel = rootView.findViewById(id);
      if (tvCurrencyLabel == null) {
        break missingId;
      }

      id = R.id.tvDate;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tvDateLabel;
      TextView tvDateLabel = rootView.findViewById(id);
      if (tvDateLabel == null) {
        break missingId;
      }

      id = R.id.tvExpenseType;
      TextView tvExpenseType = rootView.findViewById(id);
      if (tvExpenseType == null) {
        break missingId;
      }

      id = R.id.tvExpenseTypeLabel;
      TextView tvExpenseTypeLabel = rootView.findViewById(id);
      if (tvExpenseTypeLabel == null) {
        break missingId;
      }

      id = R.id.tvPendingSync;
      TextView tvPendingSync = rootView.findViewById(id);
      if (tvPendingSync == null) {
        break missingId;
      }

      id = R.id.tvRetailerLabel;
      TextView tvRetailerLabel = rootView.findViewById(id);
      if (tvRetailerLabel == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount;
      TextView tvTotalAmount = rootView.findViewById(id);
      if (tvTotalAmount == null) {
        break missingId;
      }

      id = R.id.tvTotalTaxTips;
      // Last of the twenty-nine checks, so reaching the return means every lookup above found its
      // view.
      TextView tvTotalTaxTips = rootView.findViewById(id);
      if (tvTotalTaxTips == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Many neighbours share the
      // TextView, ImageView or RelativeLayout type, so swapping two of them still compiles but
      // binds fields to the wrong views.
      return new SbFragmentEditReceiptBinding((LinearLayout) rootView, categoryRightChevron,
          currencyRightChevron, etRetailer, expenseTypeRightChevron, frwFolder, notesRowView,
          receiptMerchantEditContainer, returnAndWarranty, rlCategory, rlCurrency, rlDate,
          rlExchangeWarranty, rlExpenseType, rlTotalTaxTips, svParent, totalTaxTipsRightChevron,
          tvCategory, tvCategoryHint, tvCurrency, tvCurrencyLabel, tvDate, tvDateLabel,
          tvExpenseType, tvExpenseTypeLabel, tvPendingSync, tvRetailerLabel, tvTips, tvTotalAmount,
          tvTotalTaxTips);
    }
    // getResourceName gives a name such as package:id/tvPendingSync, so the message points at the
    // exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
