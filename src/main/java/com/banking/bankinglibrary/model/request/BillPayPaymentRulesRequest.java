/*
 * Reads one payee's payment rules with GET. The payee id from the info object is formatted into
 * the rules path and is also handed to the response handler, so both calls need the same info
 * object to be set.
 */
package com.banking.bankinglibrary.model.request;

import app.banking.helpers2.AppUtils;
import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayPaymentRulesInfoObj;

import app.net.parser.PaymentRulesHandler;
import app.net.parser.ResponseHandler;

public class BillPayPaymentRulesRequest extends BillPayBaseRequest {

	public BillPayPaymentRulesRequest() {
		setMethodType(REQUEST_METHOD_GET);
	}

	@Override
	public String getURL() {
		BillPayPaymentRulesInfoObj obj = (BillPayPaymentRulesInfoObj) this.mBaseInfoObj;
		StringBuilder sbBuilder = new StringBuilder().append(mStrBaseUrl);
		// Uses the same payments_rules_url template as BillPaySubmitPaymentRuleRequest, which
		// sends POST or PUT to this same path.
		return sbBuilder.append(AppUtils.getFormattedString(R.string.payments_rules_url,
				new Object[] { obj.getPayeeId() })).toString();
	}

	@Override
	public ResponseHandler getResponseHandler(String localName) {
		BillPayPaymentRulesInfoObj obj = (BillPayPaymentRulesInfoObj) this.mBaseInfoObj;
		return new PaymentRulesHandler(obj.getPayeeId());
	}
}
