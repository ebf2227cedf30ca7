/*
 * Maps a response rooted at Success onto its one optional PaymentRule child, which is left null
 * when that child is absent; the field is public and is also returned by the getter.
 */
package com.banking.bankinglibrary.model.datacontainer.billpay;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;
import com.banking.bankinglibrary.model.datacontainer.billpay.paymentrules.PaymentRule;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "Success", strict = false)

public class PaymentRuleDataContainer extends BaseDataContainer {

	@Element(name = "PaymentRule", required = false)
	public PaymentRule mPaymentRule;

	/**
	 * @return the payment rule
	 */
	public PaymentRule getPaymentRule() {
		return mPaymentRule;
	}

}
