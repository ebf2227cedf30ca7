/*
 * Identifier read from XML as an idDomain attribute plus text content, both returned unchanged by
 * getters.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class IdTag {

	@Attribute(name = "idDomain")
	private String domainId;

	@Text
	private String text;

	public String getDomainId() {
		return domainId;
	}

	public String getValue() {
		return text;
	}

}
