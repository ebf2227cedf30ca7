/*
 * Presents the to-do summary as one row in the to-do section: a cell with a plural message for the
 * count, the to-do header, and navigation to the payment detail fragment.
 */
package app.p2p;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.P2PActivity;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PActivitiesSubHeaderEnum;

import app.banking.helpers.BankingHelper;
import app.callbacks.ViewProvider;
import app.banking.helpers2.AppUtils;
import app.ui.listeners2.P2PPaymentDetailFragment;
import app.sso.BankingUtils;

public class P2PTodoItem implements ViewProvider {
	/**
	 * Must be non-null; createView unboxes it for the plural choice and also passes it as the
	 * format argument.
	 */
	public Integer todoCount;
	/**
	 * Not set by the constructor; it stays 0 unless a caller assigns it, and is forwarded to the
	 * detail fragment.
	 */
	public int webOnHoldCount;

	public P2PTodoItem(final Integer todos) {
		todoCount = todos;
	}

	@Override
	public long getItemId() {
		// Shares its group id with status-0 payments in P2PPaymentHistoryItem.
		return P2PActivitiesSubHeaderEnum.TODO.ordinal();
	}

	@Override
	public View createView(final View v, final Context context) {
		final View vi = LayoutInflater.from(context).inflate(
				R.layout.p2p_payment_history_todo_cell, null);

		final Typeface tf = BankingHelper.loadRobotoTypeface(context,
				11);

		TextView topView = (TextView) vi.findViewById(R.id.p2p_todo_top);
		topView.setText(AppUtils.getQuantityString2(
				R.plurals.p2p_todo_message_top, todoCount.intValue(), todoCount));
		topView.setTypeface(tf);
		return vi;
	}

	@Override
	public View bindView(View v, Context context) {
		// bind the header
		if (v == null) {
			final LayoutInflater inflater = LayoutInflater.from(context);
			v = inflater.inflate(R.layout.account_list_header, null);
		}
		final TextView tv = (TextView) v.findViewById(R.id.account_info_header);
		tv.setText(R.string.p2p_activities_subheader_todo);

		final int color = BankingUtils.getSectionHeaderColor();
		tv.setBackgroundColor(color);
		return v;
	}

	@Override
	public void attachToActivity(Activity activity) {
		Bundle b = new Bundle();
		// This class's name goes under the same P2P_PAYMENT_ID key that a payment row uses for its
		// id.
		b.putString("P2P_PAYMENT_ID", P2PTodoItem.class.getName());
		b.putInt("P2P_WEB_ON_HOLD_COUNT", webOnHoldCount);
		final P2PActivity a = (P2PActivity) activity;
		a.navigateToFragment(
				AppUtils.getStringResource(R.string.p2p_activities_tab_tag),
				P2PPaymentDetailFragment.class, b);
	}
}
