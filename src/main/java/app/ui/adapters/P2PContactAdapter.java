/*
 * Shows peer-to-peer contacts in a list with sticky headers and a fast-scroll index. Contacts are
 * grouped by category, and each category has a title string. Every add or addAll re-sorts the list
 * with a shared comparator. The notifyDataSetChanged override records each category title in the
 * order it is first seen. sectionTitles then serves as the section list for SectionIndexer. Rows
 * for recent contacts use their own layout and load a scaled contact photo. Each row has an edit
 * arrow that tracks analytics and then moves to the contact type selection fragment.
 */
package app.ui.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.controller.P2PContactFragmentController;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;

import app.analytics.AnalyticsPage;
import app.analytics.SessionTracker;
import app.banking.helpers.BankingHelper;
import app.banking.helpers2.AppUtils;
import app.callbacks.Selectable;
import app.p2p.P2PContactEntryComparator;
import app.push.FcmUtils;
import app.sso.BankingUtils;
import app.ui.listeners2.ContactTypeSelector;
import app.ui.listeners2.P2PContactListFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;

public class P2PContactAdapter extends ArrayAdapter<P2PContactEntry> implements se.emilsjolander.stickylistheaders.StickyListHeadersAdapter, SectionIndexer {
	public Context context;
	/**
	 * The right padding used for ordinary rows in landscape, in pixels.
	 */
	public int contactPadding;
	/**
	 * The right padding used for recent-contact rows in landscape, in pixels.
	 */
	public int recentContactPadding;
	public LayoutInflater inflater = null;
	public float iconSize;
	public Selectable listener;

	/**
	 * Only grows: a title is added the first time a category appears, and titles are never
	 * removed.
	 */
	public ArrayList<String> sectionTitles=new ArrayList<String>();
	public static Comparator<Object> contactOrder =new P2PContactEntryComparator();
	
	@SuppressLint("NewApi")
	@Override
	public void addAll(Collection<? extends P2PContactEntry> contacts) {
		// Null or empty input is ignored. Otherwise the entries are added and the whole list is
		// sorted again, and the adapter is notified by default, so new section titles are
		// recorded.
		if(null!=contacts && contacts.size()>0) {
			super.addAll(contacts);
			sort(contactOrder);
		}
	}
	
	@SuppressLint("NewApi")
	@Override
	public void addAll(P2PContactEntry... items){
		// Same rule as the collection overload: no items means no change and no sort.
		if(items!=null &&items.length>0){
			super.addAll(items);
			sort(contactOrder);
		}
	}
	
	@Override
	public void add(P2PContactEntry object) {
		// A null contact is dropped, so getItem never returns null for an entry added through this
		// method.
		if(null!=object){
			super.add(object);
			sort(contactOrder);
		}
	}
	
	// Sticky header view for the category of the item at the given position
	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		P2PContactEntry contact = getItem(position);
		
		if (convertView == null){
			convertView = inflater.inflate(R.layout.p2pcontact_list_header, null);
		}
		TextView headerView = (TextView) convertView.findViewById(R.id.contact_info_header);
		headerView.setText(categoryTitle(contact.getCategory()));
		headerView.setBackgroundColor(BankingUtils.getSectionHeaderColor());

		return convertView;
	}
	
	// Sticky header id: the category ordinal of the item at the given position
	@Override
	public long getHeaderId(int position) {
		P2PContactEntry contact = getItem(position);
		// Rows whose categories match get the same id, so the sticky list shows one header over
		// them.
		int nId = contact.getCategory().ordinal();
		return nId;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		int nPadding;
		final P2PContactEntry contact = getItem(position);
				
		if (null != contact) {
			// Recent contacts use the recent layout and the smaller padding. Every other category
			// uses the standard cell with the larger padding. Both layouts are inflated on every
			// call.
			if(P2PContactCategoryEnum.RECENT_CONTACT == contact.getCategory())
			{
				view = inflater.inflate(R.layout.p2precent_list_cell, null);
				nPadding = recentContactPadding;
				// Right padding is only changed in landscape; in portrait the layout's own padding
				// stays.
				if(AppUtils.isLandscape())
			    {
			      view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),nPadding, view.getPaddingBottom());
			    }
				if (null != contact.getImageUri()) {
					// The photo is scaled to iconSize. If scaling returns null, the layout's
					// default image stays.
					Bitmap bmpScaled = FcmUtils.scaleBitmap(FcmUtils.loadContactPhoto(context, contact.getImageUri()), iconSize, true);
					if (null != bmpScaled) {
						ImageView contactImage = (ImageView) view.findViewById(R.id.contact_contactimage);
						contactImage.setImageBitmap(bmpScaled);
					}
				}
			}else
			{
				view = inflater.inflate(R.layout.p2pcontact_list_cell, null);
				nPadding = contactPadding;
				if(AppUtils.isLandscape())
			    {
			      view.setPadding(view.getPaddingLeft(), view.getPaddingTop(),nPadding, view.getPaddingBottom());
			    }
			}
			
			// The same typeface is used for the first name, last name and contact token fields.
			Typeface tfLight = BankingHelper.loadRobotoTypeface(context, 13);

			
			TextView t = (TextView) view.findViewById(R.id.contact_firstname);
			t.setText(contact.getFirstName());
			t.setTypeface(tfLight);
			
			t = (TextView) view.findViewById(R.id.contact_lastname);
			t.setText(contact.getLastName());
			t.setTypeface(tfLight);
			
			t = (TextView) view.findViewById(R.id.contact_info);
			t.setText(contact.getContactTokenInfo());
			t.setTypeface(tfLight);
			
			ImageView btn = (ImageView) view.findViewById(R.id.edit_arrow_btn);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (null != listener) {
						// The listener must be a P2PContactListFragment, because its activity is
						// used below to navigate.
						P2PContactFragmentController controller = (P2PContactListFragment) listener;
						SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_PAY_TO_WHO_EDIT_CONTACT_ENTRY);
						Bundle bundle = new Bundle();
						// The contact and its id go into the bundle under fixed keys, so the
						// contact type selection fragment can read them.
						bundle.putParcelable("p2p_key_contact_entry", contact);
						bundle.putString("p2p_key_contact_id", contact.getId());
						// Ordinals 0, 1 and 2 each log their own edited-contact page; any other
						// ordinal logs nothing extra.
						switch (contact.getCategory().ordinal()) {
						case 0:
							SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_PAY_TO_WHO_RECENT_CONTACT_EDITED);
							break;
						case 1:
							SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_PAY_TO_WHO_POPMONEY_CONTACT_EDITED);
							break;
						case 2:
							SessionTracker.trackPageView(AnalyticsPage.TRACK_POPMONEY_PAY_TO_WHO_LOCAL_CONTACT_EDITED);
							break;
						default:
							break;
						}
						if (P2PContactCategoryEnum.RECENT_CONTACT != contact.getCategory()) {
							// For every category except recent, the shared search handler is set
							// to the contact's token before navigating.
							P2PContactListFragment.searchHandler.setSearchText(contact.getContactTokenInfo());
						}
						controller.activity.navigateToFragment(AppUtils.getString(R.string.p2p_pay_tab_tag), ContactTypeSelector.class, bundle);
					}
				}
			});

		}

		return view;

	}
	
	public P2PContactAdapter(Context context, int textViewResourceId) {
		super(context, textViewResourceId);
		this.context = context;
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		Drawable icon=this.context.getResources().getDrawable(R.drawable.p2p_profile_icon_small);
		// For example, a 48x40 icon gives an iconSize of 48, the size contact photos are scaled
		// to.
		iconSize = Math.max(icon.getIntrinsicHeight(), icon.getIntrinsicWidth());
		// For example, on a screen with density 2.0 this gives 30 px for ordinary rows and 10 px
		// for recent rows.
		contactPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, this.context.getResources().getDisplayMetrics());
		recentContactPadding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, this.context.getResources().getDisplayMetrics());
	}

	// Title for a contact category, chosen by its ordinal
	public final String categoryTitle(P2PContactCategoryEnum tp)
	{
		String strTitle=null;
		// Ordinal 0 gets the recent-contacts title, 1 and 2 get the other two category titles, and
		// any other ordinal gets null.
		switch (tp.ordinal()) {
		case 1:
			strTitle=AppUtils.getString(R.string.p2p_popmoney_contacts);
			break;
		case 0:
			strTitle=AppUtils.getString(R.string.p2p_recent_contacts);
			break;
		case 2:
			strTitle=AppUtils.getString(R.string.p2p_phone_contacts);
			break;
		default:
			break;
		}
		return strTitle;
	}

	@Override
	public int getPositionForSection(int sectionIndex) {

		// The index is clamped to the list of known titles. For example, with two titles, index 5
		// becomes 1 and -3 becomes 0.
		if (sectionIndex >= sectionTitles.size() ) {
			sectionIndex = sectionTitles.size() - 1;
		} else if (sectionIndex < 0) {
			sectionIndex = 0;
		}

		int size = getCount();
		String strTitle=null;
		P2PContactEntry data=null;
		// Returns the first row whose category title matches the section, ignoring case. If no row
		// matches, it returns 0.
		for (int i = 0; i < size; i++) {
			data = getItem(i);
			strTitle = categoryTitle(data.getCategory());
			if (sectionTitles.get(sectionIndex).equalsIgnoreCase( strTitle)) {
				return i;
			}
		}
		
		return 0;
	}

	@Override
	public int getSectionForPosition(int position) {

		// The position is clamped to the last row. For example, position 10 with 4 rows reads row
		// 3.
		if (position >= getCount() ) {
			position = getCount() - 1;
		} else if (position < 0) {
			position = 0;
		}
		
		P2PContactEntry data = getItem(position);

		// Returns -1 if that row's title has not been recorded yet by notifyDataSetChanged.
		return sectionTitles.indexOf(categoryTitle(data.getCategory()));
	}

	@Override
	public Object[] getSections() {
		return sectionTitles.toArray(new String[sectionTitles.size()]);
	}
	@Override
	public void notifyDataSetChanged() {
		// The superclass is notified first, and then every current row is scanned for titles that
		// are not yet recorded.
		super.notifyDataSetChanged();
		String strTitle=null;
		P2PContactEntry data = null;
		int size=getCount();
		for (int i = 0; i < size; i++) {
			data = getItem(i);
			strTitle =categoryTitle(data.getCategory());
			if(!sectionTitles.contains(strTitle))
				sectionTitles.add(strTitle);
		}

	}
}
