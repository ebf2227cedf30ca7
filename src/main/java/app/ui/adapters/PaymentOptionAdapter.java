/*
 * Lists bill-pay delivery options in a RecyclerView row layout. Each row shows the method, the fee
 * note, a label and the expected delivery date, plus an icon for expedited options. Tapping a row
 * works out the option's delivery method type through the fragment held by the listener, then does
 * one of three things. It opens a date picker, or stores expedited values and may show a payment
 * summary, or stores them and starts the expedited check address activity. The listener must be a
 * FocusHandlerArg, because onClick casts it to reach that fragment.
 */
package app.ui.adapters;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.activities.BillPayExpeditedCheckPaymentAddressActivity;
import com.banking.bankinglibrary.model.beans.ExpeditedCheckPaymentAddress;
import com.banking.bankinglibrary.tab.components.TextView;

import app.banking.helpers2.BillPayUtils;
import app.ui.listeners2.BillPayFragment2;
import app.ui.listeners2.FocusHandlerArg;
import billpay.confirmation.option.DeliveryOption;

import java.util.List;

public class PaymentOptionAdapter extends RecyclerView.Adapter {

	/**
	 * Has no methods; onClick casts the object it receives to FocusHandlerArg.
	 */
	public interface PaymentOptionListener {
	}
	
	public List<DeliveryOption> options;
	public PaymentOptionListener listener;
	
	public PaymentOptionAdapter(List<DeliveryOption> options, PaymentOptionListener listener){
		this.options = options;
		this.listener = listener;
	}
	
	@Override
	public int getItemCount() {
		return options.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		PaymentOptionHolder holder = (PaymentOptionHolder) viewHolder;
		if(null != holder){
			DeliveryOption option = options.get(position);
			holder.bindText(holder.methodView, option.getDeliveryMethod()); 
			holder.bindText(holder.feeView, option.getDeliveryNote());
			holder.bindText(holder.deliveryLabelView, option.getDeliveryLabel());
			holder.bindText(holder.deliveryDateView, option.getExpectedDeliveryDate());
			// The icon is set on every bind, so a recycled holder never keeps the expedited icon
			// from an earlier row.
			if(option.isExpedited()){
				holder.iconView.setVisibility(View.VISIBLE);
			}else{
				holder.iconView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
		LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
		PaymentOptionHolder payeeRow = new PaymentOptionHolder(inflater.inflate(R.layout.bill_pay_payment_option_row, viewGroup, false));
		return payeeRow;
	}

	public class PaymentOptionHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
		
		public TextView methodView, deliveryDateView, deliveryLabelView, feeView;
		public ImageView iconView;

		public PaymentOptionHolder(View itemView) {
			super(itemView);
			itemView.setOnClickListener(this);
			
			feeView = (TextView) itemView.findViewById(R.id.bill_pay_payment_option_fee);
			deliveryDateView = (TextView)itemView.findViewById(R.id.bill_pay_payment_delivery_date);
			deliveryLabelView = (TextView)itemView.findViewById(R.id.bill_pay_payment_delivery_label);
			methodView = (TextView)itemView.findViewById(R.id.bill_pay_payment_option_method);
			iconView = (ImageView) itemView.findViewById(R.id.payment_option_icon);
		}
		
		/**
		 * The view is hidden first and only shown again with non-empty text, so a recycled row
		 * never shows an old value. Null and "" both leave it hidden.
		 */
		public final void bindText(TextView view, String value){
			view.setVisibility(View.GONE);
			if(!TextUtils.isEmpty(value)){
				view.setText(value);
				view.setContentDescription(value);
				view.setVisibility(View.VISIBLE);
			}
		}
		
		@Override
		public void onClick(View v) {
			// A row with no layout position yet is ignored.
			if (null != listener && getLayoutPosition() >= 0) {
				DeliveryOption option = options.get(getLayoutPosition());
				
				FocusHandlerArg local_focusHandlerVarArg = (FocusHandlerArg) listener;
				// Any open picker is dismissed before the branches below act.
				local_focusHandlerVarArg.fragment.dismissPicker();
				
				// Dispatch on the ordinal of the delivery method's type
				switch (local_focusHandlerVarArg.fragment.resolveDeliveryMethod(option.getDeliveryMethod()).ordinal()) {
						case 1:
							local_focusHandlerVarArg.fragment.showDatePicker();
							break;
						case 4:
							local_focusHandlerVarArg.fragment.expeditedDeliveryDate=option.getExpectedDeliveryDate();
							local_focusHandlerVarArg.fragment.expeditedPaymentDate=option.getDeliveryDate();
							local_focusHandlerVarArg.fragment.feeSelected=option.getDeliveryNote();
							String strDate=local_focusHandlerVarArg.fragment.getPaymentDate();
							// The summary is only shown once the fragment already has a payment
							// date; otherwise only the stored values change.
							if(!TextUtils.isEmpty(strDate)){
								local_focusHandlerVarArg.fragment.showPaymentSummary(strDate,option.getDeliveryNote(),option.getDeliveryMethod());
							}
							break;
						case 5:
							local_focusHandlerVarArg.fragment.expeditedDeliveryDate=option.getExpectedDeliveryDate();
							local_focusHandlerVarArg.fragment.expeditedPaymentDate=option.getDeliveryDate();
							local_focusHandlerVarArg.fragment.feeSelected=option.getDeliveryNote();
							BillPayFragment2 fragment = local_focusHandlerVarArg.fragment;
							Intent intent = new Intent(fragment.requireContext(), BillPayExpeditedCheckPaymentAddressActivity.class);
							// The saved address for the selected payee is passed only when one is
							// found, and the activity is started with request code 1.
							ExpeditedCheckPaymentAddress address = BillPayUtils.getExpeditedCheckPaymentAddress(fragment.selectedPayee.getPayeeId());
							if (address != null) {
								intent.putExtra("KEY_EXPEDITED_CHECK_PAYMENT_ADDRESS", address);
							}
							fragment.startActivityForResult(intent, 1);
							break;
						default:
							break;
				}
			}
		}	
	}
}
