/*
 * Builds a POST request that creates alternate credentials. The URL comes from the FIID and
 * customer id in AlternateCredentialsInfoObj, the body is that same object serialized, and
 * AlternateCredentialsParser reads the response.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AlternateCredentialsInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.AlternateCredentialsParser;
import app.net.parser.ResponseHandler;

public class AlternateCredentialsRequest extends GatewayServiceRequest {

    public AlternateCredentialsRequest() {
        setMethodType(REQUEST_METHOD_POST);
    }

    @Override
    public String getURL() {

        AlternateCredentialsInfoObj alternateCredentialsInfoObj = (AlternateCredentialsInfoObj) mBaseInfoObj;
        // The FIID goes into the path as stored, without normalizeDiPrefix.
        String relativePath = AppUtils.getFormattedString(R.string.alternate_credentials_url, alternateCredentialsInfoObj.getFIID(), alternateCredentialsInfoObj.getFICustomerId());
        return new StringBuilder().append(mStrBaseUrl).append(relativePath).toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String baseUrl) {
        return new AlternateCredentialsParser();
    }

    @Override
    public String getRequestBody() throws Exception {
        AlternateCredentialsInfoObj alternateCredentialsInfoObj = (AlternateCredentialsInfoObj) mBaseInfoObj;
        // The whole info object is serialized as the body, so whatever serialize emits for it is
        // sent.
        return serialize(alternateCredentialsInfoObj);
    }
}
