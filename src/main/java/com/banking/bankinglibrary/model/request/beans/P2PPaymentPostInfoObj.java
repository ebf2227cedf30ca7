/*
 * Builds the XML body of a P2P payment, mapped with Simple XML annotations. setData reads the
 * amount, source account, message, second-factor token, transfer speed and token type from a
 * Bundle, and wraps the amount and ids in the nested Amount and Identifier element classes. The
 * recipient token id goes into phoneToken or emailToken depending on the token type. Fields
 * without @Element, such as the token type and customer id, stay on the object but are not
 * written. P2PPaymentCancelInfoObj calls this setData and then replaces the payment id.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Bundle;
import android.text.TextUtils;

import com.banking.bankinglibrary.R;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PCurrencyCodeEnum;
import com.banking.bankinglibrary.model.datacontainer.p2p.P2PTransferSpeedEnum;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "P2PPayment", strict = false)
@Namespace(reference = "http://www.intuit.com/p2p/cdm/v1")
public class P2PPaymentPostInfoObj extends P2PBaseInfoObj
{
   /**
    * Bundle keys read by setData. Amount, account id, message, second-factor token and token id
    * are strings; transfer speed and token type are stored as Serializable enums.
    */
   public static final String P2P_KEY_PAYMENT_AMOUNT                   = "p2p_key_payment_amount";
   public static final String P2P_KEY_PAYMENT_FROMACCOUNTID            = "p2p_key_payment_fromaccountid";
   public static final String P2P_KEY_PAYMENT_TOKENID                  = "p2p_key_payment_tokenid";
   public static final String P2P_KEY_PAYMENT_MESSAGE                  = "p2p_key_payment_message";
   public static final String P2P_KEY_PAYMENT_SECONDFACTORTOKEN        = "p2p_key_payment_secondfactortoken";
   public static final String P2P_KEY_PAYMENT_TRANSFERSPEED            = "p2p_key_payment_transferspeed";
   public static final String P2P_KEY_PAYMENT_TOKENTYPE                = "p2p_key_payment_tokentype";

   
   /**
    * setData in this class reads none of these keys.
    */
   public static final String P2P_KEY_OOB_TRNX_ID = "p2p_key_oob_trnx_id";
   public static final String P2P_KEY_OOB_HANDLE_ID = "p2p_key_oob_handle_id";
   public static final String P2P_KEY_OOB_PAYMENT_ID = "p2p_key_oob_payment_id";
   
   public String getFICustomerId() {
		return mFICustomerId;
	}

	public void setFICustomerId(String fi_customer_id) {
		this.mFICustomerId = fi_customer_id;
	}

	@Root(strict = false)
   public static class Amount
   {
      @Element(name = "amount", required = false)
      private String mAmount;
      @Element(name = "currencyCode", required = false)
      private P2PCurrencyCodeEnum mCurrencyCode = P2PCurrencyCodeEnum.USD;

      public Amount(@Element(name = "amount") String amount)
      {
         mAmount = amount;
      }
   }


   /**
    * Wraps a single id element. It is used for the source account and for both kinds of recipient
    * token.
    */
   @Root(strict = false)
   public static class Identifier
   {
      @Element(name = "id", required = false)
      private String mId;

      public Identifier(@Element(name = "id") String id)
      {
         mId = id;
      }
   }


   /**
    * Required in the XML. It defaults to "0" so a new payment still writes an id.
    */
   @Element(name = "id")
   private String mPaymentID = "0";
   @Element(name = "amount", required = false)
   private Amount mAmount;
   @Element(name = "fromAccount", required = false)
   private Identifier mFromAccountId;
   @Element(name = "phoneToken", required = false)
   private Identifier mPhoneToken;
   @Element(name = "emailToken", required = false)
   private Identifier mEmailToken;
   /**
    * Both this element and secondFactorToken are required, so setData turns missing Bundle values
    * into empty strings instead of null.
    */
   @Element(name = "messageText")
   private String mPaymentMessage;
   @Element(name = "secondFactorToken")
   private String mSecondFactorToken;
   @Element(name = "transferSpeed", required = false)
   private P2PTransferSpeedEnum mTransferSpeed;
   /**
    * Not mapped to XML. It only decides which token element setData fills.
    */
   private P2PContactTokenTypeEnum mContactTokenType;
   
   private String mFICustomerId;

   public String getPaymentID() {
	return mPaymentID;
}


public void setPaymentID(String paymentID) {
	this.mPaymentID = paymentID;
}


public P2PPaymentPostInfoObj()
   {
      super();
      setRequestType(BaseRequestCreator.REQUEST_P2P_POST_PAYMENT);
      setLoadingStatusMessageId(R.string.Please_wait);
   }

   @Override
   public void setData(Bundle data)
   {
      super.setData(data);

      String paymentInfo = data.getString(P2P_KEY_PAYMENT_AMOUNT);
      // A missing or empty amount leaves mAmount as it was, which is null on a fresh object, so
      // the optional amount element is left out.
      if ( ! TextUtils.isEmpty(paymentInfo) )
      {
         mAmount = new Amount(paymentInfo);
      }

      paymentInfo = data.getString(P2P_KEY_PAYMENT_FROMACCOUNTID);
      if ( ! TextUtils.isEmpty(paymentInfo) )
      {
         mFromAccountId = new Identifier(paymentInfo);
      }

      paymentInfo = data.getString(P2P_KEY_PAYMENT_MESSAGE);
      if ( null == paymentInfo )
      {
         paymentInfo = "";
      }
      mPaymentMessage = paymentInfo;

      paymentInfo = data.getString(P2P_KEY_PAYMENT_SECONDFACTORTOKEN);
      if ( null == paymentInfo )
      {
         paymentInfo = "";
      }
      mSecondFactorToken = paymentInfo;
      
      // Both values must be stored as these exact enum types, or the cast throws. A missing
      // transfer speed stays null and is optional in the XML.
      mTransferSpeed = (P2PTransferSpeedEnum) data.getSerializable(P2P_KEY_PAYMENT_TRANSFERSPEED);
      mContactTokenType = (P2PContactTokenTypeEnum) data.getSerializable(P2P_KEY_PAYMENT_TOKENTYPE);
      if ( null != mContactTokenType )
      {
         // For ACCOUNT_TOKEN or any other type, neither token element is set. A missing token id
         // key produces an Identifier with a null id, which is allowed because that id is
         // optional.
         switch (mContactTokenType)
         {
            case PHONE_TOKEN:
               mPhoneToken = new Identifier(data.getString(P2P_KEY_PAYMENT_TOKENID));
               break;

            case EMAIL_TOKEN:
               mEmailToken = new Identifier(data.getString(P2P_KEY_PAYMENT_TOKENID));
               break;

         }
      }
   }
}
