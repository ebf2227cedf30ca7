/*
 * View binding for the HTML receipt layout, which holds a single WebView under a LinearLayout
 * root. inflate builds the layout, optionally adds it to a parent, and hands the root to bind.
 * bind finds the WebView by id and throws a NullPointerException naming the resource when it is
 * absent.
 */
package com.priverio.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.priverio.ui.R;

public final class FragmentReceiptDetailHtmlReceiptBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView htmlReceiptWebView;

  private FragmentReceiptDetailHtmlReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull WebView htmlReceiptWebView) {
    this.rootView = rootView;
    this.htmlReceiptWebView = htmlReceiptWebView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptDetailHtmlReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptDetailHtmlReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, which bind needs; attaching
    // happens through addView when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_receipt_detail_html_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptDetailHtmlReceiptBinding bind(@NonNull View rootView) {
    // A missing required view breaks out of the block to report its resource name.
    int id;
    missingId: {
      id = R.id.htmlReceiptWebView;
      WebView htmlReceiptWebView = rootView.findViewById(id);
      if (htmlReceiptWebView == null) {
        break missingId;
      }

      // The root cast throws a ClassCastException if the layout root is not a LinearLayout.
      return new FragmentReceiptDetailHtmlReceiptBinding((LinearLayout) rootView,
          htmlReceiptWebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
