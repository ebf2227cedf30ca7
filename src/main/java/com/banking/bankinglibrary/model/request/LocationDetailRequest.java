/*
 * Builds a GET that looks up locations for an FI. Coordinates come first: when both latitude and
 * longitude are set they form the query. Otherwise a URL-encoded address line becomes a search
 * term, and if neither is given the bare resource URL is sent.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.LocationDetailInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.LocationHandler;
import app.net.parser.ResponseHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class LocationDetailRequest extends GatewayServiceRequest {

    public LocationDetailRequest() {
        setMethodType(REQUEST_METHOD_GET);
    }

    @Override
    public String getURL() {
        LocationDetailInfoObj info = (LocationDetailInfoObj)mBaseInfoObj;
        String resourceUrl = AppUtils.getFormattedString(R.string.location_detail_url, info.getFiid());

        if (info.getLatitude()!= null && info.getLongitude() != null) {

            // Appended directly to the formatted resource with no separator. For latitude 37.4 and
            // longitude -122.1 this adds latitude=37.4&longitude=-122.1, unencoded.
            StringBuilder queryBuilder = new StringBuilder().append(resourceUrl).append("latitude=");
            queryBuilder.append(info.getLatitude()).append("&longitude=").append(info.getLongitude());

            resourceUrl = queryBuilder.toString();
        } else {
            String addressLine = info.getAddressLine();
            if(addressLine != null) {
                try {
                    // URLEncoder turns 12 Main St into 12+Main+St. If encoding throws, the raw
                    // text is sent.
                    addressLine = URLEncoder.encode(addressLine, "UTF-8");
                } catch (UnsupportedEncodingException e){
                    //no-op
                }
                resourceUrl = resourceUrl + "search=" + addressLine;
            }
        }
        StringBuilder sb = new StringBuilder();
        sb.append(mStrBaseUrl).append(resourceUrl);
        return sb.toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new LocationHandler();
    }


}
