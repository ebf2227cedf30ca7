/*
 * Shows a web page inside the MFA flow. The view comes from a fixed layout; once the activity
 * exists, the Done button is set up. If the host intent carries a "Privacy url" extra, that URL is
 * loaded in the embedded WebView. Tapping Done logs out and restarts instead of going back.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;

import com.banking.bankinglibrary.R;

import app.ui.listeners2.LoginBaseFragment;

public class MFAInfoWebviewFragmentTab extends LoginBaseFragment
{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.mfa_info_webview, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		Button btndone=(Button) findViewSafe(R.id.Btn_Logout);
		btndone.setVisibility(View.VISIBLE);
		btndone.setText(R.string.KeyboardButton_Done);
		btndone.setOnClickListener(this);

		// Without this extra the WebView stays empty, so the launching screen must use exactly
		// this key.
		if(getHostIntent().hasExtra("Privacy url")){
			String url= getHostIntent().getExtras().getString("Privacy url");
			WebView webView = (WebView)findViewSafe(R.id.webview);
			webView.setWebViewClient(new UrlOverrideWebViewClient());
			webView.setWebChromeClient(new WebChromeClient());
			webView.loadUrl(url);
		}
	}

	@Override
	public void onClick(View view)
	{
		if (view.getId() == R.id.Btn_Logout) {
			logoutAndRestart();
		} else
			super.onClick(view);
	}

	public class UrlOverrideWebViewClient extends WebViewClient
	{
		/**
		 * Returning true after loading the URL into the same view keeps followed links inside this
		 * WebView instead of handing them to another app.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url)
		{
			view.loadUrl(url);
			return true;
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon)
		{ }

		@Override
		public void onPageFinished(WebView view, String url)
		{ }

	}
}
