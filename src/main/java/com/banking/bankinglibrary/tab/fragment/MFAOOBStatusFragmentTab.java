/*
 * Tablet variant of the MFA out-of-band status screen: it swaps in a tablet layout and redraws the
 * success state. On success it shows the icon, a go-to-account button, success texts and a header,
 * and it pushes the status block down by a dimension margin. It also hides the phone number
 * controls. Dialog requests go to the host activity, and the divider is hidden after each request.
 */
package com.banking.bankinglibrary.tab.fragment;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.MFAOOBStatusFragment;

public class MFAOOBStatusFragmentTab extends MFAOOBStatusFragment
{

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.mfa_response_layout_tab, null);
		return rootView;
	}

    @Override
    public void showSuccessState()
    {
	    Button btngotoAccount = (Button)findViewSafe(R.id.btn_common);
	    TextView success = (TextView) findViewSafe(R.id.txt_info);
	    ImageView successImage = (ImageView) findViewSafe(R.id.img_success);
	    successImage.setVisibility(View.VISIBLE);
	    btngotoAccount.setOnClickListener(goToAccountListener);
	    btngotoAccount.setText(R.string.mfa_go_to_account);
	    success.setText(R.string.mfa_success);
		// The dimension is already in pixels, so COMPLEX_UNIT_PX sets it without a second density
		// scaling.
		success.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.Mfa_success_text_height));

	    TextView successMessage = (TextView) findViewSafe(R.id.txt_successMessage);
	    successMessage.setText(R.string.mfa_success_remember_device_message);
	    successMessage.setVisibility(View.VISIBLE);

	    LinearLayout layout = (LinearLayout)findViewSafe(R.id.layout);
	    // This cast needs the status block's parent to be a RelativeLayout; the top margin is
	    // written into its existing params object.
	    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)layout.getLayoutParams();
		int marginY = getResources().getDimensionPixelOffset(R.dimen.Mfa_success_status_margin_top);
	    params.setMargins(0, marginY, 0, 0);


		LinearLayout phoneNumberlayout = (LinearLayout) findViewSafe(R.id.layout_number);
		// This row may be missing from the layout, so it is checked before hiding.
		if (phoneNumberlayout != null) {
			phoneNumberlayout.setVisibility(View.GONE);
		}

	    findViewSafe(R.id.txt_update_num).setVisibility(View.GONE);
	    findViewSafe(R.id.txt_phnum).setVisibility(View.GONE);

	    TextView tvHeader = (TextView) findViewSafe(R.id.txt_header_text);
	    tvHeader.setText(R.string.identity_confirmed);
    }

	@Override
	public void showDialogById(int dialogType)
	{
		if (hostActivity != null)
		{
			hostActivity.showDialogById(dialogType);
		}

		ImageView divider = (ImageView)findViewSafe(R.id.hbar2);
		// INVISIBLE hides the divider but keeps its space in the layout.
		if (divider != null)
			divider.setVisibility(View.INVISIBLE);
	}
}
