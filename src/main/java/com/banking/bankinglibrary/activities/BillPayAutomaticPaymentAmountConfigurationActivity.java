/*
 * Shows the automatic payment amount screen. The layout with its one fragment container is set
 * first, then the title, then Up is enabled and applied, and finally showDialogById(0) is called.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayAutomaticPaymentAmountConfigurationActivity extends IFSActivityController {


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setUpContentView(R.layout.automatic_payment_amount_activity_layout, new int[] {R.id.automatic_payment_amount_fragment}, false);


		actionBarWrapper.setTitleRes(R.string.automatic_payment_amount_title);
		actionBarWrapper.homeUpEnabled = true;
		actionBarWrapper.applyHomeOptions();
		this.showDialogById(0);

	}

}
