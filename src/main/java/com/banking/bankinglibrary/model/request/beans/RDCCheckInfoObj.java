/*
 * Front check image request. The caller fills in the session, account, amount and image data, and
 * Simple XML writes the annotated fields as elements of Check. The fields without an annotation,
 * the session id and the capture flag, stay with the object and are not part of the XML. Only the
 * session id, the account id and the capture flag have getters; the rest are read only through
 * serialization.
 */
package com.banking.bankinglibrary.model.request.beans;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Sends the front check image for evaluation (1016); serialized as the XML body. The deposit
 * request (RDCDepositCheckInfoObj) adds to it.
 */
@Root(name = "Check", strict = false)
public class RDCCheckInfoObj extends BaseInfoObj {

    /**
     * Has no annotation, so it is not written into the Check body; callers read it through
     * getRDCSessionId.
     */
    private String mRDCSessionId;
    @Element(name = "accountId", required = false)
    private String mAccountId;
    /**
     * Separate from accountId; each is written as its own element when it is set.
     */
    @Element(name = "accountValue", required = false)
    private String mRDCAccountValue;
    @Element(name = "amount", required = false)
    private String mAmount;
    /**
     * The image elements are optional, so one left null is omitted from the XML rather than
     * written empty.
     */
    @Element(name = "imageData", required = false)
    private String mImageData;
    @Element(name = "additionalImageData", required = false)
    private String mAdditionalImageData;
    @Element(name = "imageGenerator", required = false)
    private String mImageGenerator;
    @Element(name = "imageGeneratorVersion", required = false)
    private String mImageGeneratorVersion;
    // Whether the image came from the Vertifi capture; kept with the request, not sent.
    private boolean mIsVertify;

    public RDCCheckInfoObj() {
        super();
        setRequestType(BaseRequestCreator.REQUEST_RDC_FRONT_IMAGE_PROCESS);
    }

    public String getRDCSessionId() {
        return mRDCSessionId;
    }

    public void setRDCSessionId(String value) {
        this.mRDCSessionId = value;
    }

    public String getAccountId() {
        return mAccountId;
    }

    public void setAccountId(String value) {
        this.mAccountId = value;
    }

    public void setRDCAccountValue(String value) {
        this.mRDCAccountValue = value;
    }

    public void setAmount(String value) {
        this.mAmount = value;
    }

    public void setImageData(String value) {
        this.mImageData = value;
    }

    public void setAdditionalImageData(String value) {
        this.mAdditionalImageData = value;
    }

    public void setImageGenerator(String value) {
        this.mImageGenerator = value;
    }

    public void setImageGeneratorVersion(String value) {
        this.mImageGeneratorVersion = value;
    }

    public boolean isVertify() {
        return mIsVertify;
    }

    public void setIsVertify(boolean value) {
        this.mIsVertify = value;
    }
}
