/*
 * Cancel-payment request that reuses the whole payment bean and its XML mapping, changing only the
 * request type and where the payment id comes from. setData first lets P2PPaymentPostInfoObj read
 * every payment key, then overwrites the payment id with the value under this class's key.
 */
package com.banking.bankinglibrary.model.request.beans;

import android.os.Bundle;

import com.banking.bankinglibrary.R;

import app.banking.helpers2.AppUtils;

import com.banking.bankinglibrary.model.request.BaseRequestCreator;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "P2PPayment", strict = false)
@Namespace(reference = "http://www.intuit.com/p2p/cdm/v1")
public class P2PPaymentCancelInfoObj extends P2PPaymentPostInfoObj
{
   public static final String P2P_KEY_PAYMENT_CANCEL_ID                = "p2p_key_contact_id";

   public P2PPaymentCancelInfoObj()
   {
      super();
      setRequestType(BaseRequestCreator.REQUEST_P2P_CANCEL_PAYMENT);
      setLoadingStatusMessageId(R.string.Please_wait);
   }

   @Override
   public void setData(Bundle data)
   {
      super.setData(data);
      // Runs after super.setData, so this id replaces whatever the parent set. If the key is
      // missing, the id becomes null instead of the default "0".
      setPaymentID(data.getString(P2P_KEY_PAYMENT_CANCEL_ID));
      AppUtils.logMessage("debug", "CS DEBUG test :" + getPaymentID());
   }
}
