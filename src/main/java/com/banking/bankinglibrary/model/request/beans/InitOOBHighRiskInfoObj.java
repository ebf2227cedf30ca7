package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Model object used as the request param for high risk initOOB requests.
 */

@Root(name = "AuthToken", strict = false)
public class InitOOBHighRiskInfoObj extends InitOOBwithDestInfoObj {

    /**
     * Initialized from the fiid resource, with normalizeDiPrefix applied, when the object is
     * created.
     */
    @Element(name = "fiid")
    private String mFiid = AppUtils.normalizeDiPrefix(AppUtils.getString(R.string.fiid));

    /**
     * Payment and transaction IDs have no XML annotation, so they are not serialized into the
     * AuthToken XML.
     */
    private String mPaymentId;

    private String mTrnxId;

    /**
     * Optional element; while unset, getFICustomerId returns "" instead of null.
     */
    @Element(name = "fiCustomerId", required = false)
    private FiCustomerId mCustomerId;

    @Element(name = "requestChannel")
    private String mRequestChannel = "MOBILE_APP";

    /**
     * Constructor
     */
    public InitOOBHighRiskInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_INIT_OOB_HIGH_RISK);
    }

    /**
     * Returns the Financial Institution Customer ID.
     *
     * @return String customer ID
     */
    public String getFICustomerId() {
        return (mCustomerId != null) ? mCustomerId.getId() : "";
    }

    /**
     * Gets the payment ID of the current payment in question.
     *
     * @return String payment ID
     */
    public String getPaymentId() {
        return mPaymentId;
    }

    /**
     * Gets transaction Id
     *
     * @return String transaction ID
     */
    public String getTrnxId() {
        return mTrnxId;
    }

    /**
     * Sets the FI customer ID.
     */
    public void setFICustomerId(String customerId) {
        mCustomerId = new FiCustomerId(customerId);
    }

    /**
     * Sets the payment ID.
     */
    public void setPaymentId(String paymentId) {
        mPaymentId = paymentId;
    }

    /**
     * Sets the transaction ID.
     */
    public void setTrnxId(String trnxId) {
        mTrnxId = trnxId;
    }

    /**
     * ID tag for xml attribute
     */
    public static class FiCustomerId {
        /**
         * Serialized with type="GUID" as an attribute and the ID as the element text.
         */
        public FiCustomerId(String id) {
            mId = id;
        }

        private String mId;

        @Attribute(name = "type")
        private String mType = "GUID";

        @Text
        public String getId() {
            return mId;
        }
    }
}
