/*
 * Holds a category identifier read from XML: the idDomain attribute alongside the element's text
 * content, both returned by getters.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class CategoryIdTag {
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
