/*
 * Collects the eleven required views of the sb__fragment_edit_tax_tips layout, whose root is a
 * ScrollView, into one object. Both inflate overloads hand the inflated root to bind, and bind can
 * also take a root inflated elsewhere. bind checks the children in declaration order and throws
 * naming the first one not found. Otherwise it passes all of them to the private constructor, so
 * no field of a returned binding is null.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.priverio.ui.R;
import com.priverio.ui.widget.CurrencyEditText;

import androidx.viewbinding.ViewBinding;

public final class SbFragmentEditTaxTipsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * etSubTotal, etTips and etTotal share the CurrencyEditText type, so the layout must declare
   * that widget, or a subclass, under each of these ids.
   */
  @NonNull
  public final CurrencyEditText etSubTotal;

  @NonNull
  public final CurrencyEditText etTips;

  @NonNull
  public final CurrencyEditText etTotal;

  /**
   * Typed as a LinearLayout and checked like any other child, so bind fails if the layout drops
   * it, even when it holds no children.
   */
  @NonNull
  public final LinearLayout llTaxes;

  @NonNull
  public final RelativeLayout rlSubTotal;

  @NonNull
  public final RelativeLayout rlTip;

  @NonNull
  public final RelativeLayout rlTotal;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvSubTotalLabel;

  @NonNull
  public final TextView tvTipLabel;

  @NonNull
  public final TextView tvTotalLabel;

  private SbFragmentEditTaxTipsBinding(@NonNull ScrollView rootView,
      @NonNull CurrencyEditText etSubTotal, @NonNull CurrencyEditText etTips,
      @NonNull CurrencyEditText etTotal, @NonNull LinearLayout llTaxes,
      @NonNull RelativeLayout rlSubTotal, @NonNull RelativeLayout rlTip,
      @NonNull RelativeLayout rlTotal, @NonNull TextView tvErrorMsg,
      @NonNull TextView tvSubTotalLabel, @NonNull TextView tvTipLabel,
      @NonNull TextView tvTotalLabel) {
    this.rootView = rootView;
    this.etSubTotal = etSubTotal;
    this.etTips = etTips;
    this.etTotal = etTotal;
    this.llTaxes = llTaxes;
    this.rlSubTotal = rlSubTotal;
    this.rlTip = rlTip;
    this.rlTotal = rlTotal;
    this.tvErrorMsg = tvErrorMsg;
    this.tvSubTotalLabel = tvSubTotalLabel;
    this.tvTipLabel = tvTipLabel;
    this.tvTotalLabel = tvTotalLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SbFragmentEditTaxTipsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SbFragmentEditTaxTipsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and attaching happens only through addView below. A true
    // attachToParent with a null parent therefore throws there.
    View root = inflater.inflate(R.layout.sb__fragment_edit_tax_tips, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SbFragmentEditTaxTipsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block is left by break as soon as a lookup returns null, and id, set just before each
    // lookup, then names that view. For example, a layout without rlTip reports rlTip after the
    // five lookups before it have succeeded.
    missingId: {
      id = R.id.etSubTotal;
      CurrencyEditText etSubTotal = rootView.findViewById(id);
      if (etSubTotal == null) {
        break missingId;
      }

      id = R.id.etTips;
      CurrencyEditText etTips = rootView.findViewById(id);
      if (etTips == null) {
        break missingId;
      }

      id = R.id.etTotal;
      CurrencyEditText etTotal = rootView.findViewById(id);
      if (etTotal == null) {
        break missingId;
      }

      id = R.id.llTaxes;
      LinearLayout llTaxes = rootView.findViewById(id);
      if (llTaxes == null) {
        break missingId;
      }

      id = R.id.rlSubTotal;
      RelativeLayout rlSubTotal = rootView.findViewById(id);
      if (rlSubTotal == null) {
        break missingId;
      }

      id = R.id.rlTip;
      RelativeLayout rlTip = rootView.findViewById(id);
      if (rlTip == null) {
        break missingId;
      }

      id = R.id.rlTotal;
      RelativeLayout rlTotal = rootView.findViewById(id);
      if (rlTotal == null) {
        break missingId;
      }

      id = R.id.tvErrorMsg;
      TextView tvErrorMsg = rootView.findViewById(id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      id = R.id.tvSubTotalLabel;
      TextView tvSubTotalLabel = rootView.findViewById(id);
      if (tvSubTotalLabel == null) {
        break missingId;
      }

      id = R.id.tvTipLabel;
      TextView tvTipLabel = rootView.findViewById(id);
      if (tvTipLabel == null) {
        break missingId;
      }

      id = R.id.tvTotalLabel;
      TextView tvTotalLabel = rootView.findViewById(id);
      if (tvTotalLabel == null) {
        break missingId;
      }

      // Argument order must match the constructor. The three CurrencyEditText values and the four
      // TextView values each share a type, so a swap would still compile.
      return new SbFragmentEditTaxTipsBinding((ScrollView) rootView, etSubTotal, etTips, etTotal,
          llTaxes, rlSubTotal, rlTip, rlTotal, tvErrorMsg, tvSubTotalLabel, tvTipLabel,
          tvTotalLabel);
    }
    // The message carries the resource name rather than the raw int, for example
    // package:id/tvErrorMsg.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
