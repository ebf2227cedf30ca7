/*
 * Records an e-sign disclosure decision through the gateway. Building the URL also chooses the
 * verb: PUT for an existing disclosure, POST for a new one. So getURL has to run before the method
 * type is used. The body wraps the info object's fields in a namespaced Disclosures element that
 * holds one disclosure.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.ESignDisclosureInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.net.parser.StatusCheckParser;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

public class ESignDisclosureRequest extends GatewayServiceRequest
{
	@Override
	public String getURL()
	{
		ESignDisclosureInfoObj obj = (ESignDisclosureInfoObj) mBaseInfoObj;
		
		// The verb is chosen again from isExistingDisclosure on every call to getURL.
		if (obj.isExistingDisclosure())
		{
			setMethodType(REQUEST_METHOD_PUT) ;
		}
		else
		{
			setMethodType(REQUEST_METHOD_POST) ;
		}
		
		String fiId = obj.getFIID();
		String fiCustomerId = obj.getFICustomerId();

		String url = AppUtils.getFormattedString(R.string.update_esign_disclosure_url, fiId, fiCustomerId);
		StringBuilder sb = new StringBuilder().append(mStrBaseUrl).append(url);

		return sb.toString();
	}

	@Override
	public ResponseHandler getResponseHandler(String localName)
	{
		return new StatusCheckParser();
	}

	@Override
	public String getRequestBody() throws Exception
	{
		ESignDisclosureInfoObj obj = (ESignDisclosureInfoObj) mBaseInfoObj;
		// A new wrapper is built on each call, so the body reflects the info object's current
		// values.
		return serialize(new Disclosures(obj));
	}
	
	@Namespace(reference = "http://schema.banking.example/domain/banking/fiCustomer/v2")
	@Root(name = "Disclosures", strict = false)
	public static class Disclosures extends BaseInfoObj
	{
		/**
		 * This element has no required=false, so it must be present; the private constructor
		 * always sets it.
		 */
		@Element(name = "disclosure")
		private DisclosureObj disclosureObj;
		
		private Disclosures(ESignDisclosureInfoObj obj)
		{
			disclosureObj = new DisclosureObj(obj.getFIID(), obj.hasAccepted(), obj.getDisclosureType(), obj.getUpdatedDate());
		}
	}
	
	/**
	 * With strict=false, Simple XML ignores unknown elements when reading. Each element below is
	 * optional and may be left null.
	 */
	@Root(name = "disclosure", strict = false)
	public static class DisclosureObj
	{
		
		@Element(name = "fiId", required=false)
		private String mFIID;
		
		@Element(name = "type", required=false)
		private String mType;
		
		@Element(name = "updateDate", required=false)
		private String mUpdatedDate;

		@Element(name = "status", required=false)
		private String mStatus;
		
		private DisclosureObj(String fiId, boolean statusBoolean, String diclosureType, String eSigndate)
		{
			mFIID = fiId;
			mType = diclosureType;
			mUpdatedDate = eSigndate;
			// The accepted flag is sent as "Y" for true and "N" for false.
			mStatus = statusBoolean ? "Y" : "N";
		}
	}
}
