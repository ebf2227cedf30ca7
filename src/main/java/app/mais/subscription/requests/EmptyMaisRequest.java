package app.mais.subscription.requests;

/**
 * EmptyMaisRequest
 * Request without type, headers or listener
 */
public class EmptyMaisRequest extends MaisRequest {
    /**
     * Type, headers and listener are all null, so callers must not dereference them.
     */
    protected EmptyMaisRequest() {
        super(null, null, null);
    }
}
