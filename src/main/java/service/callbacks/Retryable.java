package service.callbacks;

/**
 * Listener for beacon posts, given to both handler and request.
 */
public interface Retryable {

    // A token was granted.
    void onAccessToken(String accessToken);

    // No token: the request failed or the response held none.
    void onAuthFailed();
}
