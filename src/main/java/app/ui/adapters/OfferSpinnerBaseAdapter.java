/*
 * Draws a spinner of accounts with their offer redemptions. The closed spinner shows the selected
 * account's name and offer count, and each dropdown row shows member number, masked account
 * number, name, offer count and a radio mark. Both views cast this adapter to
 * AccountOfferRedemptionAdapter to read its redemptions list and formatOfferCount, so only that
 * subclass can be used. Tapping a row notifies the selection listener, then replays the click on
 * the dropdown ListView.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Account;
import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.PlatformUtils;
import app.callbacks.Sortable;
import app.ui.listeners2.PRAccountSelector;

public abstract class OfferSpinnerBaseAdapter
	extends BaseAdapter {

    public Context context;
	/**
	 * Must be a PRAccountSelector, because the row click handler casts it and passes it the tapped
	 * position.
	 */
	public Sortable selectionListener;

	/**
	 * Index into redemptions of the chosen account; -1 leaves every radio button unchecked.
	 */
	public int selectedIndex;

    public OfferSpinnerBaseAdapter(Context con) {
        this.context = con;
    }

	@Override
	public long getItemId(int position) {
		// Ids and items are not exposed through the adapter, and the views read redemptions
		// directly.
		return 0L;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AccountOfferRedemptionAdapter adapter = (AccountOfferRedemptionAdapter) this;

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(adapter.context);
			if (PlatformUtils.isTabletDevice()) {
				convertView = inflater.inflate(R.layout.pr_spinner_layout_tab, null);
			} else {
				convertView = inflater.inflate(R.layout.pr_spinner_layout, null);
			}
		}

		TextView accountName = (TextView) convertView.findViewById(R.id.Txt_AccountName);
		// Display nickname instead of description if it exists (and has some text)
		String nickName = adapter.redemptions.get(adapter.selectedIndex).getAccount().getNickName();
		if ((nickName != null) && (nickName.trim().length() > 0)) {
			accountName.setText(nickName);
		} else {
			accountName.setText(adapter.redemptions.get(adapter.selectedIndex).getAccount().getDescription());
		}

		((TextView) convertView.findViewById(R.id.txt_pr_offer_count))
				.setText(adapter.formatOfferCount(adapter.redemptions.get(adapter.selectedIndex)));

		return convertView;
	}

	@Override
	public View getDropDownView(final int position, View convertView, ViewGroup parent) {

			AccountOfferRedemption accountOffer = ((AccountOfferRedemptionAdapter)this).redemptions.get(position);
			Account account = accountOffer.getAccount();

			if ( convertView == null ) {
			      // if it's not recycled, initialize some attributes
				convertView = LayoutInflater.from(((AccountOfferRedemptionAdapter)this).context).inflate(R.layout.pr_spinner_dialog_row, null);
			      
			    }

		    // Load account number members if available
		    String acctNumIndicator;
		    // Example: member number 12 gives the prefix "12:", and the row text becomes "12:" +
		    // masked number + " " + nickname or description.
		    if (!AppUtils.isEmptyString(account.getDisplayPrimaryMemberNumber())) {
		      acctNumIndicator = account.getDisplayPrimaryMemberNumber() + ":";
		    } else {
		      acctNumIndicator = "";
		    }

		    String accountID = acctNumIndicator
                    + AppUtils.maskAccountNumber(account.getDisplayAccNumber())
                    + " ";

		    // Get nickname from the account, if it exists, we'll replace text with it
			String nickName = account.getNickName();
			String description = account.getDescription();

			String displayNickName;
		    // Display nickname instead of description if it exists (and has some text)
			if ((nickName != null) && (nickName.trim().length() > 0)) {
				displayNickName = nickName;

			} else {
				displayNickName = description;
			}

		    displayNickName = accountID + displayNickName;


			// set the view for the Main Drop down
	        TextView accountName = (TextView) convertView.findViewById(R.id.spinner_account);
	        TextView accountNumber = (TextView) convertView.findViewById(R.id.spinner_accountNumber);
	        TextView offerCount = (TextView) convertView.findViewById(R.id.spinner_offers);

	        // The number is already part of the name text, so the separate number field is hidden.
	        accountNumber.setVisibility(View.GONE);
	        accountName.setText(displayNickName);
	        offerCount.setText(((AccountOfferRedemptionAdapter)this).formatOfferCount(accountOffer));

	        RadioButton rb = (RadioButton) convertView.findViewById(R.id.listRadio);
	        // The button is not clickable, so taps reach the row's click listener instead of
	        // toggling the button directly.
	        rb.setClickable(false);

	        if(this.selectedIndex != -1 && position == this.selectedIndex)
	        	rb.setChecked(true);
	        else
	            rb.setChecked(false);

			// The tag carries this binding's position to the click handler, since a recycled view
			// is rebound to other positions.
			convertView.setTag(position);
	        convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ((PRAccountSelector) selectionListener).onItemSelected((Integer) v.getTag());

                    // The row's parent is the dropdown ListView, and performItemClick runs its
                    // item-click handling for the tagged position as if the row were tapped.
                    ListView parent = (ListView) v.getParent();
                    parent.performItemClick(null, (Integer) v.getTag(), v.getId());
                }
            });

			return convertView;
	}
}
