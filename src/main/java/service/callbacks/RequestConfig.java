package service.callbacks;

/**
 * Client credentials kept by a quick balance screen for its balance requests (see
 * ClientCredentials).
 */
public class RequestConfig extends ClientCredentials {

    /**
     * Adds nothing to ClientCredentials; the type only marks where the credentials are used.
     */
    public RequestConfig(String clientAddress, String clientId, String clientSecret) {
        super(clientAddress, clientId, clientSecret);
    }
}
