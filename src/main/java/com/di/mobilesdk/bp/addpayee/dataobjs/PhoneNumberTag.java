/*
 * Phone type and number as required elements, so both must be set before writing. The two-argument
 * constructor sets them together, and the setters replace them one at a time.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import app.payee.service.core.model.enums.PhoneType;

import org.simpleframework.xml.Element;

public class PhoneNumberTag {

	@Element(name = "type")
	private PhoneType type;

	@Element(name = "number")
	private String number;

	public PhoneNumberTag(PhoneType type, String number) {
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
	 * Empty constructor for the framework to create instances during reads; the fields stay null
	 * until filled.
	 */
	public PhoneNumberTag() {

	}

}
