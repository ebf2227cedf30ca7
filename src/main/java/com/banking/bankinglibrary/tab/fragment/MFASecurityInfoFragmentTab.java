/*
 * Tablet variant of the MFA security information screen. It inflates a tablet layout. After the
 * base setup, it shows the Back button and binds an MFASecurityInfoClickListener for this fragment
 * to it.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MFASecurityInfoFragment;

import app.listeners.MFASecurityInfoClickListener;

public class MFASecurityInfoFragmentTab extends MFASecurityInfoFragment
{
	public static final int DEFAULT_FLAGS;

	static {
		DEFAULT_FLAGS = 0;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		findViewSafe(R.id.Btn_Back).setVisibility(View.VISIBLE);
		View view = findViewSafe(R.id.Btn_Back);

		if (view != null) {
			Button buttonback = (Button)(view);
			((Button) buttonback).setOnClickListener(new MFASecurityInfoClickListener(this));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.mfa_static_info_layout_tab, null);
		return rootView;
	}
}
