/*
 * Turns a Bundle describing a P2P contact into the P2PContactDataContainer that the post-contact
 * request carries. setData copies the name fields and builds an address only when the first
 * address line is present. It then walks the parcelable token array and routes each
 * P2PContactEntry by its type to makePhoneToken, makeEmailToken or makeAccountToken, adding each
 * result to the container. The default-token key and its type key decide which token gets the
 * default flag, and phone numbers are normalized on both sides before they are compared.
 * getContact returns null until setData has run.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAccountToken;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PAddress;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactEntry;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PEmailToken;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PEmailTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPhoneToken;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PPhoneTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTokenStatusEnum;

import app.push.FcmUtils;
import com.banking.bankinglibrary.model.request.BaseRequestCreator;

public class P2PContactPostInfoObj extends P2PBaseInfoObj
{
   /**
    * Bundle keys read by setData. Whoever fills the Bundle must use these same constants, or the
    * values read back as null.
    */
   public static final String P2P_KEY_CONTACT_ID              = "p2p_key_contact_id";
   public static final String P2P_KEY_CONTACT_FIRSTNAME       = "p2p_key_contact_firstname";
   public static final String P2P_KEY_CONTACT_LASTNAME        = "p2p_key_contact_lastname";
   public static final String P2P_KEY_CONTACT_NICKNAME        = "p2p_key_contact_nickname";
   public static final String P2P_KEY_CONTACT_ADDRESS1        = "p2p_key_contact_address1";
   public static final String P2P_KEY_CONTACT_ADDRESS2        = "p2p_key_contact_address2";
   public static final String P2P_KEY_CONTACT_ADDRESS3        = "p2p_key_contact_address3";
   public static final String P2P_KEY_CONTACT_CITY            = "p2p_key_contact_city";
   public static final String P2P_KEY_CONTACT_STATE           = "p2p_key_contact_state";
   public static final String P2P_KEY_CONTACT_POSTALCODE      = "p2p_key_contact_postalcode";
   /**
    * The value under this key must be a Parcelable array whose elements are P2PContactEntry
    * objects.
    */
   public static final String P2P_KEY_CONTACT_TOKENS          = "p2p_key_contact_tokens";
   public static final String P2P_KEY_CONTACT_DEFAULT_TOKEN   = "p2p_key_contact_default_token";
   /**
    * The value is a string that P2PContactTokenTypeEnum.fromValue turns into a token type. It
    * decides whether phone tokens can be matched against the default token.
    */
   public static final String P2P_KEY_CONTACT_DEFAULT_TOKEN_TYPE = "p2p_key_contact_default_token_type";
   
   /**
    * Rebuilt from scratch on every setData call, so an earlier contact is replaced rather than
    * merged.
    */
   private P2PContactDataContainer mContact;
   
   
   /**
    * setData never fills this field. It changes only through setFICustomerId or by direct access,
    * since the field is public.
    */
   public String mFICustomerId;
   public String getFICustomerId() {
	return mFICustomerId;
   }

   public void setFICustomerId(String fICustomerId) {
	    mFICustomerId = fICustomerId;
   }


   /**
    * Tags the bean with the post-contact request type and the generic wait message shown while the
    * request runs.
    */
   public P2PContactPostInfoObj()
   {
      super();
      setRequestType(BaseRequestCreator.REQUEST_P2P_POST_CONTACT);
      setLoadingStatusMessageId(R.string.Please_wait);
   }
   
   
   public P2PContactDataContainer getContact()
   {
      return mContact;
   }
   
   
   /**
    * The raw token text becomes the account number, and the extended info becomes the routing
    * number. The token is the default only when its text exactly equals defaultContactToken. That
    * argument must not be null, because equals is called on it; setData passes an empty string
    * when no default was supplied.
    */
   public static P2PAccountToken makeAccountToken(P2PContactEntry contactEntry, String defaultContactToken)
   {
      String contactToken = contactEntry.getContactTokenInfo();

      P2PAccountToken tokenEntry = new P2PAccountToken();
      tokenEntry.setId(contactEntry.getContactTokenId());
      tokenEntry.setDefault(defaultContactToken.equals(contactToken));
      tokenEntry.setAccountNumber(contactToken);
      tokenEntry.setRoutingNumber(contactEntry.getExtendedContactTokenInfo());
      tokenEntry.setStatus(P2PTokenStatusEnum.STATUS);

      return tokenEntry;
   }
   
   
   /**
    * Uses the same exact, case-sensitive match as account tokens and maps it to the email type.
    * For example, with default token A and entries A and B, A becomes PRIMARY and default, and B
    * becomes SECONDARY.
    */
   public static P2PEmailToken makeEmailToken(P2PContactEntry contactEntry, String defaultContactToken)
   {
      String contactToken = contactEntry.getContactTokenInfo();

      P2PEmailToken tokenEntry = new P2PEmailToken();
      tokenEntry.setId(contactEntry.getContactTokenId());
      tokenEntry.setDefault(defaultContactToken.equals(contactToken));
      tokenEntry.setEmail(contactToken);
      tokenEntry.setStatus(P2PTokenStatusEnum.STATUS);
      if (defaultContactToken.equals(contactToken))
      {
         tokenEntry.setType(P2PEmailTypeEnum.PRIMARY);
      }
      else
      {
         tokenEntry.setType(P2PEmailTypeEnum.SECONDARY);
      }
      return tokenEntry;
   }
   
   
   /**
    * The token is normalized before it is stored and before it is compared, so defaultContactToken
    * must already be normalized; setData does this before calling. The phone type is always
    * MOBILE, whatever the entry holds.
    */
   public static P2PPhoneToken makePhoneToken(P2PContactEntry contactEntry, String defaultContactToken)
   {
      String contactToken = FcmUtils.normalizePhone(contactEntry.getContactTokenInfo());

      P2PPhoneToken tokenEntry = new P2PPhoneToken();
      tokenEntry.setId(contactEntry.getContactTokenId());
      tokenEntry.setDefault(defaultContactToken.equals(contactToken));
      tokenEntry.setPhoneNumber(contactToken);
      tokenEntry.setStatus(P2PTokenStatusEnum.STATUS);
      tokenEntry.setType(P2PPhoneTypeEnum.MOBILE);

      return tokenEntry;
   }


   @Override
   public void setData(Bundle data)
   {
      // Lets the base class read its own keys from the same Bundle before the contact fields are
      // read.
      super.setData(data);

      mContact = new P2PContactDataContainer();
      mContact.setId(data.getString(P2P_KEY_CONTACT_ID));
      mContact.setFirstName(data.getString(P2P_KEY_CONTACT_FIRSTNAME));
      mContact.setLastName(data.getString(P2P_KEY_CONTACT_LASTNAME));
      mContact.setNickname(data.getString(P2P_KEY_CONTACT_NICKNAME));

      // Only the first address line decides whether an address exists. The other lines, city,
      // state and postal code may still be null inside it.
      if ( null != data.getString(P2P_KEY_CONTACT_ADDRESS1) )
      {
         P2PAddress address = new P2PAddress();
         address.setAddress1(data.getString(P2P_KEY_CONTACT_ADDRESS1));
         address.setAddress2(data.getString(P2P_KEY_CONTACT_ADDRESS2));
         address.setAddress3(data.getString(P2P_KEY_CONTACT_ADDRESS3));
         address.setCity(data.getString(P2P_KEY_CONTACT_CITY));
         address.setState(data.getString(P2P_KEY_CONTACT_STATE));
         address.setPostalCode(data.getString(P2P_KEY_CONTACT_POSTALCODE));
         mContact.setAddress(address);
      }

      String defaultContactToken = data.getString(P2P_KEY_CONTACT_DEFAULT_TOKEN);
      // Phone tokens only match the default when the default is of phone type
      String defaultPhoneToken = "";
      // A missing default becomes an empty string, so the equals calls inside the make methods
      // never run on null.
      if (defaultContactToken == null)
      {
         defaultContactToken = "";
      }

      String defaultTokenTypeValue = data.getString(P2P_KEY_CONTACT_DEFAULT_TOKEN_TYPE);
      P2PContactTokenTypeEnum defaultContactTokenType = null;
      // A missing or empty type value leaves the type null. In that case no phone token can match
      // a non-empty default.
      if ( ! TextUtils.isEmpty(defaultTokenTypeValue) )
      {
         defaultContactTokenType = P2PContactTokenTypeEnum.fromValue(defaultTokenTypeValue);
      }

      // Only a phone-type default is normalized and offered to phone entries. Otherwise phone
      // entries are compared against the empty string, so one is marked default only if its
      // normalized value is also empty. Email and account entries always compare against the raw
      // default, whatever its type.
      if ( P2PContactTokenTypeEnum.PHONE_TOKEN == defaultContactTokenType )
      {
         defaultPhoneToken = FcmUtils.normalizePhone(defaultContactToken);
      }

      // The array must be present and every element must be a P2PContactEntry. Its length is read
      // directly, and each element is cast without a check.
      Parcelable[] mTokenParcelables = data.getParcelableArray(P2P_KEY_CONTACT_TOKENS);
      int tokenParcelablesCount = mTokenParcelables.length;
      for ( int i = 0; i < tokenParcelablesCount; i++ )
      {
         P2PContactEntry contactEntry = (P2PContactEntry) mTokenParcelables[i];
         // Entries whose type is not one of the three cases below are skipped, so they never reach
         // the contact.
         switch (contactEntry.getType())
         {
            case PHONE_TOKEN:
               mContact.addPhoneToken(makePhoneToken(contactEntry, defaultPhoneToken));
               break;

            case EMAIL_TOKEN:
               mContact.addEmailToken(makeEmailToken(contactEntry, defaultContactToken));
               break;

            case ACCOUNT_TOKEN:
               mContact.addAccountToken(makeAccountToken(contactEntry, defaultContactToken));
               break;

         }
      }
   }

}
