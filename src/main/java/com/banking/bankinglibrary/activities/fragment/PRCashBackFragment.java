/*
 * Shows the user's cash-back for one account, read from the PRUserOffersDataContainer held in
 * AppSession. onActivityCreated takes the redemption list at the index from
 * findSelectedAccountIndex. If that list is missing, empty, or the account's total redemption
 * amount is not positive, it shows the first-use panel with a zero total and month names.
 * Otherwise it shows the returning-use panel, which has three month tables filled with rows for
 * redemptions paid within one month of today, plus per-month and overall totals. The back key
 * closes the host and opens PRListActivity.
 */
package com.banking.bankinglibrary.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.PRListActivity;
import com.banking.bankinglibrary.model.datacontainer.PRUserOffersDataContainer;
import com.banking.bankinglibrary.model.datacontainer.useroffers.AccountOfferRedemption;
import com.banking.bankinglibrary.model.datacontainer.useroffers.OfferRedemption;
import com.banking.bankinglibrary.model.datacontainer.useroffers.RedemptionInfo;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.CommonUtils;
import app.session.AppSession;
import app.ui.listeners2.PrAccountSelectionFragment;

import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class PRCashBackFragment extends PrAccountSelectionFragment{


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	// The inflater is swapped for the one from getLayoutInflaterWithFactory before inflating,
    	// and the result is kept in the inherited rootView field.
    	inflater = getLayoutInflaterWithFactory(inflater);
		rootView = inflater.inflate(R.layout.pr_cashback_layout, null);
		return rootView;
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public boolean handleKeyEvent(int keyCode, KeyEvent event) {
		// This tests the event's own key code, not the keyCode argument. Back returns true, so the
		// superclass never sees it; any other key falls through to super.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishHost();
			startActivity(new Intent(appContext, PRListActivity.class));
			return true;
		}
		return super.handleKeyEvent(keyCode, event);
	}
	/**
	 * Builds a table row stating that there are no redemptions.
	 */
	public RelativeLayout createNoRedemptionsRow(LayoutInflater inflater){
		 // Uses the same row layout as the redemption rows but fills only the first column, so the
		 // second keeps its layout default.
		 RelativeLayout rows = (RelativeLayout)inflater.inflate(R.layout.pr_cashback_table_row, null);
		 TextView cloumn1 = (TextView)rows.findViewById(R.id.textViewColumn1);
		 cloumn1.setText(AppUtils.getStringById(R.string.no_redemptions));
		return rows;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		showDialogById(0);

		PRUserOffersDataContainer dataContainer = (PRUserOffersDataContainer) AppSession
				.getInstance().dataContainers.get(
						PRUserOffersDataContainer.class.getName());
        // The selected index is looked up only when the container is present; otherwise it is unused.
        int offerIndex = dataContainer != null ? findSelectedAccountIndex(dataContainer.getList()) : 0;
        List<OfferRedemption> redemptions = null;
		// If the container or its list is null, redemptions stays null and showFirst remains true,
		// so the first-use panel is shown.
		if(dataContainer!=null && dataContainer.getList()!=null){
			AccountOfferRedemption accountRedemption= dataContainer.getList().get(offerIndex);
			 redemptions = accountRedemption.getRedemptionList();
		} 
	
		RelativeLayout returning = (RelativeLayout)findViewSafe(R.id.relativeLayoutReturnUse);
		RelativeLayout first = (RelativeLayout)findViewSafe(R.id.relativeLayoutFirstUse);
		
		boolean showFirst = true;
		if(redemptions!=null && redemptions.size()>0){
			// Reads the same container from the session again and takes the total from the same
			// account index used for redemptions.
			float totalRedeemed=((PRUserOffersDataContainer)AppSession.getInstance().dataContainers.get(
					PRUserOffersDataContainer.class.getName())).getList().get(offerIndex).getTotalRedemptionAmount();
			if(totalRedeemed>0f){
				showFirst=false;
			}
		}
		
		if(showFirst){
			((TextView)findViewSafe(R.id.tvTotalCashBack)).setText(AppUtils.formatCurrency("0.00"));
			// Offsets 0, 1 and -1 give the current, next and previous month as full names. The
			// string receives them in the order previous, current, current, next.
			String month0=CommonUtils.formatMonthOffsetDate(0,"MMMM");
			String month1=CommonUtils.formatMonthOffsetDate(1,"MMMM");
			String month2=CommonUtils.formatMonthOffsetDate(-1,"MMMM");
			
			((TextView)findViewSafe(R.id.whenWillTVText)).setText(AppUtils.getFormattedString(R.string.Shop_in_december, month2,month0,month0,month1));

			returning.setVisibility(View.GONE);
			first.setVisibility(View.VISIBLE);
			
		}else{
			first.setVisibility(View.GONE);
			returning.setVisibility(View.VISIBLE);
			// Abbreviated names: month1 is the current month, month2 the next and month3 the
			// previous. So textViewMonth1 labels the next month, textViewMonth2 the current and
			// textViewMonth3 the previous.
			String month1=CommonUtils.formatMonthOffsetDate(0,"MMM");
			String month2=CommonUtils.formatMonthOffsetDate(1,"MMM");
			String month3=CommonUtils.formatMonthOffsetDate(-1,"MMM");
			
			 Date today = new Date();
			 
			 ((TextView)findViewSafe(R.id.textViewMonth1)).setText(AppUtils.getFormattedString(R.string.to_be_deposited,month2));
			 
			 ((TextView)findViewSafe(R.id.textViewMonth2)).setText(AppUtils.getFormattedString(R.string.to_be_deposited,month1));
			 
			 ((TextView)findViewSafe(R.id.textViewMonth3)).setText(AppUtils.getFormattedString(R.string.deposited_end_of,month3));
			 
			 // tableLayoutMonth2 holds the current month, tableLayoutMonth1 the next and
			 // tableLayoutMonth3 the previous, matching the labels above. Shrinking columns lets
			 // long merchant names fit.
			 TableLayout currentlayout=(TableLayout)findViewSafe(R.id.tableLayoutMonth2);
			 currentlayout.setShrinkAllColumns(true);
			 TableLayout layout1=(TableLayout)findViewSafe(R.id.tableLayoutMonth1);
			 layout1.setShrinkAllColumns(true);
			 TableLayout layout2=(TableLayout)findViewSafe(R.id.tableLayoutMonth3);
			 layout2.setShrinkAllColumns(true);
			 
			 LayoutInflater inflater=LayoutInflater.from(appContext);
			 

			 // totalCash collects every amount counted below, which includes amounts whose month
			 // offset matches none of the three tables. The other three collect per-table sums.
			 float totalCash=0f;
			 float currentcash=0;
			 float nextCash=0;
			 float lastCash=0;
			 for(OfferRedemption redemption:redemptions){
				 List<RedemptionInfo> redemptionInfos= redemption.getRedemptionInfo();
				 if(redemptionInfos==null){
					 	continue;
				 }
				 Iterator<RedemptionInfo> redemptionInfoIterator=redemptionInfos.iterator();
				 while(redemptionInfoIterator.hasNext()){
				 RedemptionInfo redemptionInfo=redemptionInfoIterator.next();
				 // The amount is parsed before the try, whose catch handles only ParseException
				 // from the date.
				 float amount=Float.parseFloat(redemptionInfo.getRedeemedAmount().trim());
				 try {
					Date date=CommonUtils.parseDate(redemptionInfo.getPaidDate(),"yyyy-MM-dd");
					 // The code files monthsBetween of 1 into the next-month table (nextCash) and
					 // -1 into the previous-month table (lastCash).
					 int monthsBetween=CommonUtils.getMonthsBetween(date,today);					 
					 int monthDistance=Math.abs(monthsBetween);
					 // Only redemptions paid within one month either side of today count; e.g.
					 // with monthsBetween of 2 or -3 the row is skipped and adds nothing to totalCash.
					 if(monthDistance<2){
						totalCash+=amount;
						RelativeLayout redemptionRow=(RelativeLayout)inflater.inflate(R.layout.pr_cashback_table_row, null);
						 TextView cloumn1,cloumn2;
						 cloumn1 = ((TextView)redemptionRow.findViewById(R.id.textViewColumn1));
						 cloumn2=(TextView)redemptionRow.findViewById(R.id.textViewColumn2);
						 cloumn1.setText(redemption.getMerchantName());
						cloumn2.setText(AppUtils.formatCurrency(redemptionInfo.getRedeemedAmount()));
						// monthDistance is the absolute offset, so 0 means the current month, while
						// the sign of monthsBetween then picks the next (1) or previous (-1) month
						// table.
						if(monthDistance==0){
							currentcash+=amount;
							// A row is added only once its table's running sum is non-zero. For
							// example, amounts 0 then 5 in the current month skip the first row
							// and add the second.
							if(currentcash!=0f){
							currentlayout.addView(redemptionRow);
							}
						}else if(monthsBetween==1){
							nextCash+=amount;
							if(nextCash!=0f){
							layout1.addView(redemptionRow);
							}
						}
						else if(monthsBetween==-1){
							lastCash+=amount;
							if(lastCash!=0){
							layout2.addView(redemptionRow);
							}
						}
					 }
					
				} catch (ParseException e) {
					// On a bad paid date the redemption is logged and skipped. Its amount is never
					// added, because totals are updated inside the try.
					AppUtils.logMessage("PRCashBackActivity","error in prepare cashback data");
				}
			
			 }
			 }
			 // A table whose sum is still zero gets a no-redemptions row. This includes a month
			 // that had only zero amounts.
			 if(currentcash==0f){
				 currentlayout.addView(createNoRedemptionsRow(inflater));
			 }
			 if(nextCash==0f){
				 layout1.addView(createNoRedemptionsRow(inflater));
			 }
			 if(lastCash==0f){
				 layout2.addView(createNoRedemptionsRow(inflater));
			 }
			
			 // Floats reach formatCurrency through string concatenation, so 12.5f is passed as
			 // "12.5".
			 AppUtils.logMessage("Casback Data", "Totalcash == "+AppUtils.formatCurrency(""+totalCash));
			 AppUtils.logMessage("Casback Data", "TotalcashCurrent == "+AppUtils.formatCurrency(""+currentcash));
			 AppUtils.logMessage("Casback Data", "TotalcashNext == "+AppUtils.formatCurrency(""+nextCash));
			((TextView)findViewSafe(R.id.tvTotalCashBack)).setText(AppUtils.formatCurrency(""+totalCash));
			((TextView)findViewSafe(R.id.tvTotalMonth2)).setText(AppUtils.formatCurrency(""+currentcash));
			((TextView)findViewSafe(R.id.tvTotalMonth1)).setText(AppUtils.formatCurrency(""+nextCash));
			((TextView)findViewSafe(R.id.tvTotalMonth3)).setText(AppUtils.formatCurrency(""+lastCash));
		}
	}

	


	

}
