/*
 * Builds a DELETE request that removes one alternate credential. The URL is built from the
 * normalized FIID, the customer id and the credential id in the info object. SuccessCodeParser
 * handles the response.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.AlternateCredentialsDeleteInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.net.parser.SuccessCodeParser;

public class AlternateCredentialsDeleteRequest extends GatewayServiceRequest {

    public AlternateCredentialsDeleteRequest() {
        setMethodType(REQUEST_METHOD_DELETE);
    }

    @Override
    public String getURL() {

        String alternateCredentialsId;
        AlternateCredentialsDeleteInfoObj alternateCredentialsInfoObj = (AlternateCredentialsDeleteInfoObj) mBaseInfoObj;
        // A null credential id is replaced with an empty string, so the id slot in the path is
        // left blank.
        if (alternateCredentialsInfoObj.getmAlternateCredentialId() != null) {
            alternateCredentialsId = alternateCredentialsInfoObj.getmAlternateCredentialId();
        } else {
            alternateCredentialsId = "";
        }
        // Unlike AlternateCredentialsRequest, this request normalizes the FIID before it is put
        // into the path.
        String relativePath = AppUtils.getFormattedString(R.string.alternate_credentials_delete_url, AppUtils.normalizeDiPrefix(alternateCredentialsInfoObj.getFIID()), alternateCredentialsInfoObj.getFICustomerId(), alternateCredentialsId);
        return new StringBuilder().append(mStrBaseUrl).append(relativePath).toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String baseUrl) {
        return new SuccessCodeParser();
    }
}
