/*
 * Creates or updates a payee's payment rule. Setting the info object picks POST for a new rule and
 * PUT otherwise. The URL is the payee's rules path, and only the rule inside the info object is
 * serialized as the body.
 */
package com.banking.bankinglibrary.model.request;

import app.banking.helpers2.AppUtils;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.BillPaySubmitPaymentRuleInfoObj;

import app.net.parser.PaymentRuleHandler;
import app.net.parser.ResponseHandler;

public class BillPaySubmitPaymentRuleRequest extends BillPayBaseRequest
{
	
	@Override
	public String getURL()
	{
		BillPaySubmitPaymentRuleInfoObj obj = (BillPaySubmitPaymentRuleInfoObj)mBaseInfoObj ;
		StringBuilder  postUrl  = new StringBuilder().append(mStrBaseUrl) ;
		return postUrl.append(AppUtils.getFormattedString(R.string.payments_rules_url, new Object[] { obj.getPayeeId() })).toString();
	}	
	
	@Override
	public void setBaseInfoObj(BaseInfoObj baseInfoObj) 
	{
		// The parent call has to come first because the cast below reads mBaseInfoObj, not the
		// parameter.
		super.setBaseInfoObj(baseInfoObj);
		BillPaySubmitPaymentRuleInfoObj obj = (BillPaySubmitPaymentRuleInfoObj)mBaseInfoObj ; 
		// The verb is fixed at this point. Flipping the object's new-rule flag later does not
		// change it unless setBaseInfoObj runs again.
		if(obj.isCreatingNewRule())
		{
			setMethodType(REQUEST_METHOD_POST) ;
		}
		else
		{
			setMethodType(REQUEST_METHOD_PUT) ;
		}
		
	}

	@Override
	public ResponseHandler getResponseHandler(String localName)
	{
		return new PaymentRuleHandler();
	}

	@Override
	public String getRequestBody() throws Exception
	{
		return serialize(((BillPaySubmitPaymentRuleInfoObj)mBaseInfoObj).getRule()) ;
	}

}
