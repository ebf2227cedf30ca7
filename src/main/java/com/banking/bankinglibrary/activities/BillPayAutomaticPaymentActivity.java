/*
 * Shows the automatic payments screen: sets the title, inflates the layout with its one fragment
 * container, then calls showDialogById(0) after the content view exists.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayAutomaticPaymentActivity extends IFSActivityController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarWrapper.setTitleRes(R.string.bill_pay_automatic_payment_screen_title);
		setUpContentView(R.layout.bill_pay_automatic_payments_activity, new int[] {R.id.bill_pay_automatic_payments_fragment}, false);

		this.showDialogById(0);
	}

}
