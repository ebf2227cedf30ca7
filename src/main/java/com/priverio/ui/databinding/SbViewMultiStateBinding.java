/*
 * Gives typed, final references to the views of the sb__view_multi_state layout. Its
 * RelativeLayout root holds separate empty, error and loading containers, plus a top message, a
 * progress bar and a receipt email card. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. Both paths end in bind, which looks up
 * each view by id and builds the instance through the private constructor. A missing required id
 * stops construction with a NullPointerException naming it, so a returned binding has every
 * required field set, and only receiptListEmptyStateImage may be null.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.priverio.ui.R;
import com.priverio.ui.widget.SBProgressBar;

import androidx.viewbinding.ViewBinding;

public final class SbViewMultiStateBinding implements ViewBinding {
  /**
   * Root of the inflated layout, returned by getRoot. bind casts the given view to RelativeLayout,
   * so a layout whose root is another type fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnEmptyStateOpenReceiptEmailCreatePage;

  @NonNull
  public final Button btnReceiptEmail;

  @NonNull
  public final ConstraintLayout emptyReceiptListStateContainer;

  @NonNull
  public final LinearLayout errorReceiptListStateContainer;

  @NonNull
  public final LinearLayout loadingReceiptListStateContainer;

  @NonNull
  public final SBProgressBar progressBar;

  @NonNull
  public final CardView receiptEmailContainer;

  @NonNull
  public final TextView receiptListEmptyStateHeadlineText;

  /**
   * Nullable because bind skips the missing-view check for this id. Callers must test it before
   * use, for example before setting an image on it.
   */
  @Nullable
  public final ImageView receiptListEmptyStateImage;

  @NonNull
  public final TextView receiptListEmptyStateSubHeadlineText;

  @NonNull
  public final TextView tvTopMessage;

  /**
   * Private, so instances come only from bind, which has already checked every required view. The
   * constructor only stores the references and does no lookups of its own.
   */
  private SbViewMultiStateBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnEmptyStateOpenReceiptEmailCreatePage, @NonNull Button btnReceiptEmail,
      @NonNull ConstraintLayout emptyReceiptListStateContainer,
      @NonNull LinearLayout errorReceiptListStateContainer,
      @NonNull LinearLayout loadingReceiptListStateContainer, @NonNull SBProgressBar progressBar,
      @NonNull CardView receiptEmailContainer, @NonNull TextView receiptListEmptyStateHeadlineText,
      @Nullable ImageView receiptListEmptyStateImage,
      @NonNull TextView receiptListEmptyStateSubHeadlineText, @NonNull TextView tvTopMessage) {
    this.rootView = rootView;
    this.btnEmptyStateOpenReceiptEmailCreatePage = btnEmptyStateOpenReceiptEmailCreatePage;
    this.btnReceiptEmail = btnReceiptEmail;
    this.emptyReceiptListStateContainer = emptyReceiptListStateContainer;
    this.errorReceiptListStateContainer = errorReceiptListStateContainer;
    this.loadingReceiptListStateContainer = loadingReceiptListStateContainer;
    this.progressBar = progressBar;
    this.receiptEmailContainer = receiptEmailContainer;
    this.receiptListEmptyStateHeadlineText = receiptListEmptyStateHeadlineText;
    this.receiptListEmptyStateImage = receiptListEmptyStateImage;
    this.receiptListEmptyStateSubHeadlineText = receiptListEmptyStateSubHeadlineText;
    this.tvTopMessage = tvTopMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays detached
   * until the caller adds it somewhere.
   */
  @NonNull
  public static SbViewMultiStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewMultiStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater can still build layout params
    // from it while leaving it unattached. bind therefore receives the layout root rather than the
    // parent, which the inflater returns when it attaches the view itself.
    View root = inflater.inflate(R.layout.sb__view_multi_state, parent, false);
    // When attachToParent is true, the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewMultiStateBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing required view can be reported by name.
    int id;
    // Labeled block. Each failed lookup breaks out to the throw after the block, with id still
    // holding the id that was not found, so reaching the return means every required view was
    // found. For example, if btnReceiptEmail is absent, id equals R.id.btnReceiptEmail when the
    // block exits and the message names that resource.
    missingId: {
      id = R.id.btnEmptyStateOpenReceiptEmailCreatePage;
      Button btnEmptyStateOpenReceiptEmailCreatePage = rootView.findViewById(id);
      if (btnEmptyStateOpenReceiptEmailCreatePage == null) {
        break missingId;
      }

      id = R.id.btnReceiptEmail;
      Button btnReceiptEmail = rootView.findViewById(id);
      if (btnReceiptEmail == null) {
        break missingId;
      }

      id = R.id.emptyReceiptListStateContainer;
      ConstraintLayout emptyReceiptListStateContainer = rootView.findViewById(id);
      if (emptyReceiptListStateContainer == null) {
        break missingId;
      }

      id = R.id.errorReceiptListStateContainer;
      LinearLayout errorReceiptListStateContainer = rootView.findViewById(id);
      if (errorReceiptListStateContainer == null) {
        break missingId;
      }

      id = R.id.loadingReceiptListStateContainer;
      LinearLayout loadingReceiptListStateContainer = rootView.findViewById(id);
      if (loadingReceiptListStateContainer == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SBProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.receiptEmailContainer;
      CardView receiptEmailContainer = rootView.findViewById(id);
      if (receiptEmailContainer == null) {
        break missingId;
      }

      id = R.id.receiptListEmptyStateHeadlineText;
      TextView receiptListEmptyStateHeadlineText = rootView.findViewById(id);
      if (receiptListEmptyStateHeadlineText == null) {
        break missingId;
      }

      // Optional view: not present in every layout variant.
      ImageView receiptListEmptyStateImage = rootView.findViewById(R.id.receiptListEmptyStateImage);

      // The optional image lookup above does not touch id, so a failure here reports the
      // sub-headline id, never the image id.
      id = R.id.receiptListEmptyStateSubHeadlineText;
      TextView receiptListEmptyStateSubHeadlineText = rootView.findViewById(id);
      if (receiptListEmptyStateSubHeadlineText == null) {
        break missingId;
      }

      id = R.id.tvTopMessage;
      TextView tvTopMessage = rootView.findViewById(id);
      if (tvTopMessage == null) {
        break missingId;
      }

      // The root itself is cast rather than looked up. Arguments must follow the constructor's
      // parameter order: several share a type, such as the two buttons and the three TextViews, so
      // a swap would still compile but bind the wrong views.
      return new SbViewMultiStateBinding((RelativeLayout) rootView,
          btnEmptyStateOpenReceiptEmailCreatePage, btnReceiptEmail, emptyReceiptListStateContainer,
          errorReceiptListStateContainer, loadingReceiptListStateContainer, progressBar,
          receiptEmailContainer, receiptListEmptyStateHeadlineText, receiptListEmptyStateImage,
          receiptListEmptyStateSubHeadlineText, tvTopMessage);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
