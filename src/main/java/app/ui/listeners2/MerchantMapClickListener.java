/*
 * Opens a map for an offer's merchant by building a geo URI that searches for the merchant name
 * and starting an ACTION_VIEW intent from the fragment, so any map app can handle it.
 */
package app.ui.listeners2;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.banking.bankinglibrary.activities.fragment.PROfferDetailFragment;
import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;

import app.util.EditTextUtils;

public class MerchantMapClickListener implements View.OnClickListener {
    public final PROfferDetailFragment fragment;
    public final OfferRedemption redemption;

    @Override
    public void onClick(View view) {
        // For a merchant named Cafe, this builds geo:0,0+?q=Cafe; the 0,0 gives no fixed point, so
        // the q= part drives the search.
        Uri gmmIntentUri = Uri.parse(EditTextUtils.newStringBuilder("geo:0,0+?q=").append(redemption.getMerchantName()).toString());
        Intent mapIntent = new Intent("android.intent.action.VIEW", gmmIntentUri);
        this.fragment.startActivity(mapIntent);
    }

    public MerchantMapClickListener(PROfferDetailFragment fragment, OfferRedemption redemption) {
        this.fragment = fragment;
        this.redemption = redemption;
    }
}
