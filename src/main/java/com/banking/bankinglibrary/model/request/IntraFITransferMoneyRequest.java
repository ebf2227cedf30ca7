/*
 * Builds the POST that moves money to another customer at the same FI. The URL takes the FI id
 * from app resources rather than the info object, followed by the sender's user id and the target
 * recipient id. The same IntraFITransferMoneyInfoObj is serialized as the body, and
 * TransferDetailParser reads the result.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.IntraFITransferMoneyInfoObj;

import app.banking.helpers2.AppUtils;
import app.net.parser.ResponseHandler;
import app.net.parser.TransferDetailParser;

public class IntraFITransferMoneyRequest extends GatewayServiceRequest{

    public IntraFITransferMoneyRequest() {
        setMethodType(REQUEST_METHOD_POST);
    }

    @Override
    public String getURL() {
        IntraFITransferMoneyInfoObj info = (IntraFITransferMoneyInfoObj)mBaseInfoObj;
        Object[] args = {AppUtils.getResourceString(R.string.fiid), info.getUserId(),info.getToRecipientId()};
        StringBuilder sb = new StringBuilder();
        sb.append(mStrBaseUrl).append(AppUtils.getFormattedString(R.string.intra_fi_transfer_money_url, args));
        return sb.toString();
    }


    @Override
    public String getRequestBody() throws Exception {
        IntraFITransferMoneyInfoObj info = (IntraFITransferMoneyInfoObj)mBaseInfoObj;
        return serialize(info);
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new TransferDetailParser();
    }
}
