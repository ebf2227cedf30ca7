package app.core.network.client;

/**
 * Supplies the session values that the network client sends as headers with every request.
 */
public interface RequestHeaderSource {
    /**
     * One getter per header value. The client sends these with every request, so each should give
     * the current session's value.
     */
    String getFiId();

    String getFiCustomerId();

    String getBankingAppNameFallback();

    String getAcceptLanguage();

    String getBankingAppName();

    String getLocalIpAddress();

    String getTransactionId();

    String getUserAgent();

    String getSessionId();

    /**
     * Builds the signed Authorization header for a request to url sent with the given method code.
     */
    String buildAuthHeader(String url, int method);
}
