/*
 * Binds the sb__no_network_view layout, whose root is itself the only named view, a TextView. bind
 * checks for null and casts the root, and both inflate overloads end there.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

@SuppressWarnings("ALL")
public final class SbNoNetworkViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvNoNetwork;

  private SbNoNetworkViewBinding(@NonNull TextView rootView, @NonNull TextView tvNoNetwork) {
    this.rootView = rootView;
    this.tvNoNetwork = tvNoNetwork;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SbNoNetworkViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbNoNetworkViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params without attaching it; attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.sb__no_network_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbNoNetworkViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root and tvNoNetwork are the same TextView object, so getRoot() and tvNoNetwork refer to
    // one view; a root of another type fails the cast with ClassCastException.
    TextView tvNoNetwork = (TextView) rootView;

    return new SbNoNetworkViewBinding((TextView) rootView, tvNoNetwork);
  }
}
