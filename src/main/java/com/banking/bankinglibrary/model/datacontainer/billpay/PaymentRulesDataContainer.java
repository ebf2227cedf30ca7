package com.banking.bankinglibrary.model.datacontainer.billpay;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * The payment rules (automatic and recurring) of one payee. The payee id is not in the reply;
 * the parser sets it from the request.
 */
@Root(name = "Success", strict = false)
public class PaymentRulesDataContainer extends BaseDataContainer {

    /**
     * Starts empty; each PaymentRule carries its own payeeId element, separate from this field.
     */
    @ElementList(name = "PaymentRules", required = false)
    private List<PaymentRule> mPaymentRules = new ArrayList<>();

    /**
     * It has no XML annotation, so parsing never fills it; null until setPayeeId is called.
     */
    private String mPayeeId;

    public List<PaymentRule> getPaymentRules() {
        return mPaymentRules;
    }

    public String getPayeeId() {
        return mPayeeId;
    }

    public void setPayeeId(String payeeId) {
        mPayeeId = payeeId;
    }
}
