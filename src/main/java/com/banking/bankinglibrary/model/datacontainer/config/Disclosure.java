/*
 * Holds one disclosure record that Simple XML reads from and writes to namespaced XML; every
 * element is optional and unknown elements are skipped because the root is not strict. New records
 * come from the three-argument constructor, which stamps the creating user, while the copy
 * constructor duplicates an existing record field by field. A copy can then be passed through
 * setForUpdate and setStatus to stamp the updating user and date before it is sent back.
 * isAgreementRequired reads only the status field to decide whether the user still has to accept.
 */
package com.banking.bankinglibrary.model.datacontainer.config;

import com.banking.bankinglibrary.model.datacontainer.BaseDataContainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "Disclosure" , strict = false)
@Namespace (prefix = "ns9" , reference = "http://schema.intuit.com/domain/banking/fiCustomer/v2")
public class Disclosure extends BaseDataContainer {

  // Written as both the creating and the updating user for records built or updated through this
  // class.
  private static final String DISCLOSURE_ON_CMA = "CMA_APP";
  // Given to every element so that each child uses the same namespace as the root element.
  private static final String NS9 = "http://schema.intuit.com/domain/banking/fiCustomer/v2";

  @Element (name = "type", required = false)
  @Namespace (reference = NS9)
  private String mType;

  @Element (name = "status", required = false)
  @Namespace (reference = NS9)
  private String mStatus;

  @Element (name = "url", required = false)
  @Namespace (reference = NS9)
  private String mUrl;

  @Element (name = "fiId", required = false)
  @Namespace (reference = NS9)
  private String mFIID;

  @Element (name = "disclosureId", required = false)
  @Namespace (reference = NS9)
  private String mDisclosureId;

  @Element (name = "productUserGuid", required = false)
  @Namespace (reference = NS9)
  private String mProductUserGuid;

  @Element(name = "updateUser", required = false)
  @Namespace(reference = NS9)
  private String mUpdateUser;

  @Element(name = "createUser", required = false)
  @Namespace(reference = NS9)
  private String mCreateUser;

  @Element(name = "createDate", required = false)
  @Namespace(reference = NS9)
  private String mCreateDate;

  @Element(name = "updateDate", required = false)
  @Namespace(reference = NS9)
  private String mUpdateDate;

  @Element(name = "acceptedDateTime", required = false)
  @Namespace(reference = NS9)
  private String mAcceptedDateTime;

  @Element(name = "rejectedDateTime", required = false)
  @Namespace(reference = NS9)
  private String mRejectedDateTime;

  // Leaves every field null, so values come only from parsing or from the setters below.
  public Disclosure() {
  }

  public String getAcceptedDateTime() {

    return mAcceptedDateTime;
  }

  public String getCreateDate() {

    return mCreateDate;
  }

  public String getCreateUser() {

    return mCreateUser;
  }

  public String getDisclosureId() {

    return mDisclosureId;
  }

  public String getFIID() {

    return mFIID;
  }

  public String getProductUserGuid() {

    return mProductUserGuid;
  }

  public String getRejectedDateTime() {

    return mRejectedDateTime;
  }

  public String getStatus() {

    return mStatus;
  }

  public String getType() {

    return mType;
  }

  public String getUpdateDate() {

    return mUpdateDate;
  }

  public String getUpdateUser() {

    return mUpdateUser;
  }

  public String getUrl() {

    return mUrl;
  }

  // Stamps the update date and user and nulls both decision times, so an updated copy carries
  // neither the earlier accepted nor the earlier rejected time; call setStatus separately to
  // record the new decision.
  public void setForUpdate(String updateDate){
    mUpdateDate = updateDate;
    mUpdateUser = DISCLOSURE_ON_CMA;

    mAcceptedDateTime = null;
    mRejectedDateTime = null;
  }

  public void setStatus(String status){
    mStatus = status;
  }

  // Still to be agreed to: the status is not "Y", the value an acceptance sends back.
  public boolean isAgreementRequired() {
    // A null status also counts as required, because equalsIgnoreCase(null) is false; "y" and "Y"
    // both count as agreed.
    return !"Y".equalsIgnoreCase(mStatus);
  }

  // Builds a record not yet on the server: id, status, url and dates stay null and only the
  // creating user is stamped.
  public Disclosure(String type, String fiId, String guid) {

    mType = type;
    mFIID = fiId;
    mProductUserGuid = guid;
    mCreateUser = DISCLOSURE_ON_CMA;
  }

  // Copies all twelve fields through the getters; the values are Strings, so sharing them leaves
  // the copy independent of later changes to the source.
  public Disclosure(Disclosure disclosureToClone){
    mType = disclosureToClone.getType();
    mStatus = disclosureToClone.getStatus();
    mUrl = disclosureToClone.getUrl();
    mFIID = disclosureToClone.getFIID();
    mDisclosureId = disclosureToClone.getDisclosureId();
    mProductUserGuid = disclosureToClone.getProductUserGuid();
    mUpdateUser = disclosureToClone.getUpdateUser();
    mCreateUser = disclosureToClone.getCreateUser();
    mCreateDate = disclosureToClone.getCreateDate();
    mUpdateDate = disclosureToClone.getUpdateDate();
    mAcceptedDateTime = disclosureToClone.getAcceptedDateTime();
    mRejectedDateTime = disclosureToClone.getRejectedDateTime();

  }

}
