/*
 * Fragment whose view is a WebView it creates itself. onSafeCreateView destroys any earlier
 * WebView and returns a new one. mIsWebViewAvailable limits getWebView to the time between view
 * creation and onDestroyView. onPause and onResume are forwarded to the WebView, and onDestroy
 * destroys it.
 */
package com.priverio.ui.utilities.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

public class SBSupportWebViewFragment extends SBBaseFragment {

	private WebView mWebView;
	private boolean mIsWebViewAvailable;

	public WebView getWebView() {
		// Returns null after onDestroyView, even though the WebView object is kept until
		// onDestroy.
		return mIsWebViewAvailable ? mWebView : null;
	}

	public WebView newWebView() {
		// Overridable factory that onSafeCreateView calls for each new view.
		return new WebView(getActivity());
	}

	@Override
	public void onDestroy() {
		if (mWebView != null) {
			mWebView.destroy();
			mWebView = null;
		}
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		mIsWebViewAvailable = false;
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		// No web view exists when the SDK was not started and the fallback layout is shown
		if (mWebView != null) {
			mWebView.onPause();
		}
	}

	@Override
	public void onResume() {
		if (mWebView != null) {
			mWebView.onResume();
		}
		super.onResume();
	}

	@Override
	public View onSafeCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A recreated view replaces the old WebView, which is destroyed first.
		if(mWebView != null) {
			mWebView.destroy();
		}
		mWebView = newWebView();
		mIsWebViewAvailable = true;
		return mWebView;
	}

	@Override
	public void onSafeViewCreated(View view, Bundle savedInstanceState) { }
}
