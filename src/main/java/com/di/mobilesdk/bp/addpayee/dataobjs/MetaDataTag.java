/*
 * Creation and last-update times, both required elements, kept as raw strings and not parsed into
 * date types.
 */
package com.di.mobilesdk.bp.addpayee.dataobjs;

import org.simpleframework.xml.Element;

public class MetaDataTag {

	@Element(name = "createdTime")
	public String createdTime;

	@Element(name = "lastUpdatedTime")
	public String lastUpdatedTime;

	public String getCreatedTime() {
		return createdTime;
	}

	public String getLastUpdatedTime() {
		return lastUpdatedTime;
	}

}
