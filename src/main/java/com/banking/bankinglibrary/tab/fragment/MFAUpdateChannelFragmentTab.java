/*
 * Tablet variant of the MFA text-me/call-me screen that only changes views. The main view, the
 * add-number row and the edit-number row come from tablet layouts. Hiding the can't-access button
 * also hides the footer line and the header.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MFAUpdateChannelFragment;

public class MFAUpdateChannelFragmentTab extends MFAUpdateChannelFragment
{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.mfa_text_me_call_me_layout_tab, null);
		return rootView;
	}

	@Override
	public void hideCantAccessButton()
	{
		((Button)findViewSafe(R.id.btn_cant_access)).setVisibility(View.GONE);
		ImageView bottomLine = (ImageView) findViewSafe(R.id.line_footerId);
		bottomLine.setVisibility(View.GONE);
		View header = findViewSafe(R.id.txt_header);
		// Not every layout has this header, so it is null-checked; GONE also releases its space.
		if (header != null) {
			header.setVisibility(View.GONE);
		}
	}

	@Override
	public View createAddNumberRow()
	{
		// Inflated with no parent, so the row is returned unattached for the caller to add.
		return getLayoutInflater().inflate(R.layout.mfa_row_add_num_tab, null);
	}

	@Override
	public View createEditNumberRow()
	{
		return getLayoutInflater().inflate(R.layout.mfa_edit_num_row_tab, null);
	}
}
