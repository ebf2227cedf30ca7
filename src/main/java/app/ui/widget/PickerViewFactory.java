/*
 * Builds a picker view from a caller-chosen layout: a title row and a list of payment options
 * bound through CategorizedPickerAdapter. The layout must contain views with the ids title and
 * list. itemClickListener is read on each createView call, so it must be set before the view is
 * built.
 */
package app.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.bankinglibrary.R;

import app.sso.BankingUtils;
import app.ui.adapters.CategorizedPickerAdapter;
import billpay.confirmation.option.PaymentOptionInfo;

import java.util.ArrayList;

public class PickerViewFactory {

	public Context context;
    public AdapterView.OnItemClickListener itemClickListener = null;
    
	public PickerViewFactory(Context context) {
		this.context = context;
	}
 
	public View createView(String titleText, int definedLayout, ArrayList<PaymentOptionInfo> backingData) {

		View dialogView = LayoutInflater.from(context).inflate(definedLayout, null);

		TextView titleView = (TextView) dialogView.findViewById(R.id.title);
		ListView listView = (ListView) dialogView.findViewById(R.id.list);

		// An empty or null title hides the title row instead of showing a blank header.
		if (!TextUtils.isEmpty(titleText)) {

			titleView.setText(titleText);
			titleView.setContentDescription(titleText);
			titleView.setBackgroundColor(BankingUtils.getDialogHeaderColor());
			titleView.setVisibility(View.VISIBLE);
		} else
			titleView.setVisibility(View.GONE);

		listView.setAdapter(new CategorizedPickerAdapter(context, R.id.bill_pay_picker_cell_primary_label, backingData));
		listView.setOnItemClickListener(itemClickListener);

		return dialogView;
	}
}
