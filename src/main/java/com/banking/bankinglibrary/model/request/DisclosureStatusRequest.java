/*
 * Updates a disclosure with PUT through the gateway. The FIID and product user GUID from the info
 * object fill the path, and only the disclosure inside that object is serialized as the body.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.DisclosureStatusInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.DisclosureParser;
import app.net.parser.ResponseHandler;

public class DisclosureStatusRequest extends GatewayServiceRequest
{
	public DisclosureStatusRequest()
	{
		setMethodType(REQUEST_METHOD_PUT) ;
	}

	@Override
	public String getURL()
	{
		DisclosureStatusInfoObj obj = (DisclosureStatusInfoObj)mBaseInfoObj ;
		// Both ids come from the info object. BillsUserIdRequest and CheckImageRequest instead
		// read fiid from a string resource.
		String url = AppUtils.getFormattedString(R.string.update_disclosure_url, obj.getFIID(),  obj.getProductUserGUID()) ;
		StringBuilder sb = new StringBuilder().append(mStrBaseUrl).append(url) ;
		
		return sb.toString();
	}

	@Override
	public ResponseHandler getResponseHandler(String localName)
	{
		return new DisclosureParser();
	}

	@Override
	public String getRequestBody() throws Exception
	{
		return serialize(((DisclosureStatusInfoObj)mBaseInfoObj).getDisclosure()) ;
	}
}
