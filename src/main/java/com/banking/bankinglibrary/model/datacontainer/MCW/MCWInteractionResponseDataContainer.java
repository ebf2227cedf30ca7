/*
 * Models the InteractionResponse XML message, which may carry an amountDispensed element, an error
 * element, or neither. parseXmlInteractionResponse reads text into an instance through a shared
 * Persister, and serializeInitiateInteraction writes an instance back to XML. The dispensed amount
 * reuses the Amount type of the initiate message, and the nested ATMError type holds an error code
 * attribute and the message text.
 */
package com.banking.bankinglibrary.model.datacontainer.MCW;

import android.util.Log;

import j.e.j.x.errors.StringOutputStream;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.Text;
import org.simpleframework.xml.core.Persister;

/**
 * Manage the response of an interaction
 * <p/>
 */
@Root(name = "InteractionResponse", strict = false)
@NamespaceList({
        @Namespace(reference = "http://schema.banking.example/mcw-di/v1")
})
@Order(elements = {"amountDispensed", "error"})
public class MCWInteractionResponseDataContainer {

    private static Serializer sSerializer = new Persister();

    // Left null when the response has no amountDispensed element; the amount getters then fall
    // back to 0 and null.
    @Element(name = "amountDispensed", required = false)
    private MCWInitiateInteractionDataContainer.Amount mAmount = null;

    @Element(name = "error", required = false)
    private ATMError mError = null;

    public MCWInteractionResponseDataContainer() {
    }

    /**
     * Parses the Xml into a container
     *
     * @param xmlContent - actual data be passed
     * @return {@link MCWInteractionResponseDataContainer} object
     */
    public static MCWInteractionResponseDataContainer parseXmlInteractionResponse(String xmlContent) throws Exception {
        // Logs and rethrows, leaving error handling to the caller.
        try {
            return sSerializer.read(MCWInteractionResponseDataContainer.class, xmlContent);
        } catch (Exception e) {
            Log.e("parseXmlInteractionResponse", "Failed to parse the response: " + e);
            throw e;
        }
    }

    public static String serializeInitiateInteraction(MCWInteractionResponseDataContainer Account) throws Exception {
        StringOutputStream stringOutputStream = new StringOutputStream();
        sSerializer.write(Account, stringOutputStream);
        return stringOutputStream.getContent();
    }

    public float getAmount() {
        return mAmount != null ? mAmount.mAmount : 0;
    }

    public String getCurrency() {
        return mAmount != null ? mAmount.mCurrency : null;
    }

    // Reads mError directly, so it assumes the response contained an error element; without one,
    // mError stays null and this call throws NullPointerException.
    public int getErrorCode() {
        return mError.mErrorCode;
    }

    public String getErrorMsg() {
        return mError.mErrorMsg;
    }

    @Override
    public String toString() {
        return "MCWInteractionResponseDataContainer{" +
                "mAmount=" + mAmount +
                ", mError=" + mError +
                '}';
    }

    //Nested class for Error
    @Root(name = "error", strict = false)
    public static class ATMError {
        // @Text is placed to get data enclosed into error tag
        @Text(required = false)
        public String mErrorMsg;

        /**
         * For <error code="5">Card retained</error> this reads code 5 and the message text Card
         * retained; a missing code attribute leaves the int at 0.
         */
        @Attribute(name = "code", required = false)
        public int mErrorCode;

        @Override
        public String toString() {
            return "ATMError{" +
                    "mErrorMsg='" + mErrorMsg + '\'' +
                    ", mErrorCode='" + mErrorCode + '\'' +
                    '}';
        }
    }
}
