/*
 * Turns the receipt-preview layout into a typed object exposing eighteen views besides the root,
 * from bars and guidelines to the pager, tabs and action buttons. inflate builds the tree and
 * passes its root to bind. bind looks up every view by ID in a fixed order and builds the binding
 * only when all of them are present. The fields are public and final, so callers read them
 * directly but cannot replace them after construction.
 */
package com.priverio.capturestandalone.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.priverio.capturestandalone.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.tabs.TabLayout;

/** A view binding class for the layout R.layout#sb__preview_fragment_receipt_preview */
public final class SbPreviewFragmentReceiptPreviewBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot. It is the same object that was passed to bind, cast to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /** The "add page" button */
  @NonNull
  public final AppCompatButton addPageButton;

  /** The "back" button */
  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * Found under R.id.bottomBar. Like every field here it is required, so a layout lacking it fails
   * in bind rather than leaving this null.
   */
  @NonNull
  public final ConstraintLayout bottomBar;

  /** The "continue" button */
  @NonNull
  public final MaterialButton continueButton;

  /** The container for the continue buttons */
  @NonNull
  public final FrameLayout continueButtonsContainer;

  /** The "crop" button */
  @NonNull
  public final AppCompatButton cropButton;

  /** The "next section" button */
  @NonNull
  public final MaterialButton nextSectionButton;

  /** The "next" tab button */
  @NonNull
  public final AppCompatImageButton nextTabButton;

  /** The option button group */
  @NonNull
  public final ConstraintLayout optionButtonGroup;

  /** The preview page pager */
  @NonNull
  public final ViewPager2 previewPager;

  /** The "previous" tab button */
  @NonNull
  public final AppCompatImageButton previousTabButton;

  /** The "retake" button */
  @NonNull
  public final AppCompatButton retakeButton;

  /** The "review" title */
  @NonNull
  public final TextView reviewTitle;

  /**
   * Looked up under R.id.tabBar. The guideline that follows is bound as a separate field, not
   * reached through this container.
   */
  @NonNull
  public final ConstraintLayout tabBar;

  /**
   * A Guideline is bound like any other view, so it must also carry its ID in the layout or bind
   * throws.
   */
  @NonNull
  public final Guideline tabBarGuideline;

  /** The tab layout */
  @NonNull
  public final TabLayout tabs;

  /**
   * Looked up under R.id.topBar, the second-to-last lookup in bind.
   */
  @NonNull
  public final ConstraintLayout topBar;

  /**
   * The last view bind checks. If only this one is missing, every earlier lookup has already
   * succeeded and the exception names this ID.
   */
  @NonNull
  public final Guideline topBarGuideline;

  /**
   * Private, so instances come only from bind, which passes the views in the same order as its
   * lookups.
   */
  private SbPreviewFragmentReceiptPreviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatButton addPageButton, @NonNull AppCompatImageButton backButton,
      @NonNull ConstraintLayout bottomBar, @NonNull MaterialButton continueButton,
      @NonNull FrameLayout continueButtonsContainer, @NonNull AppCompatButton cropButton,
      @NonNull MaterialButton nextSectionButton, @NonNull AppCompatImageButton nextTabButton,
      @NonNull ConstraintLayout optionButtonGroup, @NonNull ViewPager2 previewPager,
      @NonNull AppCompatImageButton previousTabButton, @NonNull AppCompatButton retakeButton,
      @NonNull TextView reviewTitle, @NonNull ConstraintLayout tabBar,
      @NonNull Guideline tabBarGuideline, @NonNull TabLayout tabs, @NonNull ConstraintLayout topBar,
      @NonNull Guideline topBarGuideline) {
    this.rootView = rootView;
    this.addPageButton = addPageButton;
    this.backButton = backButton;
    this.bottomBar = bottomBar;
    this.continueButton = continueButton;
    this.continueButtonsContainer = continueButtonsContainer;
    this.cropButton = cropButton;
    this.nextSectionButton = nextSectionButton;
    this.nextTabButton = nextTabButton;
    this.optionButtonGroup = optionButtonGroup;
    this.previewPager = previewPager;
    this.previousTabButton = previousTabButton;
    this.retakeButton = retakeButton;
    this.reviewTitle = reviewTitle;
    this.tabBar = tabBar;
    this.tabBarGuideline = tabBarGuideline;
    this.tabs = tabs;
    this.topBar = topBar;
    this.topBarGuideline = topBarGuideline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbPreviewFragmentReceiptPreviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbPreviewFragmentReceiptPreviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; addView below does it instead. parent must therefore be non-null
    // whenever attachToParent is true, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.sb__preview_fragment_receipt_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbPreviewFragmentReceiptPreviewBinding bind(@NonNull View rootView) {
    int id;
    // Every step stores its ID in id before searching, so breaking out leaves id at the first view
    // not found. If addPageButton and backButton are found but bottomBar is not, id holds
    // R.id.bottomBar and the fifteen later lookups never run.
    missingId: {
      id = R.id.addPageButton;
      // findViewById searches the root and its descendants. Its result is cast to the declared
      // type on assignment, so a view with this ID but another class throws ClassCastException
      // here.
      AppCompatButton addPageButton = rootView.findViewById(id);
      if (addPageButton == null) {
        break missingId;
      }

      id = R.id.backButton;
      AppCompatImageButton backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      ConstraintLayout bottomBar = rootView.findViewById(id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.continueButton;
      MaterialButton continueButton = rootView.findViewById(id);
      if (continueButton == null) {
        break missingId;
      }

      id = R.id.continueButtonsContainer;
      FrameLayout continueButtonsContainer = rootView.findViewById(id);
      if (continueButtonsContainer == null) {
        break missingId;
      }

      id = R.id.cropButton;
      AppCompatButton cropButton = rootView.findViewById(id);
      if (cropButton == null) {
        break missingId;
      }

      id = R.id.nextSectionButton;
      MaterialButton nextSectionButton = rootView.findViewById(id);
      if (nextSectionButton == null) {
        break missingId;
      }

      id = R.id.nextTabButton;
      AppCompatImageButton nextTabButton = rootView.findViewById(id);
      if (nextTabButton == null) {
        break missingId;
      }

      id = R.id.optionButtonGroup;
      ConstraintLayout optionButtonGroup = rootView.findViewById(id);
      if (optionButtonGroup == null) {
        break missingId;
      }

      id = R.id.previewPager;
      ViewPager2 previewPager = rootView.findViewById(id);
      if (previewPager == null) {
        break missingId;
      }

      id = R.id.previousTabButton;
      AppCompatImageButton previousTabButton = rootView.findViewById(id);
      if (previousTabButton == null) {
        break missingId;
      }

      id = R.id.retakeButton;
      AppCompatButton retakeButton = rootView.findViewById(id);
      if (retakeButton == null) {
        break missingId;
      }

      id = R.id.reviewTitle;
      TextView reviewTitle = rootView.findViewById(id);
      if (reviewTitle == null) {
        break missingId;
      }

      id = R.id.tabBar;
      ConstraintLayout tabBar = rootView.findViewById(id);
      if (tabBar == null) {
        break missingId;
      }

      id = R.id.tabBarGuideline;
      Guideline tabBarGuideline = rootView.findViewById(id);
      if (tabBarGuideline == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = rootView.findViewById(id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topBarGuideline;
      Guideline topBarGuideline = rootView.findViewById(id);
      if (topBarGuideline == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new SbPreviewFragmentReceiptPreviewBinding((ConstraintLayout) rootView, addPageButton,
          backButton, bottomBar, continueButton, continueButtonsContainer, cropButton,
          nextSectionButton, nextTabButton, optionButtonGroup, previewPager, previousTabButton,
          retakeButton, reviewTitle, tabBar, tabBarGuideline, tabs, topBar, topBarGuideline);
    }
    // Converts the ID held in id into its resource name, so the message names the missing view
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
