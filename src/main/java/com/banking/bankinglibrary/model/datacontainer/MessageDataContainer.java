package com.banking.bankinglibrary.model.datacontainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Root of a single XML "message" element; every field is optional and may be null.
 */
@Root(name = "message", strict = false)
public class MessageDataContainer extends BaseDataContainer {

    @Element(name = "id", required = false)
    private String mId;

    @Element(name = "renderType", required = false)
    private String mRenderType;

    @Element(name = "value", required = false)
    private String mValue;

    @Element(name = "messageLocation", required = false)
    private String mMessageLocation;

    /**
     * The rank is kept as the raw string and is not parsed into a number.
     */
    @Element(name = "rank", required = false)
    private String mRank;

    @Element(name = "fiid", required = false)
    private String mFiid;

    @Element(name = "endUser", required = false)
    private String mEndUser;

    public String getEndUser() {
        return mEndUser;
    }

    /**
     * Gets fiid.
     *
     * @return the fi id
     */
    public String getFiid() {
        return mFiid;
    }

    /**
     * Gets id.
     *
     * @return the id
     */
    public String getId() {
        return mId;
    }

    /**
     * Gets message location.
     *
     * @return the message location
     */
    public String getMessageLocation() {
        return mMessageLocation;
    }

    /**
     * Gets rank.
     *
     * @return the rank
     */
    public String getRank() {
        return mRank;
    }

    /**
     * Gets render type.
     *
     * @return the render type
     */
    public String getRenderType() {
        return mRenderType;
    }
    /**
     * Gets value.
     *
     * @return the value
     */
    public String getValue() {
        return mValue;
    }

    /**
     * Sets fiid.
     *
     * @param iMFiid the fiid
     */
    public void setFiid(String iMFiid) {
        mFiid = iMFiid;
    }

    /**
     * Sets id.
     *
     * @param iMId the id
     */
    public void setId(String iMId) {
        mId = iMId;
    }

    /**
     * Sets value.
     *
     * @param iValue the value
     */
    public void setValue(String iValue) {
        mValue = iValue;
    }

    /**
     * The label "P2PAccountDataContainer" is the text this method prints, even though it describes
     * a message.
     */
    @Override
    public String toString() {
        return new StringBuilder("P2PAccountDataContainer [")
                .append(super.toString())
                .append(", id=")
                .append(mId)
                .append(", renderType=")
                .append(mRenderType)
                .append(", value=")
                .append(mValue).
                append(", messageLocation=")
                .append(mMessageLocation)
                .append(", rank=")
                .append(mRank)
                .append(", fiid=")
                .append(mFiid)
                .append(", endUser=")
                .append(mEndUser)
                .append("]")
                .toString();
    }
}
