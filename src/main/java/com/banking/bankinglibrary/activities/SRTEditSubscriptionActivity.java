/*
 * Hosts the recurring-transfer subscription fragment for both creating and editing, and finishes
 * the add-recipient flow. onCreate uses the create title unless the intent carries the edit key,
 * in which case it also hides the bottom navigation. onActivityResult takes request code 99 with
 * data. On result code 3 it passes the new recipient id to the hosted fragment, which loads it
 * either by command or by request object. Every other request goes to the parent.
 */
package com.banking.bankinglibrary.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.SRTEditSubscriptionFragment;
import com.banking.bankinglibrary.controller.IFSActivityController;
import com.banking.bankinglibrary.model.datacontainer.intraFI.IntraFIRecipientsDataContainer;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import com.banking.bankinglibrary.model.request.beans.IntraFIRecipientInfoObj;

import app.banking.helpers2.AppUtils;
import app.session.AppSession;
import app.network.command.GetSingleRecipientCommand;

/**
 * The SRTEditSubscriptionActivity represents the activity
 * that manages the Send recurring transfer create subscription configuration.
 */
public class SRTEditSubscriptionActivity extends IFSActivityController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setUpContentView(R.layout.srt_edit_subscription_activity_layout,
                    new int[] { R.id.srt_edit_subscription_fragment }, false);

		int actionBarTitleResId = R.string.srt_create_subscription_activity_title;
		Intent intent = getIntent();

		// Only the presence of the edit key matters here, not its value.
		if(intent.hasExtra("EDIT_SUBSCRIPTION_KEY")) {
			actionBarTitleResId = R.string.srt_edit_subscription_activity_title;
			bottomNavigationView.setVisibility(View.GONE);
		}

		actionBarWrapper.setTitleRes(actionBarTitleResId);
		actionBarWrapper.homeUpEnabled = true;
		actionBarWrapper.applyHomeOptions();
		showDialogById(0);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		AppUtils.logMessage("onActivityResult", "requestCode = " + requestCode + ", resultCode = " + resultCode);

		//Intra FI recipients add-recipient flow
		if (99 == requestCode && data != null) {
			AppUtils.logMessage("onActivityResult", "Add recipient completed with result= " + resultCode);

			// Any result code other than 3 is only logged as aborted.
			if (3 == resultCode) {
				AppUtils.logMessage("onActivityResult", "Add recipient completed.");
				String newIntraFIRecipientId = data.getStringExtra("ADD_INTRA_FI_RECIPIENT_ID_KEY");
				// The fragment is looked up by its container id. When no fragment is attached
				// there, the cached recipients container is removed from the session instead.
				SRTEditSubscriptionFragment fragment = (SRTEditSubscriptionFragment) getSupportFragmentManager().findFragmentById(R.id.srt_edit_subscription_fragment);

				if(null != fragment) {

					// Either path asks the fragment to load the new recipient under the same id
					// REQUEST_INTRA_FI_RECIPIENT, by command or by a request built from the session user.
					if (AppUtils.isCbsEnabled()) {
						fragment.onRequestResult(new GetSingleRecipientCommand(
								fragment.requireContext(), newIntraFIRecipientId, fragment),
								R.string.loading_recipient_message, BaseRequestCreator.REQUEST_INTRA_FI_RECIPIENT);
					} else {
						// When isCbsEnabled is false, the request carries the FI id from
						// resources, the session user as FI customer id, and the new recipient id.
						IntraFIRecipientInfoObj intraFIRecipientInfoObj = new IntraFIRecipientInfoObj(BaseRequestCreator.REQUEST_INTRA_FI_RECIPIENT);
						intraFIRecipientInfoObj.setFIID(AppUtils.getString(R.string.fiid));
						intraFIRecipientInfoObj.setFICustomerId(AppSession.getInstance().userId);
						intraFIRecipientInfoObj.setRecipientId(newIntraFIRecipientId);
						fragment.startLoadingRequest(intraFIRecipientInfoObj);
					}
				} else {
					//Fragment is not available: remove the intraFI data container
					AppSession.getInstance().dataContainers.remove(IntraFIRecipientsDataContainer.class.getName());
				}
			} else {
				AppUtils.logMessage("onActivityResult", "Add recipient aborted!");
			}
		} else {
			// Requests other than 99, and request 99 with null data, fall through to the parent.
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
