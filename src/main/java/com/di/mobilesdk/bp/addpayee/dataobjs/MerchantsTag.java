package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.ElementList;

/**
 * Wrapper whose Merchant entries map into merchant.
 */
public class MerchantsTag
{

    @ElementList(entry = "Merchant")
	public MerchantTag merchant;

	public MerchantTag getMerchant() {
		return merchant;
	}
	
}
