/*
 * Supplies an offer spinner with a list of account offer redemptions and builds the offer-count
 * label for one redemption. getCount reports the list length to the base adapter, while
 * formatOfferCount chooses between the singular and plural count strings.
 */
package app.ui.adapters;

import android.content.Context;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;

import app.banking.helpers2.AppUtils;

import java.util.List;

/**
 * Adapter class that displays offers list
 * 
 *
 */
public class AccountOfferRedemptionAdapter extends OfferSpinnerBaseAdapter {
	
	/**
	 * Held by reference as passed in, so getCount always reflects the caller's current list.
	 */
	public List<AccountOfferRedemption> redemptions;
	
	public AccountOfferRedemptionAdapter(Context context, List<AccountOfferRedemption> redemptions) {
        super(context);
        this.redemptions = redemptions;
	}	
	
	@Override
	public int getCount() {
		return redemptions.size();
	}
	
	    /**
	     * Uses the singular string only when the list has exactly one offer. Two offers give the
	     * plural with 2, and a null list gives the plural with 0.
	     */
	    public final String formatOfferCount(AccountOfferRedemption redemption) {
	        String offerTitle = null;
	        if (redemption.getOfferList() != null) {
	            int size = redemption.getOfferList().size();
	            if (size == 1) {
	            	offerTitle = AppUtils.getFormattedString(R.string.no_of_offer, size);
	            } else {
	            	offerTitle = AppUtils.getFormattedString(R.string.no_of_offers, size);
	            }
	        } else {
	        	offerTitle = AppUtils.getFormattedString(R.string.no_of_offers, 0);
	        }

	        return offerTitle;
	 }
}
