/*
 * Shows fixed information about out-of-band verification, together with the support phone number
 * from the FI-specific configuration. If a number is configured, it is shown formatted. It becomes
 * tappable through MFASecurityInfoClickListener when the device has telephony; otherwise it is
 * drawn in black. With no number, both the number row and its separator line are hidden.
 * Permission request code 5 places the support call once granted, and back navigation opens
 * request 113.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.ui.listeners2.LoginBaseFragment;
import app.ui.listeners2.MFASecurityInfoClickListener;
import app.util.EditTextUtils;
import app.sso.BankingUtils;

/**
 * Static screen with important information about OOB.
 */

public class MFASecurityInfoFragment extends LoginBaseFragment {

	/**
	 * Dialog id passed to showDialogById when the screen is set up.
	 */
	public static final int defaultIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.mfa_static_info_layout, null);
	}
	
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		showDialogById(defaultIndex);
		
		String custPhone = BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getPhone().getPhoneNumber();
		TextView phoneTxt = (TextView) findViewSafe(R.id.txt_phnum);
		
		//if Cust Phone is exist
		if (custPhone != null && custPhone.length() > 0) {
			// Parentheses and hyphens are removed before formatting, so "(555) 123-4567" becomes
			// "555 1234567"; the space is kept.
			phoneTxt.setText(AppUtils.formatPhoneNumber(custPhone.replace("(", "").replace(")", "").replace("-", "")));
			
			//if phone call feature exist
			if (PlatformUtils.hasTelephonyFeature()) {
				phoneTxt.setOnClickListener(new MFASecurityInfoClickListener(this));	
			}else{
				phoneTxt.setTextColor(getResources().getColor(R.color.black));
			}
		}else{
			// With no number, the divider line is hidden along with the row, so no separator is
			// left over.
			LinearLayout layoutNum = (LinearLayout) findViewSafe(R.id.layout_number); 
			ImageView imgLine = (ImageView) findViewSafe(R.id.img_line);
			
			imgLine.setVisibility(View.GONE);
			layoutNum.setVisibility(View.GONE);
		}
	}
	
	@Override
	public boolean handleBackRedirect(){
		startActivityForResultWithCaller(113);
		return true;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// phone call permission request
		if(requestCode == 5){
			// The flag is cleared before the grant result is checked.
			PermissionHelper.permissionRequested = false;
			if (PermissionHelper.allGranted(grantResults)) {
				EditTextUtils.callSupportNumber(BankingUtils.getFiConfiguration(FISpecificConfiguration.class));
			}
			else{
				PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.phonecall_permission_explanation_title,
						R.string.error_phonecall_permission_denied, true);
			}
			return;
		}
	}
}
