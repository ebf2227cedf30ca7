/*
 * Backs a list of accounts. Each row shows the nickname, or the description when the nickname is
 * empty, plus the display account number and a formatted balance. Recycled rows are reused when
 * the list passes one in, and each row carries its Account as a tag.
 */
package app.ui.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Account;

import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AmountFormatter;

import java.util.List;

public class AccountListAdapter extends BaseAdapter {
	
	public List<Account> accounts;
	public Context context;

	public AccountListAdapter (List<Account> values, Context c) {
		accounts = values;
		context = c;
	}

	@Override
	public int getCount() {
		return accounts.size();
	}

	@Override
	public Object getItem(int position) {
		return accounts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position itself is the ID, so IDs shift whenever the list contents change.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View view = convertView;
		
		// Inflates only when no recycled row is given; a recycled row keeps its views, and all of
		// them are rewritten below.
		if(convertView == null) {
		
			LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = mInflater.inflate(R.layout.mcw_accounts_row, null);
		
		}
		
		view.findViewById(R.id.account_row_layout).setVisibility(View.VISIBLE);
		
		TextView accNumberLabel = (TextView) view.findViewById(R.id.account_number);
		TextView accNameLabel = (TextView) view.findViewById (R.id.account_name);
		TextView accAmountLabel = (TextView) view.findViewById (R.id.account_amount);
		
		Account account = accounts.get(position);
		
		// The tag lets a click handler read the account back from the row view.
		view.setTag(account);
		
		// A null or empty nickname falls back to the description.
		String nickname = account.getNickName();

		// Account Name
		accNameLabel.setText(TextUtils.isEmpty(nickname) ? account.getDescription() : nickname);

		accNumberLabel.setText(account.getDisplayAccNumber());

		// The available balance wins when present, otherwise the current balance is shown. The
		// content description uses a separate formatter, so screen readers get their own form of
		// the amount.
		if (account.hasAvailableBalance()) {
			accAmountLabel.setText(AmountFormatter.formatCurrency(account.getAvailableBalance()));
			accAmountLabel.setContentDescription(BankingHelper.formatDisplayAmount(account.getAvailableBalance()));
		}
		else {
			accAmountLabel.setText(AmountFormatter.formatCurrency(account.getCurrentBalance()));
			accAmountLabel.setContentDescription(BankingHelper.formatDisplayAmount(account.getCurrentBalance()));
		}

		
		return view;
		
	}

}
