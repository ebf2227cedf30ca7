/*
 * Builds the endpoint address for a P2P user lookup: the FI id and FI customer id from the
 * request's info object fill the p2p_user_url template, which is then joined to the base URL.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.request.beans.P2PUserInfoObj;

import app.util.EditTextUtils;
import app.banking.helpers2.AppUtils;

public class P2PUserRiskStatusRequest
    extends P2PUserRequest
{
    // **************
    // * OVERRIDDEN *
    // ************************************************************************
    // **************

    @Override
    public String getURL()
    {
        // The cast assumes mBaseInfoObj holds a P2PUserInfoObj; any other type throws
        // ClassCastException here.
        P2PUserInfoObj baseInfo = (P2PUserInfoObj) mBaseInfoObj;
        String urlPart = AppUtils.getFormattedString( R.string.p2p_user_url, baseInfo.getFIID(), baseInfo.getFICustomerId() );
        return EditTextUtils.concatUrl( new StringBuilder(), mStrBaseUrl, urlPart );
    }
    
}
