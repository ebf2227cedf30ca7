/*
 * Sends a DELETE to a payment-rule URL built from the payee id and rule id in a
 * BillPayDeletePaymentRuleInfoObj, and parses the reply with DeletePaymentRuleParser. It does not
 * override getRequestBody, so the inherited body is used.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BillPayDeletePaymentRuleInfoObj;

import app.net.parser.DeletePaymentRuleParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class BillPayDeletePaymentRuleRequest extends BillPayBaseRequest {

    public BillPayDeletePaymentRuleRequest() {
        setMethodType(REQUEST_METHOD_DELETE);
    }

    @Override
    public ResponseHandler getResponseHandler(String strResponseBody) {
        return new DeletePaymentRuleParser();
    }

    @Override
    public String getURL() {
        final BillPayDeletePaymentRuleInfoObj infoObj = (BillPayDeletePaymentRuleInfoObj) mBaseInfoObj;
        StringBuilder strBuilder = new StringBuilder();
        strBuilder.append(mStrBaseUrl);
        // The arguments are positional for the payments_rule_url pattern: the payee id is first
        // and the rule id second. Swapping them would target a different rule.
        return EditTextUtils.appendFormattedUrl(R.string.payments_rule_url, new Object[] {infoObj.getPayeeId(), infoObj.getRuleId()}, strBuilder);
    }

}
