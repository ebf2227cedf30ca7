/*
 * Shows each offer redemption as a list row built from the pr_cell_layout. Each row shows the
 * merchant name, the offer message, the expiry text, an icon and an on-card state. Each row is
 * tagged with the orientation it was built for, and a recycled row is only reused when that still
 * matches. The constructor takes over the OfferImageLoader singleton: it cancels that loader's
 * pending loads and sets itself as the loader's session. release() clears that link and the static
 * instance field.
 */
package app.ui.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.banking.helpers2.SessionTimeoutManager;
import app.callbacks.TextCallback;
import app.ui.widget.OfferImageLoader;

import java.util.List;

/**
 * Acts as the TextCallback for the image loader, so a text change from there restarts the session
 * timer and redraws the rows.
 */
public class OfferRedemptionAdapter extends ArrayAdapter<OfferRedemption> implements TextCallback {
	public List<OfferRedemption> redemptions;
	public Context context;
	public static OfferRedemptionAdapter instance;

	public OfferImageLoader imageLoader;

	public SessionTimeoutManager manager = SessionTimeoutManager.getInstance();

	public OfferRedemptionAdapter(Context context, int resource,
			int textViewResourceId, List<OfferRedemption> objects) {

		super(context, resource, textViewResourceId, objects);
		// Keeps the same list object passed to the superclass, so getCount and getView read the
		// rows the ArrayAdapter holds.
		redemptions = objects;
		this.context = context;
		imageLoader = OfferImageLoader.getInstance();
		// Cancelling before taking the session keeps loads started by an earlier adapter from
		// reporting to this one.
		imageLoader.cancelAll();
		imageLoader.session = this;
	}

	/**
	 * Static so it can run without an adapter reference; afterwards the shared loader has no
	 * session to call back into.
	 */
	public static void release() {
		instance = null;
		OfferImageLoader mLoader = OfferImageLoader.getInstance();
		mLoader.session = null;
	}

	@Override
	public void onTextChanged(String text) {
		// restart session timer
		manager.restartTimer();
		// Redraws every visible row, so each row binds its fields and requests its icon again.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		return redemptions.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		OfferRedemption offer = redemptions.get(position);
		// A row with no recycled view starts as portrait, which only matters for the check below.
		Boolean isLandscape = Boolean.FALSE;
		if (v!=null) {
			isLandscape = (Boolean) v.getTag();
		}

		// Recreate the row when it was built for the other orientation
		if (isLandscape.booleanValue() != AppUtils.isLandscape())
		{
			// For example, a row tagged FALSE (portrait) shown while the device is landscape is
			// dropped here and inflated again.
			v = null;
		}

		if (v == null)
		{
			LayoutInflater inflater =
					(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = inflater.inflate(R.layout.pr_cell_layout, null);
		}
		// Set Merchant Name
		TextView tv = (TextView)v.findViewById(R.id.txt_offer_name);
		tv.setText(offer.getMerchantName());


		// Set Offer details		
		tv = (TextView)v.findViewById(R.id.txt_offer_detail);

		tv.setText(offer.getPreMessage());

		// Set Expiration Time

		tv = (TextView)v.findViewById(R.id.txt_exp_time);	
		tv.setText(CommonUtils.getExpirationText(offer.getExpiryDate(), offer.getDaysLeft()));

		// tv is reused here for the cart detail label, whose text is set in the status branch
		// below.
		tv = (TextView)v.findViewById(R.id.cartdetail);

		// Set Offer Icon
		ImageView ivIcon = (ImageView)v.findViewById(R.id.img_pr_offer_icon);
		imageLoader.loadImage(offer.getImageId(), ivIcon, offer.getId());

		LinearLayout addedLayout;
		addedLayout = (LinearLayout) v.findViewById(R.id.added_layout);
		// An on-card offer shows the added layout and the Detail label. Any other status hides
		// that layout but keeps its space (INVISIBLE), and asks to add the offer to the card type.
		if (offer.getOfferStatus() == OfferRedemption.OFFER_STATUS_ON_CARD)
		{
			addedLayout.setVisibility(View.VISIBLE);
			tv.setText(AppUtils.getString(R.string.Detail));
		}
		else
		{
			addedLayout.setVisibility(View.INVISIBLE);
			tv.setText(AppUtils.getFormattedString(R.string.add_to_card,AppUtils.getString(R.string.card_type)));
		}
		// The tag records the orientation this row was built for, which is read back when the view
		// is recycled.
		v.setTag(Boolean.valueOf(AppUtils.isLandscape()));
		return v;
	}

}
