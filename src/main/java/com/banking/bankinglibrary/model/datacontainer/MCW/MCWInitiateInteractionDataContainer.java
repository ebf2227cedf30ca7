/*
 * Models the InitiateInteraction XML message and converts it to and from text with the Simple XML
 * framework. One shared Persister reads XML into an instance through parseXmlInitiateInteraction
 * and writes an instance back out through serializeInitiateInteraction. The McwRequest constructor
 * builds an outgoing message from request fields, while the no-argument constructor lets the
 * Persister create instances during parsing. The nested Amount type carries the amount value as
 * element text and the currency as an attribute.
 */
package com.banking.bankinglibrary.model.datacontainer.MCW;

import android.util.Log;

import mcw.transaction.McwRequest;
import j.e.j.x.errors.StringOutputStream;

import java.util.Locale;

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
 * Manage the request for initiating interaction
 */
@Root(name = "InitiateInteraction", strict = false)
@NamespaceList({
        @Namespace(reference = "http://schema.banking.example/mcw-di/v1")
})
@Order(elements = {"interactionId", "amount", "accountId", "locale"})
public class MCWInitiateInteractionDataContainer {

    // Shared by both static methods of this class; a Persister takes element and attribute names
    // from the annotations on the fields.
    private static Serializer sSerializer = new Persister();

    @Element(name = "interactionId")
    private String mInteractionId;

    @Element(name = "amount")
    private Amount mAmount;

    @Element(name = "accountId")
    private String mAccountId;

    @Element(name = "receiptCode")
    private int mReceiptCode;

    @Element(name = "locale")
    private String mLocale;

    public MCWInitiateInteractionDataContainer() {
    }

    /**
     * Parses the Xml into a container
     *
     * @param xmlContent - actual data be passed
     * @return {@link MCWInitiateInteractionDataContainer} object
     */
    public static MCWInitiateInteractionDataContainer parseXmlInitiateInteraction(String xmlContent) throws Exception {
        // Logs the failure and rethrows the same exception, so callers still see the parse error.
        try {
            return sSerializer.read(MCWInitiateInteractionDataContainer.class, xmlContent);
        } catch (Exception e) {
            Log.e("parseXmlInitiateInteraction", "Failed to parse the response: " + e);
            throw e;
        }
    }

    public static String serializeInitiateInteraction(MCWInitiateInteractionDataContainer Account) throws Exception {
        // The write goes into an in-memory stream whose contents are returned as the XML string.
        StringOutputStream stringOutputStream = new StringOutputStream();
        sSerializer.write(Account, stringOutputStream);
        return stringOutputStream.getContent();
    }

    public String getAccountId() {
        return mAccountId;
    }

    // Widens the integer amount to float and returns 0 when no amount element was present.
    public float getAmount() {
        return mAmount != null ? mAmount.mAmount : 0;
    }

    public String getCurrency() {
        return mAmount != null ? mAmount.mCurrency : null;
    }

    public String getInteractionId() {
        return mInteractionId;
    }

    public String getLocale() {
        return mLocale;
    }

    public int getReceiptCode() {
        return mReceiptCode;
    }

    @Override
    public String toString() {
        return "MCWInitiateInteractionDataContainer{" +
                ", mInteractionId='" + mInteractionId + '\'' +
                ", mAmount=" + mAmount +
                ", mAccountId='" + mAccountId + '\'' +
                ", mLocale='" + mLocale + '\'' +
                ", mReceiptCode='" + mReceiptCode + '\'' +
                '}';
    }

    public MCWInitiateInteractionDataContainer(McwRequest mcwRequest) {
        // A recurring request becomes receipt code 1, and any other request becomes 0.
        this.mReceiptCode = mcwRequest.isRecurring ? 1 : 0;
        this.mInteractionId = mcwRequest.sessionId;
        this.mAccountId = mcwRequest.transactionId;
        Locale locale = mcwRequest.locale;
        // A null locale is written as an empty string; otherwise Locale.toString gives forms such
        // as en_US.
        this.mLocale = locale != null ? locale.toString() : "";
        this.mAmount = new Amount(mcwRequest.amount, mcwRequest.currency);
    }

    //Nested class for Amount
    @Root(name = "amount", strict = false)
    public static class Amount {
        // @Text is placed to get data enclosed into amount tag
        @Text(required = false)
        public int mAmount;

        /**
         * Read from the currency attribute, so <amount currency="USD">250</amount> yields
         * mCurrency USD, with mAmount 250 taken from the element text.
         */
        @Attribute(name = "currency", required = false)
        public String mCurrency;

        public Amount() {
        }

        public Amount(int mAmount, String mCurrency) {
            this.mAmount = mAmount;
            this.mCurrency = mCurrency;
        }

        @Override
        public String toString() {
            return "Amount{" +
                    "mAmount='" + mAmount + '\'' +
                    ", mCurrency='" + mCurrency + '\'' +
                    '}';
        }
    }
}
