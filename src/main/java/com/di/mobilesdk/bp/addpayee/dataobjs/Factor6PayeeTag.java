/*
 * Payee element carrying the inherited name, nickname and account number, a required address and
 * an optional phone number. The two constructors differ only in whether the phone is supplied.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Payee")
@Namespace(reference = "http://www.intuit.com/payment/cdm/v1")
public class Factor6PayeeTag extends PayeeTag {

	@Element(name = "address")
	private Factor6AddressTag address;

	/**
	 * Optional, so a null phone number is left out of the written XML instead of failing.
	 */
	@Element(name = "phoneNumber", required = false)
	private PhoneNumberTag phoneNumber;

	public Factor6PayeeTag(String name, String nickName, String accountNumber,
			Factor6AddressTag address, PhoneNumberTag phoneNumber) {
		super(name, nickName, accountNumber);
		this.address = address;
		this.phoneNumber = phoneNumber;
	}

	public Factor6AddressTag getAddress() {
		return address;
	}

	public PhoneNumberTag getPhoneNumber() {
		return phoneNumber;
	}

	public void setAddress(Factor6AddressTag address) {
		this.address = address;
	}

	public void setPhoneNumber(PhoneNumberTag phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

    /**
     * Leaves phoneNumber null, so the Payee is written with no phoneNumber child.
     */
    public Factor6PayeeTag(String name, String nickName, String accountNumber,
            Factor6AddressTag address) {
        super(name, nickName, accountNumber);
        this.address = address;
    }
}
