package service.callbacks;

/**
 * Identifies the client to the quick balance service: the client id and secret sent with each
 * request, plus the device address the credentials were made for.
 */
public class ClientCredentials {

    /**
     * Stored as given; this class gives no getter for it.
     */
    private final String mClientAddress;

    private final String mClientId;

    private final String mClientSecret;

    /**
     * No null checks; values are stored as given.
     */
    public ClientCredentials(String clientAddress, String clientId, String clientSecret) {
        mClientAddress = clientAddress;
        mClientId = clientId;
        mClientSecret = clientSecret;
    }

    public String getClientId() {
        return mClientId;
    }

    public String getClientSecret() {
        return mClientSecret;
    }
}
