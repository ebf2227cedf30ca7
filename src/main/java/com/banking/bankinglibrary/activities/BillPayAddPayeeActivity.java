/*
 * Shows the add-payee screen: sets the action bar title, then inflates a layout whose one fragment
 * container id is passed to setUpContentView.
 */
package com.banking.bankinglibrary.activities;

import android.os.Bundle;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.IFSActivityController;

public class BillPayAddPayeeActivity extends IFSActivityController {
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		actionBarWrapper.setTitleRes(R.string.Add_payee_screen_title);
		
		setUpContentView(R.layout.bill_pay_add_payee_activity, new int[] {R.id.fragment_addpayee}, false);
	}

}
