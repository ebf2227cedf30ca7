package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;

/**
 * Wrapper whose Merchant entry maps into merchant.
 */
public class MerchantsTag
{

    @Element(name = "Merchant")
	public MerchantTag merchant;

	public MerchantTag getMerchant() {
		return merchant;
	}
	
}
