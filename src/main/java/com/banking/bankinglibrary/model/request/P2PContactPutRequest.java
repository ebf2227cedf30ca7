/*
 * Sends the same contact body, URL and parser as the POST variant, but switches the method to PUT.
 */
package com.banking.bankinglibrary.model.request;

public class P2PContactPutRequest extends P2PContactPostRequest {
    public  P2PContactPutRequest()
    {
        super();
        this.setMethodType(REQUEST_METHOD_PUT);
    }
}
