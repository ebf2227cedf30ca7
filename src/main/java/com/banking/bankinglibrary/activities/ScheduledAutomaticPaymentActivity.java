/*
 * Hosts the bill pay scheduled automatic payments fragment, setting the action bar title from its
 * string resource before building the content view.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

import app.banking.helpers2.AppUtils;

/**
 * The ScheduledAutomaticPaymentActivity represents the activity
 * that manages the Bill pay automatic payment functionality.
 */
public class ScheduledAutomaticPaymentActivity extends IFSActivityController {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBarWrapper.setTitle(AppUtils.getString(R.string.automatic_payment_title));
		setUpContentView(R.layout.bill_pay_scheduled_automatic_payment,
				new int[]{R.id.bill_pay_automatic_payments_fragment}, false);
    }
}
