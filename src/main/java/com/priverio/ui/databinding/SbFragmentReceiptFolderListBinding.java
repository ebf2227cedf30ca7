/*
 * Binds the receipt-folder list screen, whose root is a RelativeLayout. Most children are plain
 * views such as the sort bar, its text, the multi-select button, the swipe-refresh container and
 * the folder recycler. Two children, emptyStateLayout and tvNoNetwork, are included layouts and
 * are held as their own binding objects rather than as views. bind checks each ID in a fixed
 * order. For each included layout it first confirms the view exists, then passes it to that
 * layout's bind before moving on, so the whole tree is resolved once when the binding is created.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;
import com.priverio.ui.folders.recyclerview.SBReceiptFolderRecyclerView;

public final class SbFragmentReceiptFolderListBinding implements ViewBinding {
  /**
   * Private root; callers get it through getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout containerSortGroup;

  /**
   * Binding of an included layout, not a View; its inner views are reached through this object,
   * and its root through its own getRoot.
   */
  @NonNull
  public final SbIncludeFolderlistEmptystateBinding emptyStateLayout;

  @NonNull
  public final SwipeRefreshLayout emptyStateSwipeRefresh;

  @NonNull
  public final SBReceiptFolderRecyclerView folderListRecycler;

  @NonNull
  public final TextView selectMultipleFoldersButton;

  @NonNull
  public final ConstraintLayout sortSelectTopBar;

  @NonNull
  public final AppCompatTextView sortTypeText;

  /**
   * Also a nested binding, built from the view found under tvNoNetwork.
   */
  @NonNull
  public final SbNoNetworkViewBinding tvNoNetwork;

  private SbFragmentReceiptFolderListBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout containerSortGroup,
      @NonNull SbIncludeFolderlistEmptystateBinding emptyStateLayout,
      @NonNull SwipeRefreshLayout emptyStateSwipeRefresh,
      @NonNull SBReceiptFolderRecyclerView folderListRecycler,
      @NonNull TextView selectMultipleFoldersButton, @NonNull ConstraintLayout sortSelectTopBar,
      @NonNull AppCompatTextView sortTypeText, @NonNull SbNoNetworkViewBinding tvNoNetwork) {
    this.rootView = rootView;
    this.containerSortGroup = containerSortGroup;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateSwipeRefresh = emptyStateSwipeRefresh;
    this.folderListRecycler = folderListRecycler;
    this.selectMultipleFoldersButton = selectMultipleFoldersButton;
    this.sortSelectTopBar = sortSelectTopBar;
    this.sortTypeText = sortTypeText;
    this.tvNoNetwork = tvNoNetwork;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbFragmentReceiptFolderListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbFragmentReceiptFolderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attachment is done by addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sb__fragment_receipt_folder_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbFragmentReceiptFolderListBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first one missing is reported by its ID.
    int id;
    // Any break lands at the throw with id set to the last ID tried, which is the one that was not
    // found.
    missingId: {
      id = R.id.containerSortGroup;
      LinearLayout containerSortGroup = rootView.findViewById(id);
      if (containerSortGroup == null) {
        break missingId;
      }

      id = R.id.emptyStateLayout;
      // Fetched as a plain View because only its presence is checked here; the included layout's
      // binding resolves what lies inside it.
      View emptyStateLayout = rootView.findViewById(id);
      if (emptyStateLayout == null) {
        break missingId;
      }
      // Runs before the later IDs are checked, so anything raised while binding the include
      // surfaces ahead of a missing later sibling such as emptyStateSwipeRefresh.
      SbIncludeFolderlistEmptystateBinding binding_emptyStateLayout = SbIncludeFolderlistEmptystateBinding.bind(emptyStateLayout);

      id = R.id.emptyStateSwipeRefresh;
      SwipeRefreshLayout emptyStateSwipeRefresh = rootView.findViewById(id);
      if (emptyStateSwipeRefresh == null) {
        break missingId;
      }

      id = R.id.folderListRecycler;
      SBReceiptFolderRecyclerView folderListRecycler = rootView.findViewById(id);
      if (folderListRecycler == null) {
        break missingId;
      }

      id = R.id.selectMultipleFoldersButton;
      TextView selectMultipleFoldersButton = rootView.findViewById(id);
      if (selectMultipleFoldersButton == null) {
        break missingId;
      }

      id = R.id.sortSelectTopBar;
      ConstraintLayout sortSelectTopBar = rootView.findViewById(id);
      if (sortSelectTopBar == null) {
        break missingId;
      }

      id = R.id.sortTypeText;
      AppCompatTextView sortTypeText = rootView.findViewById(id);
      if (sortTypeText == null) {
        break missingId;
      }

      id = R.id.tvNoNetwork;
      // Same two-step pattern as emptyStateLayout: confirm the view exists, then wrap it in its
      // binding.
      View tvNoNetwork = rootView.findViewById(id);
      if (tvNoNetwork == null) {
        break missingId;
      }
      SbNoNetworkViewBinding binding_tvNoNetwork = SbNoNetworkViewBinding.bind(tvNoNetwork);

      // The nested bindings, not the raw include views, go into the constructor; the
      // RelativeLayout cast throws ClassCastException for any other root type.
      return new SbFragmentReceiptFolderListBinding((RelativeLayout) rootView, containerSortGroup,
          binding_emptyStateLayout, emptyStateSwipeRefresh, folderListRecycler,
          selectMultipleFoldersButton, sortSelectTopBar, sortTypeText, binding_tvNoNetwork);
    }
    // Produces the full package:type/entry name of the failing ID for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
