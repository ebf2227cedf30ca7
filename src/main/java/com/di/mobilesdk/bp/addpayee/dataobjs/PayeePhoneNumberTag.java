/*
 * Phone type and number where both child elements are optional, unlike the otherwise matching
 * PhoneNumberTag, so a missing child leaves its field null.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import app.payee.service.core.model.enums.PhoneType;

import org.simpleframework.xml.Element;

public class PayeePhoneNumberTag {

	@Element(name = "type", required = false)
	private PhoneType type;

	@Element(name = "number", required = false)
	private String number;

	public PayeePhoneNumberTag(PhoneType type, String number) {
		this.type = type;
		this.number = number;
	}

	public String getNumber() {
		return number;
	}

	public PhoneType getType() {
		return type;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public void setType(PhoneType type) {
		this.type = type;
	}

    /**
     * Empty constructor for the framework to instantiate while reading.
     */
    public PayeePhoneNumberTag() {
       
    }

}
