/*
 * Payee element carrying the inherited name, nickname and account number plus a merchantId child;
 * values come only through the constructor and setters.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Payee")
@Namespace(reference = "http://www.intuit.com/payment/cdm/v1")
public class Factor2PayeeTag extends PayeeTag {

	/**
	 * Required, so writing with a null merchantId fails rather than leaving the element out.
	 */
	@Element(name = "merchantId")
	public MerchantIdTag merchantId;

	public Factor2PayeeTag(String name, String nickName, String accountNumber,
			MerchantIdTag merchantId) {
		super(name, nickName, accountNumber);
		this.merchantId = merchantId;
	}

	public MerchantIdTag getMerchantId() {
		return merchantId;
	}

	public void setMerchantId(MerchantIdTag merchantId) {
		this.merchantId = merchantId;
	}
}
