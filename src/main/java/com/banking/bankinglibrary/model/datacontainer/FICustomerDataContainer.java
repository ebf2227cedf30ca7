/*
 * Binds an FICustomer XML element into a customer profile that is exposed only through getters.
 * The profile holds an optional person, name and segment id, channel infos and disclosures nested
 * under their wrapper elements, and two required strings for customer type and user type. The one
 * derived answer, whether a disclosure must be shown, reads only the first channel entry.
 */
package com.banking.bankinglibrary.model.datacontainer;

import com.banking.bankinglibrary.model.datacontainer.common.Person;
import com.banking.bankinglibrary.model.datacontainer.config.ChannelInfo;
import com.banking.bankinglibrary.model.datacontainer.config.Disclosure;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "FICustomer", strict = false)
public class FICustomerDataContainer extends BaseDataContainer {

    @Element(name = "person", required = false)
    private Person mPerson = null;

    @ElementList(entry = "channelInfo", inline = true, required = false)
    @Path("channelInfos")
    private List<ChannelInfo> mChannelInfos = new ArrayList<>();

    @ElementList(entry = "disclosure", inline = true, required = false)
    @Path("disclosures")
    private List<Disclosure> mDisclosures = new ArrayList<>();

    /**
     * Marked required, so Simple XML fails the whole parse when diCustomerType is missing;
     * userType below follows the same rule.
     */
    @Element(name = "diCustomerType", required = true)
    private String mDICustomerType;

    @Element(name = "segmentId", required = false)
    @Path("segment")
    private String mSegmentId;

    @Element(name = "userType", required = true)
    private String mUserType;

    @Element(name = "name", required = false)
    private String mName;

    public String getName() {
        return mName;
    }

    public List<ChannelInfo> getChannelInfos() {
        return mChannelInfos;
    }
    public String getDICustomerType() {
        return mDICustomerType;
    }

    public List<Disclosure> getDisclosures() {
        return mDisclosures;
    }

    public String getEmailAddress() {
        // Returns an empty string rather than null when no person element was present.
        return mPerson != null ? mPerson.getEmailAddress() : "";
    }
    public Person getPerson() {
        return mPerson;
    }

    public String getSegmentId() {
        return mSegmentId;
    }

    public String getUserType() {
        return mUserType;
    }

    /**
     * Whether the first channel's user still has to accept a disclosure
     * or a secondary disclosure.
     *
     * @return true if a disclosure must be shown
     */
    public boolean isShowSecondaryDisclosure() {
        // The checks short-circuit in order, so an empty list, a null first entry or a null user
        // status yields false before any flag is read.
        return !mChannelInfos.isEmpty()
                && mChannelInfos.get(0) != null
                && mChannelInfos.get(0).getUserStatus() != null
                && (mChannelInfos.get(0).getUserStatus().isNeedsToAcceptDisclosure()
                || mChannelInfos.get(0).getUserStatus().isNeedsToAcceptSecondaryDisclosure());
    }
}
