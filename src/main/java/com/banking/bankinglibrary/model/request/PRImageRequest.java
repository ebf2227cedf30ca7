/*
 * Fetches image information for one offer image. Unlike the other offer requests it ignores the
 * info object: callers set the offer id and image id through the setters, and getURL reads both
 * back through the getters to fill pr_getimage_url. The reply is parsed by an ImageInfoParser.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;

import app.util.EditTextUtils;
import app.banking.helpers2.AppUtils;
import app.net.parser.ImageInfoParser;
import app.net.parser.ResponseHandler;

public class PRImageRequest extends GatewayServiceRequest
{
	// ******************
	// * FIELDS & PROPS *
	// ************************************************************************
	// ******************
	
	private String mImageId;
	/**
	 * Both ids stay null until their setters run, and getURL passes whatever is stored to the
	 * formatter, so set them before the URL is built.
	 */
	private String mOfferId;
	
	public String getImageId()
	{
		return mImageId;
	}
	
	public String getOfferId()
	{
		return mOfferId;
	}
	
	// ***************
	// * CONSTRUCTOR *
	// ************************************************************************
	// ***************
	
	public PRImageRequest()
	{
		setMethodType( 2 );
	}
	
	// **************
	// * OVERRIDDEN *
	// ************************************************************************
	// **************
	
	@Override
	public ResponseHandler getResponseHandler( String responseString )
	{
		return new ImageInfoParser();
	}
	
	@Override
	public String getURL()
	{
		String urlPart = AppUtils.getFormattedString( R.string.pr_getimage_url, getOfferId(), getImageId() );
		return EditTextUtils.concatUrl( new StringBuilder(), mStrBaseUrl, urlPart );
	}
	
	// ****************
	// * PUBLIC PARTS *
	// ************************************************************************
	// ****************
	
	public void setImageId( String imageId )
	{
		mImageId = imageId;
	}
	
	public void setOfferId( String offerId )
	{
		mOfferId = offerId;
	}
}
