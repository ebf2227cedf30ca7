/*
 * Builds the XML body of a request to schedule a bill payment, using Simple XML annotations in one
 * default namespace. Both constructors set the funding account, payee, amount and date, and the
 * longer one also sets a memo and bill id. Each constructor tags the object with the
 * schedule-payment request type and a loading message. Address, delivery method, payment id, phone
 * number and revision are set afterwards through setters. Every element is optional, so any field
 * left null is simply left out of the XML.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.common.Address;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Namespace(reference="http://www.vendor.example/payment/cdm/v1")
@Root(name = "Payment", strict = false)
public class SchedulePaymentInfoObj extends BillPayBaseInfoObj {
    @Element(name = "amount", required = false)
    @Path("amount")
    private String mAmount;
    @Element(name = "date", required = false)
    private String mPaymentDate;
    @Element(name = "payeeId", required = false)
    private String mPayeeIdentifier;
    @Element(name = "accountId", required = false)
    private String mFundingAcctIdentifier;
    @Element(name = "memo", required = false)
    private String mMemo;
    @Element(name = "billId", required = false)
    private String mBillId;
    @Element(name = "address", required = false)
    private Address mAddress = null;
    @Element(name = "deliveryMethod", required = false)
    private String mDeliveryMethod;
    @Element(name = "id", required = false)
    private String mPaymentId;
    @Element(name = "phoneNumber", required = false)
    private PhoneNumber mPhoneNumber = null;
    @Element(name = "revision", required = false)
    private String mRevision;

    /**
     * Delegates to the six-argument constructor with a null memo and bill id, so neither element
     * is written.
     */
    public SchedulePaymentInfoObj(String fromId, String payeeId, String amount, String scheduleDate) {
        this(fromId, payeeId, amount, scheduleDate, null, null);
    }

    public String getPaymentId() {
        return mPaymentId;
    }

    public void setAddress(Address address) {
        this.mAddress = address;
    }

    public void setDeliveryMethod(String deliveryMethod) {
        this.mDeliveryMethod = deliveryMethod;
    }

    public void setPaymentId(String paymentId) {
        this.mPaymentId = paymentId;
    }

    public void setPhoneNumber(PhoneNumber phoneNumber) {
        this.mPhoneNumber = phoneNumber;
    }

    public void setRevision(String revision) {
        this.mRevision = revision;
    }

    /**
     * Parameter order differs from the fields: fromId is the funding account and scheduleDate
     * becomes the date element.
     */
    public SchedulePaymentInfoObj(String fromId, String payeeId, String amount, String scheduleDate,
                                  String memo, String billid) {
        mAmount = amount;
        mPaymentDate = scheduleDate;
        mPayeeIdentifier = payeeId;
        mFundingAcctIdentifier = fromId;
        mMemo = memo;
        mBillId = billid;
        setRequestType(BaseRequestCreator.REQUEST_SCHEDULE_PAYMENT);
        setLoadingStatusMessageId(R.string.Loading_Scheduling_Bill_Payment);
    }

    /**
     * Nested phone element with a type and a number; the type always serializes as the name of a
     * PhoneNumberType constant unless the XML reader overwrites it.
     */
    public static class PhoneNumber {
        @Element(name = "type", required = false)
        private String mType = PhoneNumberType.WORK.name();
        @Element(name = "number", required = false)
        private String mNumber;

        public void setNumber(String number) {
            this.mNumber = number;
        }

        public PhoneNumber() {
        }

        public enum PhoneNumberType {
            WORK, HOME, MOBILE
        }
    }
}
