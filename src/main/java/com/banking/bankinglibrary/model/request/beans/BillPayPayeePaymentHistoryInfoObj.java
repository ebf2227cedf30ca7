/*
 * Request bean for a single payee's bill-pay payment history. Simple XML writes it as a
 * PaymentQuery root in the declared namespace, with the payee id nested at filter/payeeIdList/Id
 * and left out when null. The constructor fixes the request type and loading message. Parcelling
 * writes the inherited fields first and the payee id last, and reads them back in the same order.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Parcel;
import android.os.Parcelable;

import com.banking.bankinglibrary.R;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * strict = false lets reading skip XML elements that have no matching field.
 */
@Root(name = "PaymentQuery", strict = false)
@NamespaceList(
        {
                @Namespace(reference = "http://www.intuit.com/payment/cdm/v1")
        })
public class BillPayPayeePaymentHistoryInfoObj extends BillPayBaseInfoObj {

    /**
     * Unique ID for payee.
     */
    @Path("filter/payeeIdList")
    @Element(name = "Id", required = false)
    private String mPayeeId = null;

    /**
     * Default Constructor.
     */
    public BillPayPayeePaymentHistoryInfoObj() {
        super();
        // Every instance made this way carries the payee-history request type, whatever the caller
        // does next.
        setRequestType(BaseRequestCreator.REQUEST_BILL_PAY_PAYEE_HISTORY);
        setLoadingStatusMessageId(R.string.Please_wait);
    }

    /**
     * Returns a unique ID for the payee.
     *
     * @return a String for Payee ID.
     */
    public String getPayeeId() {
        return mPayeeId;
    }

    /**
     * Sets the Id of the Payee.
     *
     * @param id the payee ID
     */
    public void setPayeeId(String id) {
        this.mPayeeId = id;
    }

    // ----- Parceling methods ----- //
    public BillPayPayeePaymentHistoryInfoObj(Parcel p) {
        super(p);
        // Read after super(p) has consumed request id, type, message id and priority, which
        // matches the write order in writeToParcel.
        mPayeeId = p.readString();
    }

    // Parcelable looks up this static CREATOR to rebuild an instance of this exact subclass, with
    // its payee id.
    public static final Creator<BillPayPayeePaymentHistoryInfoObj> CREATOR = new Creator<BillPayPayeePaymentHistoryInfoObj>() {
        @Override
        public BillPayPayeePaymentHistoryInfoObj createFromParcel(Parcel p) {
            return new BillPayPayeePaymentHistoryInfoObj(p);
        }

        @Override
        public BillPayPayeePaymentHistoryInfoObj[] newArray(int size) {
            return new BillPayPayeePaymentHistoryInfoObj[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Written last, after BillPayBaseInfoObj has written request id, request type, message id
        // and priority.
        out.writeString(mPayeeId);
    }
}
