/*
 * GET request that fetches out-of-band destinations for one customer. It builds its URL from a
 * formatted resource template and parses replies with OOBDestinationParser.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.OOBDestinationsInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.OOBDestinationParser;
import app.net.parser.ResponseHandler;
import app.util.EditTextUtils;

public class OOBDestinationsRequest extends GatewayServiceRequest {

	public OOBDestinationsRequest()
	{
		super();
		this.setMethodType(REQUEST_METHOD_GET);
	}

	@Override
	public ResponseHandler getResponseHandler(String responseString) {
		return new OOBDestinationParser();
	}
	
	@Override
	public String getURL() {

        // mBaseInfoObj must be an OOBDestinationsInfoObj or this cast throws.
        OOBDestinationsInfoObj piInfoObj = (OOBDestinationsInfoObj) mBaseInfoObj;

		// The template is filled with the normalized fiid and the customer id, then joined onto
		// the base URL held in mStrBaseUrl.
		return EditTextUtils.formatUrl(
                R.string.get_oob_destinations,
                new Object[] {AppUtils.normalizeDiPrefix(AppUtils.getStringResource(R.string.fiid)), piInfoObj.getFICustomerId()},
                new StringBuilder().append(mStrBaseUrl));
	}
}
