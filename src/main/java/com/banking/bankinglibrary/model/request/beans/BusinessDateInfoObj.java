/*
 * Builds the business dates query for one payee over a start and end date. The three values are
 * fixed at construction, since there are no setters, and Simple XML writes them as payeeId,
 * startDate and endDate inside a BusinessDateQuery element.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Business dates of a payee between two dates (1031); serialized as the XML body.
 */
@Root(name = "BusinessDateQuery", strict = false)
public class BusinessDateInfoObj extends BillPayBaseInfoObj {

    /**
     * The elements are optional, so a null value is left out of the written XML instead of failing
     * serialization.
     */
    @Element(name = "payeeId", required = false)
    private String mPayeeId;
    @Element(name = "startDate", required = false)
    private String mStartDate;
    @Element(name = "endDate", required = false)
    private String mEndDate;

    public BusinessDateInfoObj(String payeeId, String startDate, String endDate) {
        super();
        setRequestType(BaseRequestCreator.REQUEST_BILLPAY_BUSINESS_DATES);
        mPayeeId = payeeId;
        mStartDate = startDate;
        mEndDate = endDate;
    }
}
