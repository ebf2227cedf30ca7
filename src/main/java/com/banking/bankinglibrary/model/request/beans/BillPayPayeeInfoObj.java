package com.banking.bankinglibrary.model.request.beans;

/**
 * One bill pay payee: get (1083) or delete (1078), with the request method type
 * (BaseRequestCreator.REQUEST_METHOD_*).
 */
public class BillPayPayeeInfoObj extends BillPayBaseInfoObj {

    private int mRequestMethodType;
    private String mPayeeId;

    /**
     * Request type and method type are separate arguments, so the caller keeps them consistent,
     * for example 1078 with the delete method constant.
     */
    public BillPayPayeeInfoObj(int requestType, int methodType, String payeeId) {
        super();
        setRequestType(requestType);
        mRequestMethodType = methodType;
        mPayeeId = payeeId;
    }

    public int getRequestMethodType() {
        return mRequestMethodType;
    }

    public String getPayeeId() {
        return mPayeeId;
    }
}
