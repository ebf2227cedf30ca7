package app.ciphertext.push;

/**
 * Stand-in for the card issuer's "issue direct push" web bridge SDK (push provisioning of a card
 * to a wallet from an SSO page). The vendor SDK is not available; the app only constructs the
 * bridge and registers it with a WebView under the name "IssueDirectPushJs". This stand-in
 * exposes no JavaScript methods, so pages see an object without provisioning calls.
 */
public class IssueDirectPushBridge {
    public IssueDirectPushBridge() {
    }
}
