/*
 * Creates or updates a transfer subscription. setBaseInfoObj chooses the HTTP method from the info
 * object, so it must run before the request is sent. The body is the subscription taken from the
 * SRTSubmitSubscriptionInfoObj, the URL is filled with the normalized FI id and the session user
 * id, and a SubscriptionHandler parses the reply.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.BaseInfoObj;
import com.banking.bankinglibrary.model.request.beans.SRTSubmitSubscriptionInfoObj;

import app.session.AppSession;
import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.net.parser.SubscriptionHandler;

import app.util.EditTextUtils;

public class SRTSubmitSubscriptionRequest extends GatewayServiceRequest
{
	// ********
	// * CTOR *
	// ************************************************************************
	// ********

	public SRTSubmitSubscriptionRequest()
	{
		// Only a default; setBaseInfoObj replaces it once the info object is known.
		setMethodType( 1 );
	}

	// **************
	// * OVERRIDDEN *
	// ************************************************************************
	// **************

	@Override
	public ResponseHandler getResponseHandler( String responseString )
	{
		return new SubscriptionHandler();
	}

	@Override
	public String getRequestBody() throws Exception
	{
		return serialize( ((SRTSubmitSubscriptionInfoObj) mBaseInfoObj)
				.getSubscription() );
	}

	@Override
	public String getURL()
	{
		SRTSubmitSubscriptionInfoObj obj = (SRTSubmitSubscriptionInfoObj) mBaseInfoObj;
		StringBuilder builder = new StringBuilder().append(mStrBaseUrl);
		// The FI id passes through normalizeDiPrefix before formatting, unlike the other requests
		// here, which use the raw resource.
		return EditTextUtils
				.formatUrl(
						R.string.srt_create_subscription_url,
						new Object[] {
								AppUtils.normalizeDiPrefix(AppUtils
										.getString(R.string.fiid)), AppSession
										.getInstance().userId },
						builder);
	}

	@Override
	public void setBaseInfoObj( BaseInfoObj baseInfoObj )
	{
		super.setBaseInfoObj( baseInfoObj );

		// A new subscription goes out as REQUEST_METHOD_POST and an existing one as
		// REQUEST_METHOD_PUT, e.g. isCreatingNewSubscription returning false selects PUT.
		if ( ((SRTSubmitSubscriptionInfoObj) mBaseInfoObj )
				.isCreatingNewSubscription() )
			setMethodType(REQUEST_METHOD_POST);
		else
			setMethodType(REQUEST_METHOD_PUT);
	}
}
