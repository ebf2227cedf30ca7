/*
 * Handles taps on the automatic bill-payment date options. The option whose secondary key matches
 * the rule's prior-to-due-date label opens a dialog to enter the days; any other option clears the
 * days value, marks the row selected and applies it.
 */
package app.ui.listeners2;

import android.view.View;
import android.widget.AdapterView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.fragment.BillPayAutomaticPaymentDateFragment;

import app.banking.helpers2.AppUtils;
import app.ui.widget.CacheKey;

public class BillPayDateOptionClickListener implements AdapterView.OnItemClickListener{
	public final BillPayAutomaticPaymentDateFragment fragment;

	public BillPayDateOptionClickListener( BillPayAutomaticPaymentDateFragment dateFrag )
	{
		this.fragment = dateFrag;
	}

	@Override
	public void onItemClick( AdapterView<?> parent, View view, int position, long id )
	{
		// Positions outside the options list are ignored, so the get below cannot go out of range.
		if (position < 0 || position >= fragment.options.size()){
			return;
		}
		CacheKey key = fragment.options.get( position );

		// The "days prior to due date" option asks for the number of days
		if ( fragment.ruleWrapper.automaticRule.getPaymentDateLabel( fragment.selectedDays ).equals( key.secondaryKey ) ){
			BillPayAutomaticPaymentDateFragment.showDaysDialog( fragment, AppUtils.getString( R.string.bill_pay_payment_date_option_prior_to_due_title ), position );
		} else{
			// Clearing the days first stops an earlier days-before-due value from carrying over to
			// the newly chosen option.
			fragment.updateDaysBeforeDueDate( "" );
			fragment.setSelectedItem( position );
			BillPayAutomaticPaymentDateFragment.applySelectedOption( fragment, position );
		}
	}
}
