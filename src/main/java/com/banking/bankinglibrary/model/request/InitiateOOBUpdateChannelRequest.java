/*
 * Uses the same POST and URL as InitiateOOBRequest, but the body serializes an
 * InitOOBwithNewDestInfoObj, which the caller must store instead.
 */
package com.banking.bankinglibrary.model.request;

import com.banking.bankinglibrary.model.request.beans.InitOOBwithNewDestInfoObj;

public class InitiateOOBUpdateChannelRequest extends InitiateOOBRequest{

    @Override
    public String getRequestBody() throws Exception {
        InitOOBwithNewDestInfoObj info = (InitOOBwithNewDestInfoObj)mBaseInfoObj;
        return serialize(info);
    }

}
