package app.ui.listeners;

/**
 * Receives the result of a token request: either a new token or an error message.
 */
public interface TokenCallback {
    void onFailure(String error);

    void onTokenReceived(String token);
}
