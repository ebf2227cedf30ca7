/*
 * Shows the final result of an out-of-band login check and gives the user the next step. The
 * status string comes from the host intent extra "mfaKeySuccess", and the support phone number
 * comes from the FI-specific configuration. The view is first set up with the header image hidden
 * and the number row filled in or hidden. The status then picks one of three screens: ACCEPTED
 * calls showSuccessState, whose button runs goToAccountListener to start login. DENIED and
 * EXCEEDED put loginAgainListener on the button, which calls logoutAndRestart. Permission request
 * code 5 is handled separately and places the support call once the permission is granted.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.JSON.fiConfiguration.FISpecificConfiguration;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PermissionHelper;
import app.banking.helpers2.PlatformUtils;
import app.ui.listeners2.LoginBaseFragment;
import app.ui.listeners2.MfaCallClickListener;
import app.util.EditTextUtils;
import app.sso.BankingUtils;

public class MFAOOBStatusFragment extends LoginBaseFragment {
	

	/**
	 * Dialog id passed to showDialogById when the screen is set up.
	 */
	public static final int defaultIndex = 0;
	
	public String mfaStatus;
	
	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		// The inflated view is also stored in rootView before it is returned.
		return rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.mfa_response_layout, null);
	}
	
	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// The field changes only when the extra is present, so the branch below works on whatever
		// value the field already holds.
		if (getHostIntent().hasExtra("mfaKeySuccess")) {
			mfaStatus = (String) getHostIntent().getStringExtra("mfaKeySuccess");
		}
		showDialogById(defaultIndex);
		
		Button button = (Button) findViewSafe(R.id.btn_common);
		final TextView headerText = (TextView) findViewSafe(R.id.txt_header_text);
		final TextView infoText = (TextView) findViewSafe(R.id.txt_info);
		
		// Number shown on the screen and, through MfaCallClickListener, the number that gets
		// dialed.
		String custPhone = BankingUtils.getFiConfiguration(FISpecificConfiguration.class).getPhone().getPhoneNumber();
		TextView phoneTxt = (TextView) findViewSafe(R.id.txt_phnum);
		final ImageView imgHeader = (ImageView) findViewSafe(R.id.img_header);
		// The header image starts hidden; only showSuccessState makes it visible again.
		if(imgHeader != null){
			imgHeader.setVisibility(View.GONE);
		}
		//if Cust Phone is exist
		if(findViewSafe(R.id.layout_number) != null){
			LinearLayout layoutNum = (LinearLayout) findViewSafe(R.id.layout_number); 
			// A null or empty number hides the whole number row instead of showing blank text.
			if (custPhone != null && custPhone.length() > 0) {
				phoneTxt.setText(AppUtils.formatPhoneNumber(custPhone));
				
				//if phone call feature exist
				if (PlatformUtils.hasTelephonyFeature()) {
					phoneTxt.setOnClickListener(new MfaCallClickListener(this));	
				}else{
					// Without telephony no click listener is attached, and the number is drawn in
					// black.
					phoneTxt.setTextColor(getResources().getColor(R.color.black));
				}
			}else{
				layoutNum.setVisibility(View.GONE);
			}
		}
		
		// Matching ignores case, so "accepted" and "ACCEPTED" give the same screen. Any other
		// value leaves the layout's default texts, with no listener on the button.
		if (mfaStatus.equalsIgnoreCase("ACCEPTED")) {
			showSuccessState();
			SessionTracker.trackPageView(AnalyticsPage.MFA_SUCCESS);
		} else if (mfaStatus.equalsIgnoreCase("DENIED")) {
			button.setOnClickListener(loginAgainListener);
			button.setText(R.string.mfa_log_in_again);
			headerText.setText(R.string.mfa_login_denied);
			infoText.setText(R.string.mfa_denied_access);
			
			ImageView alert = (ImageView)findViewSafe(R.id.img_attention);
			alert.setVisibility(View.VISIBLE);
			
			SessionTracker.trackPageView(AnalyticsPage.MFA_LOGIN_DENIED);
		} else if (mfaStatus.equalsIgnoreCase("EXCEEDED")) {
			// Unlike DENIED, the button keeps the text it has in the layout.
			button.setOnClickListener(loginAgainListener);
			headerText.setText(R.string.mfa_to_many_attempt);
			infoText.setText(R.string.mfa_login_again_info);
			
			ImageView alert = (ImageView)findViewSafe(R.id.img_attention);
			alert.setVisibility(View.VISIBLE);
			
			SessionTracker.trackPageView(AnalyticsPage.MFA_TOO_MANY_INVALID);
		} 
		// Cleared before the dialog with id 4 is requested, matching the order in the other
		// fragments here.
		refreshPending = false;
		// dismiss the progress dialog
		showDialogById(4);
	}
	
	/**
	 * Used for both the DENIED and EXCEEDED outcomes.
	 */
	public final View.OnClickListener loginAgainListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			logoutAndRestart();
		}
	};
	

	/**
	 * Sets the loading message first so that dialog 102, opened next, shows it while startLogin
	 * runs.
	 */
	public View.OnClickListener goToAccountListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			loadingMessageId = R.string.Please_wait;
			startActivityForResultWithCaller(102);
			startLogin();
		}
	};
	
	/**
	 * Builds the success screen on the same views that the DENIED and EXCEEDED branches use, so
	 * only the text and the listener differ between outcomes.
	 */
	public void showSuccessState(){
		//Success text
		Button button = (Button) findViewSafe(R.id.btn_common);
		final TextView headerText = (TextView) findViewSafe(R.id.txt_header_text);
		final TextView infoText = (TextView) findViewSafe(R.id.txt_info);
		final ImageView imgHeader = (ImageView) findViewSafe(R.id.img_header);
		
		button.setOnClickListener(goToAccountListener);
		button.setText(R.string.mfa_go_to_account);
		headerText.setText(R.string.mfa_success);
		infoText.setText(Html.fromHtml(AppUtils.getString(R.string.mfa_important_info_1)));
		imgHeader.setVisibility(View.VISIBLE);
		
		// The support number row is hidden on success whether or not a phone number is configured.
		LinearLayout numLayout = (LinearLayout) findViewSafe(R.id.layout_number);
		numLayout.setVisibility(View.GONE);
	}
	
	/**
	 * Only request code 5 is handled; any other code falls through and does nothing.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// phone call permission request
		if(requestCode == 5){
			// The flag is cleared before the grant result is checked, so it is reset whether or
			// not the permission was granted.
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
