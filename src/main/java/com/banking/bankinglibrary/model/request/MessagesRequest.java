/*
 * Builds the promotion-message calls for one customer, and the MessageType given at construction
 * picks both the HTTP method and the URL. Logout and account messages are fetched with GET, each
 * URL naming the placement codes wanted. An opt-out is a PUT on a URL that names the message id.
 * MessagesParser reads every reply, and the network timeout is fixed at 1000.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.MessagesInfoObj;

import app.banking.helpers2.AppUtils;
import app.banking.helpers2.MessageType;
import app.net.parser.MessagesParser;
import app.net.parser.ResponseHandler;

public class MessagesRequest extends GatewayServiceRequest {
    
    private static final int NETWORK_TIMEOUT_MESSAGES   =   1000;
    
    private MessageType requestTypeEnum;

    public MessagesRequest(MessageType type) {
        // type must be non-null.
        if(type.equals(MessageType.MESSAGE_OPTOUT))
            setMethodType(REQUEST_METHOD_PUT);
        else
            setMethodType(REQUEST_METHOD_GET);
        
        // Kept for getURL, which switches on it each time it is called.
        requestTypeEnum=type;
    }

    @Override
    public String getURL() {
        MessagesInfoObj info = (MessagesInfoObj)mBaseInfoObj;
        String url="";
        switch(requestTypeEnum) {
        
        case MESSAGE_LOGOUT:
            url = AppUtils.getFormattedString(R.string.messages_detail_get_logout_promotions_url, info.getFIID(), info.getFICustomerId(), "MOBILE_LOGOUT");
            break;
            
        case MESSAGES:
            // Four placement codes are requested in one call.
            url = AppUtils.getFormattedString(R.string.messages_detail_get_account_promotions_url, info.getFIID(), info.getFICustomerId(), "MOBILE_ACCOUNT_TOP_1", "MOBILE_ACCOUNT_TOP_2", "MOBILE_ACCOUNT_TOP_3", "MOBILE_ACCOUNT_CARD");
            break;
        case MESSAGE_OPTOUT:
            url = AppUtils.getFormattedString(R.string.promotion_optout_url, info.getFIID(), info.getFICustomerId(), info.getMessageId());
            break;
        default:
            // Any other MessageType gives an empty string without even the base URL.
            return "";
        }
        StringBuilder sb = new StringBuilder();
        sb.append(mStrBaseUrl).append(url);
        return sb.toString();
    }

    @Override
    public ResponseHandler getResponseHandler(String response) {
        return new MessagesParser();
    }

    @Override
    public int getNetworkTimeout() {
        return NETWORK_TIMEOUT_MESSAGES;
    }

    
}
