/*
 * Binds the folder list screen layout, whose root must be a RelativeLayout, to typed references
 * for six children: a Button, an SBProgressBar, a ConstraintLayout, a RecyclerView, a
 * SwipeRefreshLayout and a TextView. inflate builds the view tree and passes its root to bind.
 * bind finds each child by id, throws naming the first one absent, and otherwise hands all six to
 * the private constructor. Callers reach the children through the public final fields and the root
 * through getRoot.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.priverio.ui.R;
import com.priverio.ui.widget.SBProgressBar;

import androidx.viewbinding.ViewBinding;

public final class SbViewReceiptFolderRecyclerviewBinding implements ViewBinding {
  /**
   * The root view of this binding.
   */
  private final RelativeLayout rootView;

  public final Button ibCreateFolder;

  /**
   * findViewById's generic result is cast on assignment in bind. A view of an unrelated class
   * under this id therefore throws ClassCastException there rather than being reported as missing.
   */
  public final SBProgressBar pbLoadingMore;

  public final ConstraintLayout rlTitleBar;

  public final RecyclerView rvFolders;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final TextView tvFoldersCount;

  private SbViewReceiptFolderRecyclerviewBinding(@NonNull RelativeLayout rootView,
      @NonNull Button ibCreateFolder, @NonNull SBProgressBar pbLoadingMore,
      @NonNull ConstraintLayout rlTitleBar, @NonNull RecyclerView rvFolders,
      @NonNull SwipeRefreshLayout swipeRefreshLayout, @NonNull TextView tvFoldersCount) {
    this.rootView = rootView;
    this.ibCreateFolder = ibCreateFolder;
    this.pbLoadingMore = pbLoadingMore;
    this.rlTitleBar = rlTitleBar;
    this.rvFolders = rvFolders;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.tvFoldersCount = tvFoldersCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SbViewReceiptFolderRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached, and its layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbViewReceiptFolderRecyclerviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view as the layout root itself, which bind then casts.
    // With true the inflater would return the parent instead, and binding would start from the
    // wrong view.
    View root = inflater.inflate(R.layout.sb__view_receipt_folder_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbViewReceiptFolderRecyclerviewBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out with id set to that lookup's id. For example, if
    // ibCreateFolder, pbLoadingMore and rlTitleBar are found but rvFolders is not,
    // swipeRefreshLayout and tvFoldersCount are never searched and the message names rvFolders.
    missingId: {
      id = R.id.ibCreateFolder;
      Button ibCreateFolder = rootView.findViewById(id);
      if (ibCreateFolder == null) {
        break missingId;
      }

      id = R.id.pbLoadingMore;
      SBProgressBar pbLoadingMore = rootView.findViewById(id);
      if (pbLoadingMore == null) {
        break missingId;
      }

      id = R.id.rlTitleBar;
      ConstraintLayout rlTitleBar = rootView.findViewById(id);
      if (rlTitleBar == null) {
        break missingId;
      }

      id = R.id.rvFolders;
      RecyclerView rvFolders = rootView.findViewById(id);
      if (rvFolders == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = rootView.findViewById(id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tvFoldersCount;
      TextView tvFoldersCount = rootView.findViewById(id);
      if (tvFoldersCount == null) {
        break missingId;
      }

      // All six children exist at this point; only the cast can still fail, if the root is not a
      // RelativeLayout.
      return new SbViewReceiptFolderRecyclerviewBinding((RelativeLayout) rootView, ibCreateFolder,
          pbLoadingMore, rlTitleBar, rvFolders, swipeRefreshLayout, tvFoldersCount);
    }
    // The id is turned into its resource name so the message reads as the layout's id, not a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
