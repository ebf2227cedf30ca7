/*
 * Shows merchant search results as a tappable list, bolding each case-insensitive match of the
 * query inside the names, and opens the add-payee screen filled from the tapped merchant.
 * Event-bus handlers, registered from onStart to onStop, receive search text, search results,
 * clear requests and add-new requests. Search text goes through a static SearchHandler that shows
 * the loading panel after a delay. Results replace the shared merchants list and call
 * filterPayees. filterPayees chooses between an all-hidden state, a no-match state and the sorted,
 * highlighted list, using views that onActivityCreated looks up.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayAddPayeeActivity;
import com.di.mobilesdk.bp.addpayee.dataobjs.IdTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.MetaDataTag;

import app.surface.EnumLookup;

import app.ui.listeners2.MerchantTagComparator;
import app.ui.adapters.PayeeNameAdapter;
import app.banking.helpers2.AppUtils;
import app.p2p.ui.BaseHostFragment;
import model.MutableText;
import model.AddPayeeRequestEvent;
import model.MerchantSearchClearEvent;
import app.payee.service.result.Result;
import app.payee.service.result.MerchantResult;
import app.payee.service.result.ServiceError;
import app.payee.service.result.ServiceFailure;
import com.squareup.otto.Subscribe;
import app.banking.helpers.BankingHelper;
import app.sso.BankingUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Fragment for the Common Payees list.
 * 
 * 
 */
public class BillPayCommonPayeesFragment extends BaseHostFragment {
	/**
	 * Handles common payees list filter request.
	 * 
	 */
	public static class SearchHandler extends Handler {
		/**
		 * Held weakly because the handler is static and outlives the fragment; once the fragment
		 * is collected, every message is dropped by the null check below.
		 */
		public WeakReference<BillPayCommonPayeesFragment>fragmentRef;
		/**
		 * The query most recently drawn by filterPayees, compared against the text carried by a
		 * delayed waiting message.
		 */
		public String query;
		/**
		 * Set true by filterPayees when it draws with a null query (a clear or an error result)
		 * and set false by each new search request.
		 */
		public boolean suppressWaiting;
		
		                
		@Override
		public void handleMessage(Message msg) {
       	    BillPayCommonPayeesFragment fragment=fragmentRef.get();
       	    if(fragment==null) {
       	    	return;
       	    }
			switch (msg.what) {
				// Delayed waiting message posted 600 ms after search text. For example, if results
				// for "gas" arrive first, query is already "gas", the texts match ignoring case,
				// and the loading panel is skipped.
				case 0:					
					//Show waiting message.
					String message=(String)msg.obj;
					if (!suppressWaiting&&!TextUtils.isEmpty(message)&&!message.equalsIgnoreCase(query)) {
						AppUtils.logMessage("BillPayCommonPayeesFragment", 
								"Show Waiting: " + message);

						fragment.showLoading();
					}					
					return;
				// Redraws with the last query; every branch of filterPayees hides the loading
				// panel, so this also ends a waiting state.
				case 1:
					AppUtils.logMessage("BillPayCommonPayeesFragment", " Cancelling load.");
					
					fragment.filterPayees(query);
					
					return;
					                 
			}
		}
	}
	
	/**
	 * Static, so it is shared by every instance; it is null from onStop until the next onResume,
	 * which is why filterPayees and merchantAddNew check it.
	 */
	public static SearchHandler searchHandler;
	
	public ListView payeesList;
	public View loadingPanel, listShadow, headerView;
	public TextView headerText;
	public TextView noMatchText;
	
	/**
	 * Null means nothing to show, empty means no matches. filterPayees sorts it in place, so
	 * adapter rows and list indexes stay in the same order, and onItemClick relies on that.
	 */
	public List<MerchantTag> merchants = null;
	
	public View rootView2;
    /**
	 * Show "Add a New Payee" screen for Add or Edit Payee Call.
	 * 
	 * Add a New Payee (or an edited version of one of the payees
	 * listed here)
	 */
	public AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {

			if (null == merchants) {
				return;
			}
			
			// Position indexes merchants directly because the adapter was built from this list in
			// the same sorted order.
			MerchantTag merchant = merchants.get(position);
			
			if (null == merchant) {
				return;
			}
			
			AppUtils.logMessage("BillPayCommonPayeesFragment",
					"Clicked Name " + position + ":" + merchant.getName());
			
			IdTag id = merchant.getId();
			MetaDataTag metaData = merchant.getMetaData();
			List<String> alias = merchant.getAlias();
			
			
			// Uses the application context from AppUtils rather than the activity; every merchant
			// field is passed as a separate extra.
			Intent payeeEditIntent = new Intent(AppUtils.appContext, BillPayAddPayeeActivity.class);
			
			payeeEditIntent.putExtra("add_merchant_name_key", merchant.getName());
			payeeEditIntent.putExtra("add_merchant_globe_key", merchant.isGlobal());
			payeeEditIntent.putExtra("add_merchant_groupname_key", merchant.getGroupName());
			payeeEditIntent.putExtra("add_merchant_accountnumber_help_text_key", merchant.getAccountNumberHelpText());
			payeeEditIntent.putExtra("add_merchant_revision_key", merchant.getRevision());
			
			// Id and metadata extras are added only when those parts are present, so the receiving
			// screen must handle their absence.
			if (null != id) {
				payeeEditIntent.putExtra("add_merchant_id_domain_key", id.getDomainId());
				payeeEditIntent.putExtra("add_merchant_id_value_key", id.getValue());
			}
			
			if (null != metaData) {
				payeeEditIntent.putExtra("add_merchant_created_time_key", metaData.getCreatedTime());
				payeeEditIntent.putExtra("add_merchant_last_updated_time_key", 
						metaData.getLastUpdatedTime());
			}

			// Aliases are passed as a String array and only when there is at least one.
			if ((null != alias)
					&& (alias.isEmpty() == false)) {
				String[] aliases = new String[alias.size()];

				alias.toArray(aliases);

				payeeEditIntent.putExtra("add_merchant_alias_key", aliases);
			}
			
			startActivity(payeeEditIntent);					
		}
	};

	@Subscribe
	public void merchantAddNew(AddPayeeRequestEvent request) {
		if (null != searchHandler) {
			// Drops pending waiting messages so the loading panel cannot appear, then redraws
			// right away with the current query.
			searchHandler.removeMessages(0);
			
			searchHandler.sendEmptyMessage(1);
		}
	}

    /**
	 * Trigger immediate filtering.
	 * 
	 * 
	 */
	@Subscribe
    public void merchantSearchClear(MerchantSearchClearEvent request) {
		// A null list hides every part of the screen, and the null query also sets suppressWaiting
		// so a late waiting message shows nothing.
		merchants = null;
		
		filterPayees(null);
    }
	
    /**
	 * Trigger filtering with a slight delay to enable text input more user input.
	 * 
	 * 
	 */
	@Subscribe
    public void merchantSearchRequest(MutableText request) {
		searchHandler.suppressWaiting = false;
		
		// Earlier delayed messages are not removed, so several may fire; each is checked against
		// the query current when it runs.
		searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0, request.value), 
				600L);
    }
    /**
	 * Handle search response, new responsses for the current query.
	 * 
	 * 
	 */
	@Subscribe
    public void merchantSearchResponse(Result result) {
    	AppUtils.logMessage("BillPayCommonPayeesFragment", "Response Received " + 
    			result.getClass().getName());


		// Only the success case replaces the list. In the failure and error cases, only code 4 is
		// turned into an empty list with the no-match state, and any other code leaves the screen
		// unchanged.
		switch (EnumLookup.decrement(result.status)) {
			case 0:
				MerchantResult merchantResult = (MerchantResult)result;
				
				merchants = merchantResult.merchants;
				
				// Uses the query the response carries, so the handler's stored query matches the
				// text of the search that produced these results.
				filterPayees(merchantResult.query);
				break;
			
			case 4:
				if (4 == ((ServiceFailure)result).code) {
					merchants = new ArrayList<MerchantTag>();
				
					filterPayees(null);
				}
				break;
				
			case 5:
			case 6:
				if (4 == ((ServiceError)result).code) {
					merchants = new ArrayList<MerchantTag>();
				
					filterPayees(null);
				}
				break;
		}
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	super.onCreateView(inflater, container, savedInstanceState);

        // Kept in a field because onActivityCreated and onSaveInstanceState look up views through
        // it.
        rootView2 = inflater.inflate(R.layout.bill_pay_common_payees_layout, container, false);

        return rootView2;
    }

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
       super.onActivityCreated(savedInstanceState);


       headerView = rootView2.findViewById(R.id.common_payee_list_header);
		loadingPanel = rootView2.findViewById(R.id.common_payee_loading_panel);
		   
       payeesList = (ListView)rootView2.findViewById(R.id.common_payees_list);

       payeesList.setOnItemClickListener(onItemClickListener);

       payeesList.setNestedScrollingEnabled(true);
       
       listShadow = rootView2.findViewById(R.id.common_payees_list_shadow);
       
       FragmentActivity activity = getActivity();
       
       noMatchText = (TextView)rootView2.findViewById(R.id.common_payees_no_match_text);
       
	   //Set the appropriate text fonts.
       if (null != noMatchText) {
    	   noMatchText.setTypeface(BankingHelper.loadRobotoTypeface(activity, 13));
       }
       
       headerText = (TextView)findViewSafe(R.id.common_payee_list_header_text);
       
	   headerText.setBackgroundColor(BankingUtils.getSectionHeaderColor());
	   
	   if (null != headerText) {
    	   headerText.setTypeface(BankingHelper.loadRobotoTypeface(activity, 11));
       }                	     
      
       // Starts with the all-hidden state until results arrive.
       merchants = null;

       filterPayees(null);

       // show the loading panel again when a search was pending
	   if (null != savedInstanceState) {
		   // Shows the loading panel again only if it was visible when state was saved.
		   if (savedInstanceState.getBoolean("bp_show_search_loading")) {
			   showLoading();
		   }
	   }
    }

	@Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
          
   		// Records whether the loading panel was visible, read back in onActivityCreated.
   		outState.putBoolean("bp_show_search_loading", 
   				(View.VISIBLE == loadingPanel.getVisibility()));	      
    }
	
	@Override
	public boolean usesSharedToolbar() {
		return false;
	}
	
	@Override
	public Dialog createDialog(int id) {
		return null;
	}

    @Override
    public void onResume() {
    	// One handler is reused while it exists, and its weak reference is pointed at the current
    	// fragment on each resume.
    	if (null == searchHandler) {
    		searchHandler = new SearchHandler();
    	}
    	
    	searchHandler.fragmentRef = new WeakReference<BillPayCommonPayeesFragment>(this);
    	
        super.onResume();
    }
    
	@Override
	public void onStart() {
		super.onStart();

		AppUtils.getInstance().register(this);
	}

	@Override
	public void onStop() {
		AppUtils.getInstance().unregister(this);
		
		searchHandler = null;
			
		super.onStop();
		
	}

	/**
	 * Waiting state: header, shadow and spinner are visible, while the list and the no-match text
	 * are hidden.
	 */
	public final void showLoading() {
		headerView.setVisibility(View.VISIBLE);
		
		loadingPanel.setVisibility(View.VISIBLE);
		
		payeesList.setVisibility(View.GONE);
		
		listShadow.setVisibility(View.VISIBLE);
		
		noMatchText.setVisibility(View.GONE);		
	}
    /**
	 * Show the current list of payees, highlighting the parts of the names
	 * that match the query.
	 */
	public final void filterPayees(String query) {
		if (null != searchHandler) {
			searchHandler.query = query;
			
			// A null query marks a redraw that is not tied to typed text, so pending waiting
			// messages are suppressed.
			searchHandler.suppressWaiting = (null == query);
		}
		
		if (null == merchants) {
			headerView.setVisibility(View.GONE);
			
			loadingPanel.setVisibility(View.GONE);
			
			payeesList.setVisibility(View.GONE);
			
			noMatchText.setVisibility(View.GONE);
			
			listShadow.setVisibility(View.GONE);
			
			return;
		}
		
		// No-match state: the header container stays visible but its text is hidden, and the
		// no-match text replaces the list.
		if (merchants.size() <= 0) {
			headerView.setVisibility(View.VISIBLE);
			
			loadingPanel.setVisibility(View.GONE);
			
			payeesList.setVisibility(View.GONE);
			
			noMatchText.setVisibility(View.VISIBLE);
			
			listShadow.setVisibility(View.VISIBLE);			
			
			headerText.setVisibility(View.GONE);
			
			return;
		}

		// Sorts the shared list in place, which fixes the row order that onItemClick indexes.
		Collections.sort(merchants, new MerchantTagComparator(this));

		ArrayList<CharSequence> searchNames = new ArrayList<CharSequence>(merchants.size());
		
		// A null query counts as length zero here; the empty-query check below then skips
		// highlighting for every name.
		int searchLen = (null == query) ? 0 : query.length();

		for (MerchantTag merchant : merchants) {
			CharSequence highlightedName = merchant.getName();
			
			//if no search string, skip highlighting.
			if ((TextUtils.isEmpty(query)) || 
				(TextUtils.isEmpty(highlightedName))) {
				searchNames.add(highlightedName);
				
				continue;
			}
							
			// Matches on lowercased copies but cuts pieces from the original name, keeping its
			// case. For example, with "Gas & Gasoline" and "gas", matches are at 0 and 6, giving a
			// bold "Gas", then " & ", a bold "Gas", then the tail "oline".
			String lcquery = query.toLowerCase();
			
			String lcname = highlightedName.toString().toLowerCase();
				
			int fromIndex = lcname.indexOf(lcquery);
			
			//Skip highlighting when the query is not found in the name.
			if (-1 != fromIndex) {
				try{
					StringBuilder searchBuilder = new StringBuilder();
					
					int startPos = 0;
					
					do {
						searchBuilder.append(highlightedName.subSequence(startPos, fromIndex));
						searchBuilder.append("<strong><font color='#000000' size='14'>");
						searchBuilder.append(highlightedName.subSequence(fromIndex, fromIndex+searchLen));
						searchBuilder.append("</font></strong>");
							
						// The next search starts after the current match, so matches never
						// overlap.
						startPos = fromIndex + searchLen;
							
						fromIndex = lcname.indexOf(lcquery, startPos);
							
					} while (-1 < fromIndex);
						
					// Appends any text left after the last match.
					if (highlightedName.length() > startPos) {
						searchBuilder.append(highlightedName.subSequence(startPos, highlightedName.length()));
					}
						
					highlightedName = Html.fromHtml(searchBuilder.toString());
				} catch (Throwable t) {
					AppUtils.logMessage("BillPayCommonPayeesFragment", 
							"Error highlighting names: " + t.getMessage());
				}
			}

			searchNames.add(highlightedName);
		}
			
		// The adapter is rebuilt on each call from the freshly highlighted names.
		PayeeNameAdapter adapter = new PayeeNameAdapter(getActivity(), 
				R.id.payee_name, 
				searchNames);
			
		payeesList.setAdapter(adapter);		
		
		headerView.setVisibility(View.VISIBLE);
		
		loadingPanel.setVisibility(View.GONE);
		
		payeesList.setVisibility(View.VISIBLE);
				
		noMatchText.setVisibility(View.GONE);
		
		listShadow.setVisibility(View.VISIBLE);	
		
		headerText.setVisibility(View.VISIBLE);			
	}
}
