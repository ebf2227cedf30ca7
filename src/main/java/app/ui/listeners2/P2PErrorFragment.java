/*
 * Shows one of three P2P error panels (service error, no destinations, or hold), chosen from the
 * serialized enum in the arguments. It wires the buttons to call support, to a no-op handler, or
 * to a return to account details. On creation it clears the host P2PActivity's activities and pay
 * tab stacks and hides the tab widget, and it hides the widget again on each resume. A
 * phone-permission result with request code 5 either dials the FI container's number or shows a
 * denial dialog.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.AccountDetailActivity;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PFIDataContainer;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PermissionHelper;
import app.p2p.P2POobErrorEnum;
import app.p2p.ui.P2PBaseFragment;

public class P2PErrorFragment extends P2PBaseFragment {

	public static final int defaultIndex = 0;
	/**
	 * Assigned in onActivityCreated; openAccountDetails and onResume use it, so neither may run
	 * before that.
	 */
	public P2PActivity p2pActivity;

	public Typeface headingTypeface;
	public Typeface bodyTypeface;

	@Override
	public boolean shouldShowConflict()
	{
		openAccountDetails();
		return true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = getLayoutInflaterWithFactory(inflater).inflate(R.layout.p2p_activities_error_layout, null);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		p2pActivity = (P2PActivity) getActivity();
		p2pActivity.clearTabStack(AppUtils.getString(R.string.p2p_activities_tab_tag));
		p2pActivity.clearTabStack(AppUtils.getString(R.string.p2p_pay_tab_tag));

		showDialogById(0);

		Bundle bundle = getArguments();
		// Missing arguments fall back to OOB_ERROR_NONE, which shows the hold panel. A bundle
		// without the key yields null, and then no panel is made visible.
		P2POobErrorEnum oobErrorEnum = P2POobErrorEnum.OOB_ERROR_NONE;
		
		if (bundle != null)
		{
			oobErrorEnum = (P2POobErrorEnum)bundle.getSerializable("p2p_error_type_key");
		}

		// Any other enum value leaves all three panels as the layout set them.
		if (P2POobErrorEnum.OOB_SERVICE_ERROR == oobErrorEnum)
		{
			findViewSafe(R.id.error_layout).setVisibility(View.VISIBLE);
		} 
		else if (P2POobErrorEnum.OOB_NO_DESTINATIONS == oobErrorEnum)
		{
			findViewSafe(R.id.verify_layout).setVisibility(View.VISIBLE);
		} 
		else if (P2POobErrorEnum.OOB_ERROR_NONE == oobErrorEnum)
		{
			findViewSafe(R.id.hold_layout).setVisibility(View.VISIBLE);
		}		
		
		Button callUsButton = (Button) findViewSafe(R.id.Btn_callus);
		callUsButton.setOnClickListener(new P2PCallSupportListener(this));
		Button callustoVerify = (Button) findViewSafe(R.id.Btn_callustoVerify);
		callustoVerify.setOnClickListener(new P2PCallSupportListener(this));

		Button viewActivitiesButton = (Button) findViewSafe(R.id.Btn_ViewActivities);
		viewActivitiesButton.setOnClickListener(new P2PNoopListener(this));

		Button viewSummaryButton = (Button) findViewSafe(R.id.Btn_GotoSummary);
		// The summary, accounts and verify-to-accounts buttons all lead to openAccountDetails.
		viewSummaryButton.setOnClickListener(new OpenAccountDetailsClickListener(this));

		Button viewAccountsButton = (Button) findViewSafe(R.id.Btn_GotoAccounts);
		viewAccountsButton.setOnClickListener(new OpenAccountDetailsClickListener(this));

		Button viewToAccountsButton = (Button) findViewSafe(R.id.Btn_verifyToAccounts);
		viewToAccountsButton.setOnClickListener(new OpenAccountDetailsClickListener(this));

		p2pActivity.hideTabWidget();

		// The heading typeface goes to the hold, error and verify instructions below, and the body
		// typeface goes to the detail text.
		headingTypeface = BankingHelper.loadRobotoTypeface(appContext, 13);
		BankingHelper.loadRobotoTypeface(appContext, 11);
		bodyTypeface = BankingHelper.loadRobotoTypeface(appContext, 2);

		TextView detailText = (TextView) findViewSafe(R.id.p2p_detailText);
		detailText.setTypeface(bodyTypeface);

		TextView holdInstructions = (TextView) findViewSafe(R.id.hold_instructions);
		holdInstructions.setTypeface(headingTypeface);

		TextView errorInstructions = (TextView) findViewSafe(R.id.error_instructions);
		errorInstructions.setTypeface(headingTypeface);

		TextView verifyInstructions = (TextView) findViewSafe(R.id.verify_instructions);
		verifyInstructions.setTypeface(headingTypeface);
	}

	public final void openAccountDetails() {
		p2pActivity.markClearOnExit();
		Intent intent = new Intent(appContext, AccountDetailActivity.class);
		// SINGLE_TOP together with REORDER_TO_FRONT brings an existing account detail activity
		// forward instead of stacking another copy on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		// Navigate to Account Detail
		startActivity(intent);
		// finishHost runs after startActivity, so the launch is made while this fragment is still
		// attached.
		finishHost();
	}

	@Override
	public void onResume() {
		// The widget is hidden before super.onResume, so it stays hidden each time the screen
		// comes back.
		p2pActivity.hideTabWidget();
		super.onResume();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) 
	{
		switch(requestCode)
		{
		case 5:
			// The flag is cleared for both granted and denied results.
			PermissionHelper.permissionRequested = false;
			// Dials only when every permission was granted and FI data is present; a null
			// container skips dialing without notice.
			if (PermissionHelper.allGranted(grantResults))
			{
				P2PFIDataContainer data = getFiContainer();
				if (null != data)
				{
					AppUtils.dialPhone(data.getPhoneNumber());
				}
			}
			else
			{
				PermissionHelper.showPermissionDeniedDialog(getActivity(), R.string.phonecall_permission_explanation_title, R.string.error_phonecall_permission_denied, true);
			}
			break;
		// Other request codes are ignored.
		default:
		}
	}
}
