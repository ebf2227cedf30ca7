package service.callbacks;

/**
 * Client credentials made for one quick balance request (see ClientCredentials).
 */
public class RequestInfo extends ClientCredentials {

    /**
     * Adds nothing to ClientCredentials; the type only marks where the credentials are used.
     */
    public RequestInfo(String clientAddress, String clientId, String clientSecret) {
        super(clientAddress, clientId, clientSecret);
    }
}
