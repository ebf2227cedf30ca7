/*
 * Binds the notification layout, a LinearLayout root holding a holder layout, an icon, a header
 * and a list, to a typed holder. inflate inflates the layout unattached and passes the root to
 * bind, attaching it to the parent only on request. bind looks up the four children in order and
 * either builds the holder or throws a NullPointerException naming the first missing id.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.priverio.ui.R;

import androidx.viewbinding.ViewBinding;

public final class SbFragmentNotificationBinding implements ViewBinding {
  /**
   * bind casts the received view to LinearLayout, so a root of any other type throws
   * ClassCastException.
   */
  private final LinearLayout rootView;

  public final LinearLayout llNotificationHolder;

  public final ImageView rightIcon;

  public final RelativeLayout rlNotificationHeader;

  /**
   * A plain RecyclerView here; the assignment in bind casts the lookup result to that type.
   */
  public final RecyclerView rv;

  private SbFragmentNotificationBinding(LinearLayout rootView,
      LinearLayout llNotificationHolder, ImageView rightIcon,
      RelativeLayout rlNotificationHeader, RecyclerView rv) {
    this.rootView = rootView;
    this.llNotificationHolder = llNotificationHolder;
    this.rightIcon = rightIcon;
    this.rlNotificationHeader = rlNotificationHeader;
    this.rv = rv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SbFragmentNotificationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SbFragmentNotificationBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params, while attachToRoot
    // false keeps the root as the returned view for bind.
    View root = inflater.inflate(R.layout.sb__fragment_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SbFragmentNotificationBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: with both rightIcon and rv missing, rightIcon is checked second and is the one
    // named in the exception.
    missingId: {
      id = R.id.llNotificationHolder;
      LinearLayout llNotificationHolder = rootView.findViewById(id);
      if (llNotificationHolder == null) {
        break missingId;
      }

      id = R.id.rightIcon;
      ImageView rightIcon = rootView.findViewById(id);
      if (rightIcon == null) {
        break missingId;
      }

      id = R.id.rlNotificationHeader;
      RelativeLayout rlNotificationHeader = rootView.findViewById(id);
      if (rlNotificationHeader == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = rootView.findViewById(id);
      if (rv == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded.
      return new SbFragmentNotificationBinding((LinearLayout) rootView, llNotificationHolder,
          rightIcon, rlNotificationHeader, rv);
    }
    // getResourceName yields the full package:type/entry name; an id unknown to the resources
    // would raise Resources.NotFoundException instead of this NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
