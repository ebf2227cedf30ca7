/*
 * Payee element combining the inherited name, nickname and account number with an address and a
 * merchantId, both required child elements. The constructor sets all five values, and the setters
 * can replace the address and merchantId afterward.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Payee")
@Namespace(reference = "http://www.intuit.com/payment/cdm/v1")
public class Factor3PayeeTag extends PayeeTag {
    
    /**
     * Public as well as behind a getter and setter, so callers can change it without going through
     * the setter.
     */
    @Element(name = "address")
    public Factor3AddressTag address;
    
    @Element(name = "merchantId")
    public MerchantIdTag merchantId;
    
    public Factor3PayeeTag(String name, String nickName, String accountNumber, Factor3AddressTag address, MerchantIdTag merchantId) {
        super(name, nickName, accountNumber);
        this.address = address;
        this.merchantId = merchantId;
    }
    
    public Factor3AddressTag getAddress() {
        return address;
    }
    
    public MerchantIdTag getMerchantId() {
        return merchantId;
    }
    
    public void setAddress(Factor3AddressTag address) {
        this.address = address;
    }
    
    public void setMerchantId(MerchantIdTag merchantId) {
        this.merchantId = merchantId;
    }
}
