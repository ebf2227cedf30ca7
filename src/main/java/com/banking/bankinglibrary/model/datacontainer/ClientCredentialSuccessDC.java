package com.banking.bankinglibrary.model.datacontainer;

/**
 * Successful client credential answer: the OAuth consumer key and secret the server issued, read
 * from its key-value body and kept in the secure vault.
 */
public class ClientCredentialSuccessDC extends BaseDataContainer {

    /**
     * These fields carry no parser annotations, so the key and secret stay null until the setters
     * below are called.
     */
    private String mConsumerKey;
    private String mConsumerSecret;

    public String getConsumerKey() {
        return mConsumerKey;
    }

    public void setConsumerKey(String consumerKey) {
        mConsumerKey = consumerKey;
    }

    public String getConsumerSecret() {
        return mConsumerSecret;
    }

    public void setConsumerSecret(String consumerSecret) {
        mConsumerSecret = consumerSecret;
    }
}
