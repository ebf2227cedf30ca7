/*
 * Lists payment-source accounts for the peer-to-peer send-money popup. Each row shows an account
 * label, the account nickname and the formatted available balance, all in one Roboto typeface that
 * is loaded once. getView reuses a recycled row when one is given and tags each row with its
 * account container. The three TextView fields are overwritten on each getView call, so they point
 * at the views of the row bound last.
 */
package app.ui.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountDataContainer;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;

import java.util.List;

public class P2PAccountAdapter extends ArrayAdapter {
	public final List<P2PAccountDataContainer> accounts;
	public final Context context;
	public TextView accountNumberView;
	public TextView accountTypeView;
	public TextView amountView;
	public final Typeface typeface;
	public final LayoutInflater inflater;

	public P2PAccountAdapter(Context context, int resource, List objects) {
		super(context, resource, objects);
		// getItem and getView read this list, so it must stay the same list the superclass holds.
		this.accounts = objects;
		this.context = context;
		typeface = BankingHelper.loadRobotoTypeface(context, 13);
		inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		P2PAccountDataContainer account = this.accounts.get(position);
		
		View v = convertView;
		if (v == null) {
			v = inflater.inflate(R.layout.p2p_sendmoney_popup_from_list_row,null);
		}

		// The row's tag is the bound account, so whoever handles a row click can read the account
		// from the view.
		v.setTag(account);
		accountNumberView = (TextView) v.findViewById(R.id.p2p_acc_num);
		accountTypeView = (TextView) v.findViewById(R.id.p2p_acc_type);
		amountView = (TextView) v.findViewById(R.id.p2p_acc_amount);

		String strAcctDisplayString = account.getDisplayAccountNumber();
		String strPrimaryMemberNum = account.getDisplayPrimaryMemberNumber();
		// The label starts as the member number and only changes when an account number is
		// present.
		String strDisplayLabel=strPrimaryMemberNum;
		if (null != strAcctDisplayString && !strAcctDisplayString.equals("")) {
			if (null != strPrimaryMemberNum && !strPrimaryMemberNum.equals("")) {
				// For example, member "12" and account "3456" give "12:3456". An empty member
				// number gives just "3456", and an empty account number leaves the member number
				// as it is.
				strDisplayLabel = strPrimaryMemberNum + ":" + strAcctDisplayString;
			} else {
				strDisplayLabel=strAcctDisplayString;
			}
		} 
		accountNumberView.setText(strDisplayLabel);
		accountTypeView.setText(account.getNickname());
		// The balance amount is turned into a string and then formatted as currency.
		amountView.setText(AppUtils.formatCurrency(account.getAvailableBalance().getAmount().toString()));
		accountNumberView.setTypeface(typeface);
		accountTypeView.setTypeface(typeface);
		amountView.setTypeface(typeface);
		return v;
	}
}
